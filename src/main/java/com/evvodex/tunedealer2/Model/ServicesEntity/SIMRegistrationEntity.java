/*
 * Holds the customer, SIM and purchase details collected for one SIM registration and turns them
 * into the JSON request body sent for it. The fields are filled through setters, some of which
 * return this so that calls can be chained, and getJSON then reads them back in one pass.
 * getIDNumber picks which identity number to send, and getJSON calls it, so IsForeigner must be
 * set before a request is built. getPurchaseSummaryEntity hands out the stored summary after
 * linking it back to this registration, so setPurchaseSummaryEntity must come first.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIMRegistrationEntity implements Serializable {
    /**
     * Plain string fields for the customer's identity, address and contact details. The four image
     * fields hold whatever string form the photos were given and are copied as-is into the photos
     * array of getJSON.
     */
    private String NIRC, Passport, FullName,FirstName,LastName, Last8Digit, DOB,  MyTentera, AlternatePhoneNumber,
            Address, Country, City,
            State, Postcode, EMAIL,Gender, ImageOne, ImageTwo, blockedNumber, IdType, mobileNo,Nationality,OkuImageOne,OkuImageTwo;
    /**
     * Starts as null, not false; getIDNumber unboxes it, so a registration whose foreigner flag
     * was never set throws there instead of falling through to the local ID numbers.
     */
    private Boolean IsForeigner = null;

    /**
     * topupId and subscriptionid are copied unchanged into getJSON under the keys topupId and
     * subscriptionId.
     */
    private String topupId,subscriptionid,latitude,longtitude;
    private Boolean isManual = false;
    private String webOrderId;
    /**
     * The chosen top-up and subscription objects are only stored and returned here; getJSON sends
     * the separate topupId and subscriptionid strings, not these objects.
     */
    private TopUpEntity.TopupValuesMosBean mTopUpEntity;
    private SubscriptionItem mSubscriptionEntity;
    /**
     * Must be set through setPurchaseSummaryEntity before getPurchaseSummaryEntity is called,
     * which dereferences it without a null check.
     */
    private PurchaseSummaryEntity purchaseSummaryEntity;
    private String tariffPlan;
    private Boolean isOKU = false;
    private String Type;
    private Boolean isEsim = false;
    private String readerSource;

    /**
     * Screen flags with defaults: not a pre-registration, and both the top-up and subscription
     * options shown until a caller turns them off.
     */
    private boolean isPreReg = false;
    private boolean showTopUp = true;
    private boolean showSubscription = true;



    public boolean isPreReg() {
        return isPreReg;
    }

    public void setPreReg(boolean preReg) {
        isPreReg = preReg;
    }

    public boolean isShowTopUp() {
        return showTopUp;
    }

    public void setShowTopUp(boolean showTopUp) {
        this.showTopUp = showTopUp;
    }

    public boolean isShowSubscription() {
        return showSubscription;
    }

    public void setShowSubscription(boolean showSubscription) {
        this.showSubscription = showSubscription;
    }

    public Boolean getEsim() {
        return isEsim;
    }

    public void setEsim(Boolean esim) {
        isEsim = esim;
    }

    public String getReaderSource() {
        return readerSource;
    }

    public void setReaderSource(String readerSource) {
        this.readerSource = readerSource;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Boolean getManual() {
        return isManual;
    }
    /**
     * Fluent setter: returns this so it can be chained with the other chained setters while the
     * entity is being built.
     */
    public SIMRegistrationEntity setManual(Boolean manual) {
        isManual = manual;
        return this;
    }
    public String getWebOrderId() {
        return webOrderId;
    }
    public SIMRegistrationEntity setWebOrderId(String webOrderId) {
        this.webOrderId = webOrderId;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTopupId() {
        return topupId;
    }

    public void setTopupId(String topupId) {
        this.topupId = topupId;
    }

    public String getSubscriptionid() {
        return subscriptionid;
    }

    public void setSubscriptionid(String subscriptionid) {
        this.subscriptionid = subscriptionid;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLast8Digit() {
        return Last8Digit;
    }

    public SIMRegistrationEntity setLast8Digit(String last8Digit) {
        Last8Digit = last8Digit;
        return this;
    }

    public String getFullName() {
        return FullName;
    }

    public SIMRegistrationEntity setFullName(String fullName) {
        FullName = fullName;
        return this;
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

    public SIMRegistrationEntity setDOB(String DOB) {
        this.DOB = DOB;
        return this;
    }

    public String getNIRC() {
        return NIRC;
    }

    public SIMRegistrationEntity setNIRC(String NIRC) {
        this.NIRC = NIRC;
        return this;
    }

    public String getPassport() {
        return Passport;
    }

    public SIMRegistrationEntity setPassport(String passport) {
        Passport = passport;
        return this;
    }

    public String getMyTentera() {
        return MyTentera;
    }

    public SIMRegistrationEntity setMyTentera(String myTentera) {
        MyTentera = myTentera;
        return this;
    }

    public String getNationality() {
        return Nationality;
    }

    public SIMRegistrationEntity setNationality(String nationality) {
        Nationality = nationality;
        return this;
    }

    public String getAddress() {
        return Address;
    }

    public SIMRegistrationEntity setAddress(String address) {
        Address = address;
        return this;
    }

    public SIMRegistrationEntity setCountry(String country) {
        Country = country;
        return this;
    }

    public String getCountry() {
        return Country;
    }

    public String getCity() {
        return City;
    }

    public SIMRegistrationEntity setCity(String city) {
        City = city;
        return this;
    }

    public String getState() {
        return State;
    }

    public SIMRegistrationEntity setState(String state) {
        State = state;
        return this;
    }

    public String getPostcode() {
        return Postcode;
    }

    public SIMRegistrationEntity setPostcode(String postcode) {
        Postcode = postcode;
        return this;
    }

    public String getAlternatePhoneNumber() {
        return AlternatePhoneNumber;
    }

    public SIMRegistrationEntity setAlternatePhoneNumber(String alternatePhoneNumber) {
        AlternatePhoneNumber = alternatePhoneNumber;
        return this;
    }

    public SIMRegistrationEntity setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
        return this;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGender() {
        return Gender;
    }

    public Boolean getIsForeigner() {
        return IsForeigner;
    }

    public String getIDType() {
        return IdType;
    }

    public SIMRegistrationEntity setIDType(String idType) {
        IdType = idType;
        return this;
    }

    /**
     * Picks one ID number in a fixed order: the passport for a foreigner, otherwise MyTentera when
     * it is non-null, otherwise NIRC. For example, a local customer with both MyTentera and NIRC
     * set gets the MyTentera value. A null IsForeigner throws when it is unboxed here.
     */
    public String getIDNumber() {
        if (getIsForeigner())
            return getPassport();
        else if(getMyTentera()!=null)
            return getMyTentera();
        else
            return getNIRC();
    }

    public SIMRegistrationEntity setIsForeigner(Boolean isForeigner) {
        this.IsForeigner = isForeigner;
        return this;
    }

    public String getImageOne() {
        return ImageOne;
    }

    public SIMRegistrationEntity setImageOne(String imageOne) {
        ImageOne = imageOne;
        return this;
    }

    public String getImageTwo() {
        return ImageTwo;
    }

    public SIMRegistrationEntity setImageTwo(String imageTwo) {
        ImageTwo = imageTwo;
        return this;
    }

    public String getBlockedNumber() {
        return blockedNumber;
    }

    public SIMRegistrationEntity setBlockedNumber(String blockedNumber) {
        this.blockedNumber = blockedNumber;
        return this;
    }

    public Boolean getOKU() {
        return isOKU;
    }

    public SIMRegistrationEntity setOKU(Boolean OKU) {
        isOKU = OKU;
        return this;
    }

    public String getOkuImageOne() {
        return OkuImageOne;
    }

    public SIMRegistrationEntity setOkuImageOne(String okuImageOne) {
        OkuImageOne = okuImageOne;
        return this;
    }

    public String getOkuImageTwo() {
        return OkuImageTwo;
    }

    public SIMRegistrationEntity setOkuImageTwo(String okuImageTwo) {
        OkuImageTwo = okuImageTwo;
        return this;
    }

    public TopUpEntity.TopupValuesMosBean getmTopUpEntity() {
        return mTopUpEntity;
    }

    public void setmTopUpEntity(TopUpEntity.TopupValuesMosBean mTopUpEntity) {
        this.mTopUpEntity = mTopUpEntity;
    }

    public SubscriptionItem getmSubscriptionEntity() {
        return mSubscriptionEntity;
    }

    public void setmSubscriptionEntity(SubscriptionItem mSubscriptionEntity) {
        this.mSubscriptionEntity = mSubscriptionEntity;
    }

    /**
     * Formats the current moment, not a stored date, as "yyyy-MM-dd HH:mm:ss". The English locale
     * keeps the digits and separators the same on every device language, so two calls can differ
     * by the seconds between them.
     */
    public String getDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return df.format(new Date());
    }

    public String getMobileNo() {
        // Never returns null: an unset mobile number comes back as an empty string, so callers can
        // call length() or concatenate on it directly.
        return mobileNo == null ? "" : mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        // Each call overwrites the summary's SIM link and service type with this registration and
        // SIMREG, so the same summary object comes back tagged for SIM registration however it was
        // prepared.
        purchaseSummaryEntity.setmSim(this);
        purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.SIMREG);
        return purchaseSummaryEntity;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
    }

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    /**
     * Builds the request body as a JSON string from the stored fields, the caller's SIM prefix and
     * staff login, and the current device location. Any exception raised while building, such as a
     * null email or full name, is caught at the end, so the method returns null instead of
     * throwing; callers must check for null.
     */
    public String getJSON(String simType, String staffLoginId, String password) {
        JSONObject json_values = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The timestamp is taken once here so the "date" value reflects when the body was built,
        // in the same format getDate produces.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(new Date());
        try {
            // A null or empty alternate number is sent as "-" rather than omitted, so the
            // altMSISDN key is always present.
            if (getAlternatePhoneNumber() != null && getAlternatePhoneNumber().length() != 0)
                json_values.put("altMSISDN", getAlternatePhoneNumber());
            else
                json_values.put("altMSISDN", "-");
            // No null check: getEMAIL must be non-null, since a null email throws here and makes
            // the whole method return null. An empty email is replaced by a fixed fallback
            // address.
            if (getEMAIL().length() != 0)
                json_values.put("emailAddr", getEMAIL());
            else
                json_values.put("emailAddr", "apps@dealer.example");
            json_values.put("staffLoginId", staffLoginId);
            json_values.put("isManual", isManual);
            json_values.put("date", formattedDate);
            // Sent only when Last8Digit is non-empty; the value is the caller's simType prefix
            // followed by the stored digits, e.g. "AB" and "12345678" give "AB12345678".
            if (!Common.isNullOrEmpty(getLast8Digit()))
                json_values.put("simNumber", simType + getLast8Digit());
            json_values.put("middleName", "");
            // Separate first and last names win when both are non-empty: they are joined with one
            // space and split again by Common.extractFirstLastName, whose element 0 and element 1
            // become firstName and lastName. Otherwise the name comes from FullName, which must
            // then be non-null.
            if (!Common.isNullOrEmpty(getFirstName()) && !Common.isNullOrEmpty(getLastName())) {
                String name = getFirstName() + " " + getLastName();
                json_values.put("firstName", Common.extractFirstLastName(name)[0]);
                json_values.put("lastName", Common.extractFirstLastName(name)[1]);
            }else {
                // Full names longer than 30 characters are split by Common.extractFirstLastName
                // instead of the first-space rule below.
                if (getFullName().length() > 30) {
                    json_values.put("firstName", Common.extractFirstLastName(getFullName())[0]);
                    json_values.put("lastName", Common.extractFirstLastName(getFullName())[1]);
                } else {
                    // Split at the first space; a name without a space falls back to "NA" as last name
                    try {
                        // For "Ali bin Abu", indexOf(' ') is 3, so firstName is "Ali" and lastName
                        // is "bin Abu" after trim. For "Ali", indexOf returns -1 and substring(0,
                        // -1) throws, which reaches the catch below.
                        json_values.put("firstName", getFullName().substring(0, getFullName().indexOf(' ')));
                        json_values.put("lastName", getFullName().substring(getFullName().indexOf(' ') + 1).trim());
                    } catch (StringIndexOutOfBoundsException exception) {
                        json_values.put("firstName", getFullName());
                        json_values.put("lastName", "NA");
                    }
                }
            }


            // The password key is sent only when a password is passed in.
            if(password!=null)
                json_values.put("password", password);
            // Optional keys such as webOrderId and tariffPlan are added only when non-null. For
            // the plain puts that follow, org.json's put with a null value removes the key, so
            // unset fields are left out of the body rather than sent as null.
            if(getWebOrderId()!=null)
                json_values.put("webOrderId",getWebOrderId());
            json_values.put("readerSource",getReaderSource());
            json_values.put("gender", getGender());
            json_values.put("dob", getDOB());
            json_values.put("nationality", getNationality());
            json_values.put("address", getAddress());
            json_values.put("country", getCountry());
            json_values.put("state", getState());
            json_values.put("city", getCity());
            json_values.put("postCode", getPostcode());
            json_values.put("idType", getIDType());
            json_values.put("idNumber", getIDNumber());
            json_values.put("blockedNumber", getBlockedNumber());
            json_values.put("topupId", getTopupId());
            json_values.put("subscriptionId", getSubscriptionid());
            // getCurrentLocation is called once per key, with index 0 used as latitude and index 1
            // as longitude. The stored latitude and longtitude fields are not read here.
            json_values.put("latitude", BaseActivity.getCurrentLocation()[0]);
            json_values.put("longitude", BaseActivity.getCurrentLocation()[1]);
            json_values.put("isOKU", isOKU);
            json_values.put("isEsim", getEsim());
            if(getTariffPlan()!=null) {
                json_values.put("tariffPlan", getTariffPlan());
            }
            // ImageOne is always added first; each later image is added only when non-null. The
            // OKU photos therefore shift to index 1 when ImageTwo is absent, so the receiver
            // cannot rely on fixed positions.
            jsonArray.put(getImageOne());
            if (getImageTwo() != null)
                jsonArray.put(getImageTwo());
            if (getOkuImageOne() != null)
                jsonArray.put(getOkuImageOne());
            if (getOkuImageTwo() != null)
                jsonArray.put(getOkuImageTwo());
            json_values.put("photos", jsonArray);
            return json_values.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
