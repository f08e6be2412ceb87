/*
 * Holds one customer's postpaid SIM registration (identity, address, ID photos, OKU and e-SIM
 * flags, plan and line details) and turns it into a JSON request body. Callers fill it through
 * setters. getJSON then reads the values back through the getters, picks the ID number via
 * getIDNumber, fills defaults for a missing alternate number or email, and splits the name into
 * first and last. It then nests the main lines passed to it, each with its sublines.
 * getPurchaseSummaryEntity links the stored summary back to this registration on every read.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import android.util.Log;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidSimRegEntity implements Serializable {
    private String webOrderId;
    private String mobileNo;
    private String readerSource;
    private String FullName;
    private String FirstName;
    private String LastName;
    private String DOB;
    private String Gender;
    private String NIRC;
    private String Nationality;
    private String MyTentera;
    private String Address;
    private String Country;
    private String City;
    private String State;
    private String Postcode;
    private String Type;
    /**
     * Starts as null, not false, and getIDNumber unboxes it, so setForeigner must be called before
     * getIDNumber or getJSON.
     */
    private Boolean IsForeigner = null;
    private String Passport;
    private String AlternatePhoneNumber;
    private String EMAIL;
    private String IdType;

    /**
     * Set to false in the constructor, as is isEsim, so both reach the oku and isEsim keys as
     * false until a setter changes them.
     */
    private Boolean isOKU;
    private Boolean isEsim;
    private String ImageOne;
    private String ImageTwo;
    private String OkuImageOne;
    private String OkuImageTwo;
    private String latitude;
    private String longtitude;
    private String Last8Digit;

    private String subscriptionid;
    private String mainLineNum;
    private PostpaidPlan mPostpaidPlanEntity;
    private PurchaseSummaryEntity purchaseSummaryEntity;
    /**
     * Created lazily by getPostpaidMainLineList; getJSON does not read this field but takes its
     * main lines as a parameter.
     */
    private List<PostpaidMainLineEntity> postpaidMainLineList;

    private String econtractSignatureBase64;

    public String getEcontractSignatureBase64() {
        return econtractSignatureBase64;
    }

    public void setEcontractSignatureBase64(String econtractSignatureBase64) {
        this.econtractSignatureBase64 = econtractSignatureBase64;
    }

    /**
     * Defaults to true and is sent unchanged as the manual flag in getJSON.
     */
    private Boolean isManual = true;

    public PostpaidSimRegEntity() {
        this.isOKU = false;
        this.isEsim = false;
    }

    public String getIDType() {
        return IdType;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters here.
     */
    public PostpaidSimRegEntity setIDType(String idType) {
        IdType = idType;
        return this;
    }

    /**
     * Chooses the idNumber value for getJSON: a foreigner gets the passport, otherwise MyTentera
     * wins when non-null, otherwise NIRC; an empty MyTentera string still wins, since only null is
     * checked.
     */
    public String getIDNumber(){
        if(getForeigner()){
            return getPassport();
        }else{
            if(getMyTentera() != null){
                return getMyTentera();
            }else{
                return getNIRC();
            }
        }
    }
    public String getLast8Digit() {
        return Last8Digit;
    }

    public void setLast8Digit(String last8Digit) {
        Last8Digit = last8Digit;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getReaderSource() {
        return readerSource;
    }

    public void setReaderSource(String readerSource) {
        this.readerSource = readerSource;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public Boolean getForeigner() {
        return IsForeigner;
    }

    public void setForeigner(Boolean foreigner) {
        IsForeigner = foreigner;
    }

    public Boolean getManual() {
        return isManual;
    }

    public void setManual(Boolean manual) {
        isManual = manual;
    }

    public Boolean getOKU() {
        return isOKU;
    }

    public void setOKU(Boolean OKU) {
        isOKU = OKU;
    }

    public Boolean getEsim() {
        return isEsim;
    }

    public void setEsim(Boolean esim) {
        isEsim = esim;
    }

    public String getImageOne() {
        return ImageOne;
    }

    public void setImageOne(String imageOne) {
        ImageOne = imageOne;
    }

    public String getImageTwo() {
        return ImageTwo;
    }

    public void setImageTwo(String imageTwo) {
        ImageTwo = imageTwo;
    }

    public String getOkuImageOne() {
        return OkuImageOne;
    }

    public void setOkuImageOne(String okuImageOne) {
        OkuImageOne = okuImageOne;
    }

    public String getOkuImageTwo() {
        return OkuImageTwo;
    }

    public void setOkuImageTwo(String okuImageTwo) {
        OkuImageTwo = okuImageTwo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getSubscriptionid() {
        return subscriptionid;
    }

    public void setSubscriptionid(String subscriptionid) {
        this.subscriptionid = subscriptionid;
    }

    public PostpaidPlan getmPostpaidPlanEntity() {
        return mPostpaidPlanEntity;
    }

    public void setmPostpaidPlanEntity(PostpaidPlan mPostpaidPlanEntity) {
        this.mPostpaidPlanEntity = mPostpaidPlanEntity;
    }

    /**
     * Every read stamps the stored summary with a back-reference to this registration and the
     * SIMREG service type; setPurchaseSummaryEntity must have been called first, because the field
     * is dereferenced without a check.
     */
    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        purchaseSummaryEntity.setmPostpaidSim(this);
        purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.SIMREG);
        return purchaseSummaryEntity ;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
    }

    public String getNIRC() {
        return NIRC;
    }

    public void setNIRC(String NIRC) {
        this.NIRC = NIRC;
    }

    public String getPassport() {
        return Passport;
    }

    public void setPassport(String passport) {
        Passport = passport;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getAlternatePhoneNumber() {
        return AlternatePhoneNumber;
    }

    public void setAlternatePhoneNumber(String alternatePhoneNumber) {
        AlternatePhoneNumber = alternatePhoneNumber;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getWebOrderId() {
        return webOrderId;
    }

    public void setWebOrderId(String webOrderId) {
        this.webOrderId = webOrderId;
    }

    public String getMyTentera() {
        return MyTentera;
    }

    public void setMyTentera(String myTentera) {
        MyTentera = myTentera;
    }

    /**
     * Creates and keeps an empty list on first access, so callers can add to the returned list
     * directly and later reads see the same instance.
     */
    public List<PostpaidMainLineEntity> getPostpaidMainLineList() {

        if(postpaidMainLineList==null) {
            this.postpaidMainLineList = new ArrayList<>();
        }

        return postpaidMainLineList;
    }

    public void setPostpaidMainLineList(List<PostpaidMainLineEntity> postpaidMainLineList) {
        this.postpaidMainLineList = postpaidMainLineList;
    }

    public String getMainLineNum() {
        return mainLineNum;
    }

    public void setMainLineNum(String mainLineNum) {
        this.mainLineNum = mainLineNum;
    }

    /**
     * Builds the registration request from this object plus the given staff login, main lines and
     * password. Any exception thrown on the way, for example from a null FullName when first or
     * last name is missing, is caught and turns the result into null.
     */
    public JSONObject getJSON(String staffLoginId, List<PostpaidMainLineEntity> postpaidMainLines, String password){
        JSONObject json = new JSONObject();
        // Locale.ENGLISH keeps the formatted timestamp independent of the device locale; the time
        // recorded is the moment getJSON runs.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = new Date();

        try {
            // A null or empty alternate number is sent as "-" so the altMSISDN key always carries
            // a value.
            if (getAlternatePhoneNumber() != null && getAlternatePhoneNumber().length() != 0) {
                json.put("altMSISDN", getAlternatePhoneNumber());
            }else{
                json.put("altMSISDN", "-");
            }

            // Same rule for email: a null or empty value is replaced by a fixed placeholder
            // address.
            if (getEMAIL() != null && getEMAIL().length() != 0) {
                json.put("emailAddr",  getEMAIL());
            }else{
                json.put("emailAddr",  "apps@mail.example");
            }

            json.put("staffLoginId", staffLoginId);
            json.put("manual", isManual);
            json.put("date", dateFormat.format(date));
            // middleName is always sent as an empty string; any middle part ends up inside
            // firstName or lastName.
            json.put("middleName", "");

            // When both parts were entered they are rejoined with one space and re-split by
            // Common.extractFirstLastName, so the sent split comes from that helper rather than
            // from the entered fields.
            if (!Common.isNullOrEmpty(getFirstName()) && !Common.isNullOrEmpty(getLastName())) {
                String fullname =  getFirstName() + " " + getLastName();

                json.put("firstName", Common.extractFirstLastName(fullname)[0]);
                json.put("lastName", Common.extractFirstLastName(fullname)[1]);
            }
            else {
                // Only a full name longer than 30 characters goes through the helper; shorter ones
                // are split by hand below.
                if(getFullName().length() > 30){
                    json.put("firstName", Common.extractFirstLastName(getFullName())[0]);
                    json.put("lastName", Common.extractFirstLastName(getFullName())[1]);
                }else{
                    // Split at the first space; a name without a space goes whole into firstName
                    try {
                        // For "AB CD EF", indexOf(' ') is 2, giving firstName "AB" and lastName
                        // "CD EF"; with no space indexOf is -1, substring(0, -1) throws, and the
                        // catch takes over.
                        json.put("firstName", getFullName().substring(0, getFullName().indexOf(' ')));
                        // trim removes further spaces after the first one, so "AB  CD" gives
                        // lastName "CD".
                        json.put("lastName", getFullName().substring(getFullName().indexOf(' ') + 1).trim());
                    } catch (StringIndexOutOfBoundsException siobe) {
                        json.put("firstName", getFullName());
                        // The fixed "NA" keeps lastName filled when the name has no space.
                        json.put("lastName", "NA");
                    }
                }
            }

            // The password key is added only when one is given; the logged copy below drops it
            // again.
            if (password != null)
                json.put("password",password);

            // webOrderId is added only when an ID has been set.
            if(getWebOrderId() != null)
                json.put("webOrderId", getWebOrderId());

            json.put("readerSource",getReaderSource());
            json.put("gender", getGender());
            json.put("dob", getDOB());
            json.put("nationality", getNationality());
            json.put("address", getAddress());
            json.put("country", getCountry());
            json.put("state", getState());
            json.put("city", getCity());
            json.put("postCode", getPostcode());
            json.put("idType", getIDType());
            json.put("idNumber", getIDNumber());
            // Coordinates come from BaseActivity.getCurrentLocation() at call time, not from this
            // object's latitude and longtitude fields; the method is called once for each
            // coordinate.
            json.put("latitude",  BaseActivity.getCurrentLocation()[0]);
            json.put("longitude",  BaseActivity.getCurrentLocation()[1]);
            json.put("oku", isOKU);
            json.put("isEsim", getEsim());

            JSONArray mPhotosArray = new JSONArray();
            // The first ID image is added without a check and always sits at index 0; the second
            // image and the two OKU images follow only when set, in that order.
            mPhotosArray.put(getImageOne());

            if(getImageTwo() != null) {
                mPhotosArray.put(getImageTwo());
            }

            if(getOkuImageOne() != null) {
                mPhotosArray.put(getOkuImageOne());
            }

            if(getOkuImageTwo() != null) {
                mPhotosArray.put(getOkuImageTwo());
            }

            json.put("photos", mPhotosArray);

            json.put("econtractSignatureBase64", getEcontractSignatureBase64());

            // Main lines come from the parameter; when it is null or empty, the
            // postpaidMainlineList key is left out entirely.
            if(postpaidMainLines!=null && postpaidMainLines.size()>0) {
                JSONArray mPostpaidMainlineListArray = new JSONArray();

                for (PostpaidMainLineEntity postpaidMainLine : postpaidMainLines) {

                    // Each main line has its own try, so one that throws is dropped while the
                    // others are still sent.
                    try {
                        JSONObject mainlineJson = new JSONObject();
                        mainlineJson.put("simNumber", postpaidMainLine.getSimNumber());
                        mainlineJson.put("msisdn", postpaidMainLine.getMsisdn());
                        mainlineJson.put("postpaidPlanId", postpaidMainLine.getPostpaidPlanId());

                        // Every main line gets a postpaidSublineList, as an empty array when it
                        // has no sublines.
                        JSONArray mPostpaidSublineListArray = new JSONArray();

                        if (postpaidMainLine.getPostpaidSublineList() != null && postpaidMainLine.getPostpaidSublineList().size() > 0) {
                            for (PostpaidSublineEntity postpaidSublineEntity : postpaidMainLine.getPostpaidSublineList()) {

                                JSONObject subline = new JSONObject();
                                subline.put("simNumber", postpaidSublineEntity.getSimNumber());
                                subline.put("msisdn", postpaidSublineEntity.getMsisdn());
                                subline.put("postpaidPlanId", postpaidSublineEntity.getPostpaidPlanId());


                                mPostpaidSublineListArray.put(subline);
                            }
                        }

                        // Sublines are nested under their own main line, so the payload keeps the
                        // grouping of lines.
                        mainlineJson.put("postpaidSublineList", mPostpaidSublineListArray);
                        mPostpaidMainlineListArray.put(mainlineJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                json.put("postpaidMainlineList", mPostpaidMainlineListArray);
            }

            // Keep the password out of the log
            JSONObject loggedJson = new JSONObject(json.toString());
            // The copy is rebuilt from the JSON text, so removing the password here leaves it in
            // the returned object.
            loggedJson.remove("password");
            Log.e("simReg",loggedJson.toString());

            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception above, so callers must handle a null result.
        return null;
    }
}
