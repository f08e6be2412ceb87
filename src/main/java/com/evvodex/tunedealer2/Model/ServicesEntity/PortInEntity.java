/*
 * Gathers a customer's identity, contact, address, photos and port-in lines, and getJSON turns
 * them into one request body. Most setters return this so calls can be chained. getJSON chooses
 * one of three shapes: postpaid lines, prepaid lines, or a single top-level number. It then adds
 * the name split, identity, photo and location fields, and it rewrites the SIM number stored in
 * each prepaid line it sends. IsForeigner, and either the name parts or FullName, must be set
 * first, or getJSON returns null.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPortInValidityEntity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortInEntity implements Serializable {


    private String FullName;

    private String FirstName;

    private String LastName;

    private String DOB;

    private String PortInNumber;

    private String ServiceProvider;

    private String ImageOne;

    private String ImageTwo;

    private String OkuImageOne;

    private String OkuImageTwo;

    private String NIRC;

    private String MyTentera;

    private String Passport;

    /**
     * Left null until setIsForeigner runs; getIDNumber unboxes it, so reading the ID number before
     * then throws NullPointerException.
     */
    private Boolean IsForeigner = null;

    private String Address;

    private String IdType;

    private String Country;

    private String State;

    private String City;

    private String Postcode;

    private String Nationality;

    private String EMAIL;

    private Boolean IsMale;

    /**
     * Boxed flag with a false default; getJSON sends it as it stands.
     */
    private Boolean isManual = false;

    private String gender;

    private String readerSource;

    private String mobileNo;

    /**
     * Used only in the single-number shape, where getJSON sends prefix plus this value as
     * simNumber.
     */
    private String Last8Digit;

    private Boolean isOKU = false;

    /**
     * Both lists start null. Their getters create an empty list on first read, while getJSON tests
     * these fields directly and treats null and empty the same way.
     */
    private List<PortInValidityEntity> prepaidPortIns;

    private List<PostpaidPortInValidityEntity> postPaidPortIns;

    private String econtractSignatureBase64;


    /**
     * Writes the same field as setFullname but returns nothing, so it cannot be chained.
     */
    public void setFullName(final String fullname) {
        this.FullName = fullname;
    }


    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Boolean getManual() {
        return isManual;
    }

    public String getMyTentera() {
        return MyTentera;
    }

    public PortInEntity setMyTentera(final String nric) {
        this.MyTentera = nric;
        return this;
    }


    public String getReaderSource() {
        return readerSource;
    }

    public void setReaderSource(String readerSource) {
        this.readerSource = readerSource;
    }

    public PortInEntity setManual(final Boolean manual) {
        this.isManual = manual;
        return this;
    }

    public String getLast8Digit() {
        return Last8Digit;
    }

    public PortInEntity setLast8Digit(final String simSerialNumber) {
        this.Last8Digit = simSerialNumber;
        return this;
    }


    public String getFullName() {
        return FullName;
    }

    public PortInEntity setFullname(final String FullName) {
        this.FullName = FullName;
        return this;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstname) {
        this.FirstName = firstname;
    }

    public String getDOB() {
        return DOB;
    }

    public PortInEntity setDOB(final String DOB) {
        this.DOB = DOB;
        return this;
    }

    public String getNIRC() {
        return NIRC;
    }

    public PortInEntity setNIRC(final String nirc) {
        this.NIRC = nirc;
        return this;
    }

    public String getPassport() {
        return this.Passport;
    }

    public PortInEntity setPassport(final String passport) {
        this.Passport = passport;
        return this;
    }

    public String getNationality() {
        return Nationality;
    }

    public PortInEntity setNationality(String nationality) {
        this.Nationality = nationality;
        return this;
    }

    public String getAddress() {
        return Address;
    }

    public PortInEntity setAddress(final String address) {
        this.Address = address;
        return this;
    }

    public PortInEntity setCountry(final String country) {
        this.Country = country;
        return this;
    }

    public String getCountry() {
        return Country;
    }

    public String getCity() {
        return City;
    }

    public PortInEntity setCity(final String city) {
        this.City = city;
        return this;
    }

    public String getState() {
        return State;
    }

    public PortInEntity setState(final String state) {
        this.State = state;
        return this;
    }

    public String getPostcode() {
        return Postcode;
    }

    public PortInEntity setPostcode(final String postcode) {
        this.Postcode = postcode;
        return this;
    }

    public String getPortInNumber() {
        return PortInNumber;
    }

    public PortInEntity setPortInNumber(final String portInNumber) {
        this.PortInNumber = portInNumber;
        return this;
    }

    public String getServiceProvider() {
        return ServiceProvider;
    }

    public PortInEntity setServiceProvider(final String serviceProvider) {
        this.ServiceProvider = serviceProvider;
        return this;
    }

    public PortInEntity setEMAIL(final String EMAIL) {
        this.EMAIL = EMAIL;
        return this;
    }

    public String getEMAIL() {
        // Null comes back as "", so callers can test isEmpty without a null check.
        return EMAIL == null ? "" : EMAIL;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public PortInEntity setIsMale(Boolean Gender) {
        this.IsMale = Gender;
        return this;
    }

    public Boolean getIsForeigner() {
        return this.IsForeigner;
    }


    public String getIDType() {
        return IdType;
    }

    public PortInEntity setIDType(String IDType) {
        this.IdType = IDType;
        return this;
    }

    /**
     * A foreigner gives their passport; otherwise MyTentera is used when set, and NIRC when it is
     * not. Example: IsForeigner false, MyTentera null and NIRC "X1" gives "X1".
     */
    public String getIDNumber() {
        return getIsForeigner() ?
                getPassport() : getMyTentera() != null ? getMyTentera() : getNIRC();
    }

    public PortInEntity setIsForeigner(Boolean IsForeigner) {
        this.IsForeigner = IsForeigner;
        return this;
    }

    public Boolean getOKU() {
        return this.isOKU;
    }

    public PortInEntity setOKU(final Boolean isOKU) {
        this.isOKU = isOKU;
        return this;
    }

    public String getImageOne() {
        return ImageOne;
    }

    public PortInEntity setImageOne(String ImageOne) {
        this.ImageOne = ImageOne;
        return this;
    }

    public String getImageTwo() {
        return ImageTwo;
    }

    public PortInEntity setImageTwo(String ImageTwo) {
        this.ImageTwo = ImageTwo;
        return this;
    }

    public String getOkuImageOne() {
        return OkuImageOne;
    }

    public PortInEntity setOkuImageOne(String okuImageOne) {
        this.OkuImageOne = okuImageOne;
        return this;
    }

    public String getOkuImageTwo() {
        return OkuImageTwo;
    }

    public PortInEntity setOkuImageTwo(String okuImageTwo) {
        this.OkuImageTwo = okuImageTwo;
        return this;
    }


    /**
     * Today's date from the device clock; Locale.ENGLISH keeps the digits ASCII whatever the
     * device language.
     */
    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(new Date());
    }

    /**
     * Creates and stores an empty list on first read so callers can add to it directly; the stored
     * list itself is returned.
     */
    public List<PostpaidPortInValidityEntity> getPostPaidPortIns() {
        if (this.postPaidPortIns == null)
            this.postPaidPortIns = new ArrayList<>();
        return this.postPaidPortIns;
    }

    public void setPostPaidPortIns(List<PostpaidPortInValidityEntity> portIns) {
        this.postPaidPortIns = portIns;
    }

    public String getEcontractSignatureBase64() {
        return econtractSignatureBase64;
    }

    public void setEcontractSignatureBase64(String econtractSignatureBase64) {
        this.econtractSignatureBase64 = econtractSignatureBase64;
    }

    public List<PortInValidityEntity> getPortIns() {
        if (this.prepaidPortIns == null)
            this.prepaidPortIns = new ArrayList<>();
        return this.prepaidPortIns;
    }

    public PortInEntity setPortIns(List<PortInValidityEntity> portIns) {
        this.prepaidPortIns = portIns;
        return this;
    }

    /**
     * prefix is joined onto SIM numbers, and staffID and password go into the body. Any exception,
     * such as one from a null FullName or IsForeigner, is printed and becomes a null return, so
     * callers must check for null.
     */
    public String getJSON(String prefix, String staffID, String password) {
        JSONObject jsonObject = new JSONObject();
        final JSONArray photos = new JSONArray();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();

        try {

            // An empty or absent e-mail falls back to a fixed address, here and in each port-in
            // line.
            if (!getEMAIL().isEmpty()) {
                jsonObject.put("emailAddr", getEMAIL());
            } else {
                jsonObject.put("emailAddr", "apps@mail.example");
            }

            jsonObject.put("staffLoginId",staffID);
            // The first image goes in without a null check, while the other three are skipped when
            // null, so the order is image one, image two, then the two OKU images.
            photos.put(getImageOne());
            if(getImageTwo()!= null)
                photos.put(getImageTwo());
            if(getOkuImageOne()!= null)
                photos.put(getOkuImageOne());
            if(getOkuImageTwo()!= null)
                photos.put(getOkuImageTwo());

            jsonObject.put("photos",photos);

            // Device time to the second, using the same English-locale date pattern as getDate
            // with the time added.
            jsonObject.put("date",dateFormat.format(date));

            // Postpaid port-ins go in a "postpaidPortIns" array, each with its plan and e-mail, and
            // the signed e-contract; the port-in screens also keep those lines as prepaid port-ins, not sent.
            // With prepaid port-ins, each goes in a "portIns" array. Otherwise one top-level
            // number and SIM are sent.
            if (this.postPaidPortIns != null && this.postPaidPortIns.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (PostpaidPortInValidityEntity postpaidPortIn : postPaidPortIns) {
                    JSONObject portInItem = new JSONObject();
                    // Unlike the prepaid branch, any non-null SIM number gets the prefix whatever
                    // its length, and the line itself is left unchanged.
                    if (postpaidPortIn.getSimNumber() != null)
                        portInItem.put("simNumber", prefix + postpaidPortIn.getSimNumber());
                    portInItem.put("msisdnToPortIn", postpaidPortIn.getMsisdnToPortIn());
                    portInItem.put("isEsim", postpaidPortIn.isEsim());
                    // The postpaid plan id is taken from the line's subscription id.
                    portInItem.put("postpaidPlanId", postpaidPortIn.getSubscriptionId());
                    portInItem.put("password", password);
                    portInItem.put("emailAddr", getEMAIL().isEmpty() ? "apps@mail.example" : getEMAIL());
                    jsonArray.put(portInItem);
                }
                jsonObject.put("postpaidPortIns", jsonArray);
                // The signature is sent only with postpaid lines.
                jsonObject.put("econtractSignatureBase64", getEcontractSignatureBase64());
            } else if (this.prepaidPortIns != null && this.prepaidPortIns.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for(PortInValidityEntity portInValidityEntity : prepaidPortIns) {

                    // Only an 8-character SIM number gets the prefix, and the result is stored
                    // back in the line. A second getJSON call then finds a number whose length is
                    // no longer 8, so the stored value is left as it is.
                    if((portInValidityEntity.getSimNumber()!= null)) {
                        if((portInValidityEntity.getSimNumber().length() == 8))
                        portInValidityEntity.setSimNumber(prefix + portInValidityEntity.getSimNumber());
                    }

                    JSONObject portInItem = new JSONObject();

                    // The simNumber key is left out when the line has no SIM number.
                    if((portInValidityEntity.getSimNumber()!= null))
                    portInItem.put("simNumber",portInValidityEntity.getSimNumber());

                    portInItem.put("msisdnToPortIn",portInValidityEntity.getMsisdnToPortIn());

                    portInItem.put("isEsim",portInValidityEntity.isEsim());

                    portInItem.put("topupId",portInValidityEntity.getTopupId());

                    portInItem.put("subscriptionId",portInValidityEntity.getSubscriptionId());

                    portInItem.put("password",password);

                    // tariffPlan is sent only when the line has one.
                    if((portInValidityEntity.getTariffPlan()!= null))
                    portInItem.put("tariffPlan",portInValidityEntity.getTariffPlan());

                    if (!getEMAIL().isEmpty()) {
                        portInItem.put("emailAddr", getEMAIL());
                    } else {
                        portInItem.put("emailAddr", "apps@mail.example");
                    }

                    // Every line carries the entity-wide service provider.
                    portInItem.put("currentProvider", this.getServiceProvider());

                    jsonArray.put(portInItem);
                }

                jsonObject.put("portIns" , jsonArray);

            } else {
                // In the single-number shape, the SIM is sent only when Last8Digit has text, while
                // msisdnToPortIn is always put.
                if (!Common.isNullOrEmpty(getLast8Digit())) {
                    jsonObject.put("simNumber", prefix + this.getLast8Digit());
                }
                jsonObject.put("msisdnToPortIn", this.getPortInNumber());
            }

            jsonObject.put("isManual",isManual);
            jsonObject.put("isOKU", isOKU);
            jsonObject.put("middleName", "");

            // When there is no first or last name, FullName is split: Common.extractFirstLastName
            // handles names over 30 characters, and shorter ones are split at the first space.
            // Example: "AB CD EF" gives first "AB" and last "CD EF". "ABCD" has no space, so
            // indexOf gives -1, substring throws, and the catch sends the whole name as first and
            // "NA" as last.
            if(Common.isNullOrEmpty(getFirstName()) && Common.isNullOrEmpty(getLastName())) {
                // A null FullName throws NullPointerException here, which the outer catch turns
                // into a null return.
                if (this.getFullName().length() > 30) {
                    jsonObject.put("firstName", Common.extractFirstLastName(this.getFullName())[0]);
                    jsonObject.put("lastName", Common.extractFirstLastName(this.getFullName())[1]);
                } else {
                    try {
                        jsonObject.put("firstName", this.getFullName().substring(0, this.getFullName().indexOf(' ')));
                        jsonObject.put("lastName", this.getFullName().substring(this.getFullName().indexOf(' ') + 1));
                    } catch (StringIndexOutOfBoundsException e) {
                        jsonObject.put("firstName", this.getFullName());
                        jsonObject.put("lastName", "NA");
                    }
                }
            }
            else
            {
                // A null part becomes "", so a first name "AB" with no last name gives "AB "
                // before extractFirstLastName splits it. Index 0 is sent as the first name and
                // index 1 as the last.
                String fullName = (getFirstName() == null ? "" : getFirstName()) + " " +  (getLastName() == null ? "" : getLastName());
                jsonObject.put("firstName", Common.extractFirstLastName(fullName)[0]);
                jsonObject.put("lastName", Common.extractFirstLastName(fullName)[1]);
            }

            jsonObject.put("readerSource",getReaderSource());
            jsonObject.put("gender", this.getGender());
            jsonObject.put("dob", this.getDOB());
            jsonObject.put("nationality", this.getNationality());
            jsonObject.put("address", this.getAddress());
            jsonObject.put("country", this.getCountry());
            jsonObject.put("state", this.getState());
            jsonObject.put("city", this.getCity());
            jsonObject.put("postCode", this.getPostcode());
            jsonObject.put("currentProvider", this.getServiceProvider());
            jsonObject.put("idType", this.getIDType());
            // Throws when IsForeigner is null, which makes the whole call return null.
            jsonObject.put("idNumber", this.getIDNumber());
            // Index 0 of the current location is sent as latitude and index 1 as longitude.
            jsonObject.put("latitude",BaseActivity.getCurrentLocation()[0]);
            jsonObject.put("longitude",BaseActivity.getCurrentLocation()[1]);

            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a flat object like getJSON's single-number shape, with a masked SIM, a fixed staff id
     * "DEBUG" and "NULL" for a missing e-mail. Exceptions are printed and swallowed.
     */
    public void debug() {
        JSONObject jsonObject = new JSONObject();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        try {
            jsonObject.put("date",dateFormat.format(date));

            jsonObject.put("simNumber","xxxxxxxx" + this.getLast8Digit());
            jsonObject.put("middleName", "");
            if (this.getFullName().length() > 30) {
                jsonObject.put("firstName", Common.extractFirstLastName(this.getFullName())[0]);
                jsonObject.put("lastName", Common.extractFirstLastName(this.getFullName())[1]);
            } else {
                // The indexOf < 0 test gives the same result as getJSON's catch branch: with no
                // space, the whole name is the first name and "NA" the last.
                jsonObject.put("firstName", this.getFullName().indexOf(' ') < 0 ? this.getFullName() : this.getFullName().substring(0, this.getFullName().indexOf(' ')));
                jsonObject.put("lastName", this.getFullName().indexOf(' ') < 0 ? "NA" : this.getFullName().substring(this.getFullName().indexOf(' ') + 1));
            }


            jsonObject.put("readerSource",getReaderSource());
            jsonObject.put("gender", this.getGender());
            jsonObject.put("dob", this.getDOB());
            jsonObject.put("nationality", this.getNationality());
            jsonObject.put("address", this.getAddress());
            jsonObject.put("country", this.getCountry());
            jsonObject.put("state", this.getState());
            jsonObject.put("city", this.getCity());
            jsonObject.put("postCode", this.getPostcode());
            jsonObject.put("msisdnToPortIn", this.getPortInNumber());
            jsonObject.put("currentProvider", this.getServiceProvider());
            jsonObject.put("idType", this.getIDType());
            jsonObject.put("idNumber", this.getIDNumber());
            if (this.getEMAIL().length() != 0) {
                jsonObject.put("emailAddr", getEMAIL());
            } else {
                jsonObject.put("emailAddr", "NULL");
            }
            jsonObject.put("staffLoginId","DEBUG");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
