/*
 * Holds the customer and SIM details gathered for a SIM replacement and turns them into the JSON
 * request body for it. Setters fill the fields, most of them returning this for chaining. getJSON
 * reads them back, using getIDNumber to pick the identity number, so IsForeigner must be set
 * first. debug builds a smaller version of the same body with a fixed staff login and writes it to
 * the Android log instead of returning it.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import android.util.Log;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIMReplacementEntity implements Serializable {
    /**
     * Plain string fields for identity, contact and photo data. MobileNumber is sent as msisdn,
     * and ImageOne and ImageTwo become the photos array.
     */
    private String NIRC, Passport, FullName, FirstName,LastName,Last8Digit, MyTentera, MobileNumber, EMAIL, ImageOne, ImageTwo,  IdType;
    /**
     * Null until setIsForeigner is called; getIDNumber unboxes it, so it must be set before
     * getJSON or debug.
     */
    private Boolean IsForeigner = null;
    private Boolean isManual= false;
    private Boolean isEsim= false;
    private String readerSource ;
    private String userRemark;

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    private String ImageThree;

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

    public Boolean getManual() {
        return isManual;
    }

    public SIMReplacementEntity setManual(Boolean manual) {
        isManual = manual;
        return this;
    }

    public String getLast8Digit() {
        return Last8Digit;
    }

    public SIMReplacementEntity setLast8Digit(String last8Digit) {
        Last8Digit = last8Digit;
        return this;
    }

    public String getFullName() {
        return FullName;
    }

    public SIMReplacementEntity setFullName(String fullName) {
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

    public String getNIRC() {
        return NIRC;
    }

    public SIMReplacementEntity setNIRC(String NIRC) {
        this.NIRC = NIRC;
        return this;
    }

    public String getMyTentera() {
        return MyTentera;
    }

    public SIMReplacementEntity setMyTentera(String myTentera) {
        MyTentera = myTentera;
        return this;
    }

    public String getPassport() {
        return Passport;
    }

    public SIMReplacementEntity setPassport(String passport) {
        Passport = passport;
        return this;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public SIMReplacementEntity setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
        return this;
    }

    public SIMReplacementEntity setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
        return this;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public Boolean getIsForeigner() {
        return IsForeigner;
    }

    public String getIDType() {
        return IdType;
    }

    public SIMReplacementEntity setIDType(String idType) {
        IdType = idType;
        return this;
    }

    /**
     * Same choice order as for registration: passport for a foreigner, then MyTentera if non-null,
     * then NIRC. For example, a local customer with only NIRC set gets the NIRC value.
     */
    public String getIDNumber() {
        if (getIsForeigner())
            return getPassport();
        else if (getMyTentera() != null)
            return getMyTentera();
        else
            return getNIRC();
    }

    public SIMReplacementEntity setIsForeigner(Boolean isForeigner) {
        this.IsForeigner = isForeigner;
        return this;
    }

    public String getImageOne() {
        return ImageOne;
    }

    public SIMReplacementEntity setImageOne(String imageOne) {
        ImageOne = imageOne;
        return this;
    }

    public String getImageTwo() {
        return ImageTwo;
    }

    public SIMReplacementEntity setImageTwo(String imageTwo) {
        ImageTwo = imageTwo;
        return this;
    }

    public String getImageThree() {
        return ImageThree;
    }

    public SIMReplacementEntity setImageThree(String imageThree) {
        ImageThree = imageThree;
        return this;
    }

    /**
     * Unlike getJSON's timestamp, this gives the current date only, formatted as "yyyy-MM-dd" with
     * no time part.
     */
    public String getDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(new Date());
    }

    /**
     * Builds the replacement request body from the stored fields, the caller's SIM prefix and
     * staff login, and the current location. Any exception, such as one caused by a null email or
     * full name, is caught, and null is returned instead.
     */
    public String getJSON(String simType, String staffLoginId) {
        JSONObject json_values = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(new Date());
        try {
            // getEMAIL must be non-null, or the call throws and the method returns null; an empty
            // email is swapped for a fixed fallback address.
            if (getEMAIL().length() != 0)
                json_values.put("emailAddr", getEMAIL());
            else
                json_values.put("emailAddr", "apps@dealer.example");
            // oldSimNumber is always the constant "-"; no stored field feeds it.
            json_values.put("oldSimNumber", "-");
            json_values.put("msisdn", getMobileNumber());
            json_values.put("staffLoginId", staffLoginId);
            // Only the first two images are sent: ImageOne always, and ImageTwo only when
            // non-null.
            jsonArray.put(getImageOne());
            if (getImageTwo() != null)
                jsonArray.put(getImageTwo());
            json_values.put("photos", jsonArray);
            json_values.put("date", formattedDate);
            // Only a null check here, so an empty Last8Digit still produces simNumber equal to the
            // bare simType prefix.
            if (getLast8Digit()!=null){ json_values.put("simNumber", simType + getLast8Digit());}

            json_values.put("middleName", "");
            json_values.put("isManual",isManual);
            // The test is the reverse of registration's: FullName is used only when both first and
            // last names are empty, and it must then be non-null.
            if (Common.isNullOrEmpty(getFirstName()) && Common.isNullOrEmpty(getLastName())) {
                if (getFullName().length() > 30) {
                    json_values.put("firstName", Common.extractFirstLastName(getFullName())[0]);
                    json_values.put("lastName", Common.extractFirstLastName(getFullName())[1]);
                } else {
                    // Split at the first space; a name without a space falls back to "NA" as last name
                    try {
                        json_values.put("firstName", getFullName().substring(0, getFullName().indexOf(' ')));
                        // Unlike registration, the remainder after the first space is not trimmed,
                        // so "Ali  Abu" with two spaces gives lastName " Abu". A name with no
                        // space throws at substring(0, -1) and falls to "NA".
                        json_values.put("lastName", getFullName().substring(getFullName().indexOf(' ') + 1));
                    } catch (StringIndexOutOfBoundsException exception) {
                        json_values.put("firstName", getFullName());
                        json_values.put("lastName", "NA");
                    }
                }
            }else {
                // Used when at least one of the two names is set; a missing part becomes an empty
                // string, so a first name "Ali" alone gives "Ali " before
                // Common.extractFirstLastName splits it.
                String name = (getFirstName() == null ? "" : getFirstName()) + " " + (getLastName() == null ? "" : getLastName());
                json_values.put("firstName", Common.extractFirstLastName(name)[0]);
                json_values.put("lastName", Common.extractFirstLastName(name)[1]);
            }
            json_values.put("idType", getIDType());
            json_values.put("idNumber", getIDNumber());
            json_values.put("latitude", BaseActivity.getCurrentLocation()[0]);
            json_values.put("longitude", BaseActivity.getCurrentLocation()[1]);
            json_values.put("isEsim",getEsim());
            // A null userRemark or readerSource makes org.json's put drop that key rather than
            // send a null value.
            json_values.put("userRemark",getUserRemark());
            json_values.put("readerSource",getReaderSource());

            return json_values.toString();
        } catch (Exception exception) {
            // Every exception ends here with a printed stack trace and a null result, so callers
            // must handle a null body.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a subset of the request body with a fixed staff login of "DEBUG" and logs it. It
     * sends nothing and returns nothing; exceptions, including a null full name, email or foreign
     * flag, are only printed.
     */
    public void debug() {
        JSONObject json_values = new JSONObject();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(new Date());

        try {
            json_values.put("date", formattedDate);
            // The prefix is a fixed literal rather than a SIM type, and the number is added even
            // when Last8Digit is null.
            json_values.put("simNumber", "xxxxxxxx" + getLast8Digit());
            json_values.put("middleName", "");
            if (getFullName().length() > 30) {
                json_values.put("firstName", Common.extractFirstLastName(getFullName())[0]);
                json_values.put("lastName", Common.extractFirstLastName(getFullName())[1]);
            } else {
                // Checks indexOf(' ') instead of catching an exception. "Ali" has no space, so
                // firstName is "Ali" and lastName is "NA", the same result getJSON reaches through
                // its catch.
                json_values.put("firstName", getFullName().indexOf(' ') < 0 ? getFullName() : getFullName().substring(0, getFullName().indexOf(' ')));
                json_values.put("lastName", getFullName().indexOf(' ') < 0 ? "NA" : getFullName().substring(getFullName().indexOf(' ') + 1));
            }
            json_values.put("idType", getIDType());
            json_values.put("idNumber", getIDNumber());
            // Unlike getJSON, an empty email is logged as the text "NULL" rather than the fallback
            // address.
            if (getEMAIL().length() != 0)
                json_values.put("emailAddr", getEMAIL());
            else
                json_values.put("emailAddr", "NULL");
            json_values.put("msisdn", getMobileNumber());
            json_values.put("userRemark",getUserRemark());
            json_values.put("staffLoginId", "DEBUG");
            // Written at error level under the tag "Debug", so it shows up with the default logcat
            // filters.
            Log.e("Debug", json_values.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
