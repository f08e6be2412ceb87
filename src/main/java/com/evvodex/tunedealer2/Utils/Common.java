/*
 * Static helpers for a dealer app: input validators, Malaysian identity-card parsing, date and
 * currency formatting, image re-encoding and small view tweaks. Most validators either return a
 * boolean or set an error on the given EditText. The NRIC helpers split a date part into YYMMDD,
 * resolve the two-digit year through getAdjustedDate and check it against BaseActivity's current
 * year, month and day, which must be set first. Role checks read EvvoDexDealer's permission
 * object, and getPublicIp writes the public IP into that same singleton from a background thread.
 */
package com.evvodex.tunedealer2.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {

    /**
     * Letters, digits and spaces only; the nested star means an empty string also matches.
     */
    public static final String ALPHABET_DIGIT_PATTERN = "^([A-Za-z0-9 ]*)*$";

    /**
     * Letters and spaces only; IsName uses this when withSpace is true, and an empty string
     * matches.
     */
    public static final String NAME_PATTERN_2 = "^([A-Za-z ]*)*$";
    /**
     * Uses the error's own message when it has one, otherwise the localized generic failure text.
     */
    public static String getApiErrorMessage(Context context, Error error) {
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        } else {
            return context.getString(R.string.something_went_wrong);
        }
    }

    /**
     * Checks only the leading YYMMDD: day 1-31 and month 1-12, with no per-month check, and a
     * resolved year above 1900 and at most currentYear. The substring and day/month parsing sit
     * before the try, so an input shorter than six characters or with non-digits there throws to
     * the caller instead of returning false.
     */
    public static boolean IsNRIC(String strNRIC, int currentYear) {

        boolean blnReturn = false;

        int intMonth, intDate, intYear;

        String strDateTime;

        strDateTime = strNRIC.substring(0, 6);

        intDate = Integer.parseInt(strDateTime.substring(4, 6));
        intMonth = Integer.parseInt(strDateTime.substring(2, 4));

        try {

            // Turns the two-digit year into a full year; if it cannot be parsed, the date is null,
            // format throws, and the catch leaves the result false.
            Date date = getAdjustedDate(strDateTime.substring(0, 2));
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            String strFormatYear = yearFormat.format(date);

            intYear = Integer.parseInt(strFormatYear);

            if (intDate > 0 && intDate <= 31 && intMonth > 0 && intMonth <= 12 && intYear > 1900 && intYear <= currentYear) {
                blnReturn = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return blnReturn;
    }

    /**
     * True only for length 10 or 11 starting with "01"; the other characters are not checked to be
     * digits, unlike validateMobileNumber's regex.
     */
    public static boolean IsMobileNumber(String strMobilePhone) {
        boolean blnIsMobileNumber = true;
        if (strMobilePhone.length() != 10 && strMobilePhone.length() != 11) {
            blnIsMobileNumber = false;
        }

        // The charAt calls are only reached after the length check, so shorter strings cannot
        // index out of range here.
        if (strMobilePhone.length() == 10 || strMobilePhone.length() == 11) {

            if (strMobilePhone.charAt(0) != '0') {
                blnIsMobileNumber = false;
            }

            if (strMobilePhone.charAt(1) != '1') {
                blnIsMobileNumber = false;
            }
        }

        return blnIsMobileNumber;
    }

    /**
     * Unlike isValidString, whitespace-only input counts as empty here because of the trim.
     */
    public static boolean isNullOrEmpty(String string) {
        if (string == null) {
            return true;
        } else return string.trim().isEmpty();
    }

    /**
     * Upper-cases the name, then replaces each digit with a letter, e.g. "ALI2" becomes "ALIZ";
     * both 3 and 8 map to B.
     */
    public static String ProcessName(String strName) {

        String strReturn = strName.toUpperCase();
        strReturn = strReturn.replaceAll("0", "O").replaceAll("1", "I").replaceAll("2", "Z").replaceAll("3", "B").replaceAll("4", "A").replaceAll("5", "S").replaceAll("6", "E").replaceAll("7", "T").replaceAll("8", "B").replaceAll("9", "Q");
        return strReturn;
    }

    /**
     * Letters plus the characters , . @ / space ' and -; used by IsName when withSpace is false.
     */
    public static final String NAME_PATTERN = "^([A-Za-z,.@/ '-]*)*$";

    /**
     * Despite the flag name, false selects the wider pattern with punctuation and true allows
     * letters and spaces only. Because both patterns are anchored with ^ and $, find() must match
     * the whole string, and an empty name passes.
     */
    public static boolean IsName(boolean withSpace, String strName) {
        Pattern pattern;
        if (!withSpace) {
            pattern = Pattern.compile(NAME_PATTERN);
        } else {
            pattern = Pattern.compile(NAME_PATTERN_2);
        }
        Matcher matcher = pattern.matcher(strName.toUpperCase());
        return matcher.find();
    }

    /**
     * Sizes the dialog to 90% of the default display in both directions, e.g. 1080x1920 pixels
     * gives 972x1728; the dialog must already have a window.
     */
    public static void setDialogSize(Dialog dialog, WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = (int) (metrics.widthPixels * 0.90);
        int height = (int) (metrics.heightPixels * 0.90);

        dialog.getWindow().setLayout(width, height);
    }

    /**
     * 24-hour hours and minutes in the default time zone; a null time fails when it is unboxed.
     */
    public static String getFormattedTime(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public static String getFormattedDate(Long time) {
        // "ccc" is the standalone short weekday, giving text such as "Mon, Jan 05" followed by the
        // four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ccc, MMM dd yyyy",  Locale.getDefault());
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * Used by IsNRIC and getDOBFromNRIC to turn a two-digit year into a full date.
     */
    public static Date getAdjustedDate(String scannedYear /*1900s , 2000s, */){
        Date resultDate = null;
        try {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yy", Locale.getDefault());
            resultDate = dateFormat.parse(scannedYear);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(resultDate);
            // "yy" resolves to January 1 of the year within 80 years before and 20 years after
            // now, so only a result in the future is moved back 100 years. Unparseable input
            // returns null.
            if (calendar.after(Calendar.getInstance())) { // means 2000s or 2100s , if 2000s , subtract 100 years will give 1900s
                calendar.add(Calendar.YEAR, -100);
                resultDate = calendar.getTime();
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * Built once when the class loads, from the default language at that moment: Chinese gets the
     * year-month-day pattern with 年 and 日, every other language gets "dd MMM yy".
     */
    public static final SimpleDateFormat sdfFilter;

    static {
        String language = Locale.getDefault().getLanguage();
        Locale chineseLocale = new Locale("zh");
        if(language.equals(chineseLocale.getLanguage())) {
            sdfFilter = new SimpleDateFormat("yy年MMMdd日", Locale.getDefault());
        }else{
            sdfFilter = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        }
    }

    /**
     * Masks the 4th to 7th characters of a valid mobile number, e.g. "0123456789" becomes
     * "012****789" and "01234567890" becomes "012****7890"; anything IsMobileNumber rejects is
     * returned unchanged.
     */
    public static String maskMobileNumber(String contactNumber){
        if (Common.IsMobileNumber(contactNumber)) {
            if (contactNumber.length() == 10) {
                contactNumber = contactNumber.substring(0, 3) + "****" + contactNumber.substring(7, 10);
            } else if (contactNumber.length() == 11) {
                contactNumber = contactNumber.substring(0, 3) + "****" + contactNumber.substring(7, 11);
            }
        }
        return contactNumber;
    }

    public static String replaceSpecialChar(String input){
        // Every character not in the bracketed class becomes a space, then leading and trailing
        // spaces are trimmed.
        return input.replaceAll("[^a-zA-Z0-9/s]", " ").trim();
    }

    /**
     * Uses find(), so a regex without ^ and $ passes when any part of the value matches.
     */
    public static boolean isValidRegex(String value, String regex) {
        return Pattern.compile(regex)
                .matcher(value)
                .find();
    }

    /**
     * Does not trim, so "  " counts as valid here while isNullOrEmpty treats it as empty.
     */
    public static boolean isValidString(String string){
        return string != null && !string.isEmpty();
    }

    public static <T> boolean isValidList(List<T> list){
        return list != null && list.size() > 0;
    }

    public static <T> boolean isValidArray(T[] array){
        return array != null && array.length > 0;
    }

    /*
     * Force app close, and restart again
     */
    public static void restartApp(Context context) {
        // Rebuilds the launcher activity's task as a fresh restart intent, then ends the process
        // right after starting it; the package must have a launch intent, or getComponent is
        // called on null.
        Intent intent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    public static void setTextUnderline(TextView textView) {
        // ORs the underline bit into the existing paint flags so other flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * A random UUID with its hyphens removed, so 32 upper-case hex characters.
     */
    public static String getUUID() throws Exception {
        UUID uuid = UUID.randomUUID();
        String uuidString = String.valueOf(uuid);
        uuidString = uuidString.replaceAll("-", "");
        uuidString = uuidString.toUpperCase();
        return uuidString;
    }

    /**
     * Reads the stored "PlayerID"; when it is missing, empty or the "NONE" default, it falls back
     * to the device's ANDROID_ID, which is logged but not written back to preferences.
     */
    public static String getOneSignalPlayerId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String playerID = sp.getString("PlayerID", "NONE");
        if (!isValidString(playerID) || playerID.equals("NONE")) {
            // use android_id
            playerID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("playerId", playerID);
        }

        return playerID;
    }
    /**
     * Only the alpha changes: 0.4 dims a view the role lacks, 1 restores it.
     */
    public static void checkPermission(boolean isPermission, View view) {
        if (!isPermission) {
            view.setAlpha((float) 0.4);
        } else {
            view.setAlpha(1);
        }
    }

    /**
     * The trimmed text must be "01" followed by 8 or 9 digits, so 10 or 11 digits in total; on
     * failure the error is shown on the field itself.
     */
    public static boolean validateMobileNumber(EditText editText, Context context) {
        String pattern = "01\\d{8,9}";
        String text = editText.getText().toString().trim();
        Pattern patterns = Pattern.compile(pattern);
        Matcher matcher = patterns.matcher(text);
        if (matcher.matches()) {
            return true;
        }
        editText.setError(context.getString(R.string.toast_mobile_number_invalid));
        return false;
    }

    public static boolean isValidEmail(EditText edEmail, Context context) {
        //Replace the comma to the dot when email input, eg: user@example,com to user@example.com
        edEmail.setText(edEmail.getText().toString().replaceAll(",", "."));
        String pattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        String text = edEmail.getText().toString();
        if (text.matches(pattern)) {
            return true;
        }
        edEmail.setError(context.getString(R.string.invalid_email));
        return false;
    }

    /**
     * Letters, whitespace and . , / ' - _ @ are allowed; an empty string passes, null returns
     * false.
     */
    public static boolean isValidName(String text){
        try {
            /* Null Check */
            if (text != null) {
                /* Name Format Check */
                return text.matches("[a-zA-Z\\s.,/'\\-_@]*");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An empty address passes; a null address throws.
     */
    public static boolean isValidAddress(String address) {
        return address.matches("[a-zA-Z0-9\\s]*"); // Allows alphabets, numbers, and spaces
    }


    /**
     * Exactly five digits with no trimming, so "50450 " fails and sets the field's error.
     */
    public static boolean isValidPostcode(EditText edPostcode, Context context) {
        String pattern = "^[0-9]{5}$";
        String text = edPostcode.getText().toString();
        if (text.matches(pattern)) {
            return true;
        }
        edPostcode.setError(context.getString(R.string.invalid_postcode));
        return false;
    }

    /**
     * M or LELAKI map to KEY.MALE and F or PEREMPUAN to KEY.FEMALE, in any case; any other text is
     * returned as given.
     */
    public static String getGenderFromScanResult(String text) {
        String gender;
        if (text.equalsIgnoreCase("M") || text.equalsIgnoreCase("LELAKI")) {
            gender = KEY.MALE;
        } else if (text.equalsIgnoreCase("F") || text.equalsIgnoreCase("PEREMPUAN")) {
            gender = KEY.FEMALE;
        } else {
            gender = text;
        }
        return gender;
    }

    //Scan: invalid card message resource id for the scanned card type
    public static String checkScannedCardValidation(String cardName) {
        // Names outside the listed cases return an empty string.
        String scannedErrorMsg = "";
        switch (cardName) {
            case "MyKad":
                // String.valueOf gives the resource id's decimal digits, not the message text.
                scannedErrorMsg = String.valueOf(R.string.invalid_mykad);
                break;
            case "MyPR":
                scannedErrorMsg = String.valueOf(R.string.invalid_mypr);
                break;
            case "MyTentera":
                scannedErrorMsg = String.valueOf(R.string.invalid_myTentera);
                break;
            case "IMM13":
                scannedErrorMsg = String.valueOf(R.string.invalid_imm13);
                break;
            case "Passport":
                scannedErrorMsg = String.valueOf(R.string.invalid_passport);
                break;
            case "IKad":
                scannedErrorMsg = String.valueOf(R.string.invalid_ikad);
                break;
        }
        return scannedErrorMsg;
    }

    /**
     * Unlike fakeDocumentMessage, this resolves the text through the context; document types not
     * listed give an empty string.
     */
    public static String okDocLoadingMessage(Context context, ScanResultItemEntity.DocumentType docType){
        String quoteText = "";
        switch (docType) {
            case MYKAD:
                quoteText = context.getResources().getString(R.string.verifying_mykad);
                break;
            case MYPR:
                quoteText = context.getResources().getString(R.string.verifying_mypr);
                break;
            case ARMY_ID:
                quoteText = context.getResources().getString(R.string.verifying_mytentera);
                break;
            case PASSPORT:
                quoteText = context.getResources().getString(R.string.verifying_passport);
                break;
        }
        return quoteText;
    }

    /**
     * Returns each resource id as decimal text rather than the message; unlisted document types
     * give an empty string.
     */
    public static String fakeDocumentMessage(ScanResultItemEntity.DocumentType docType){

        String quoteText = "";
        switch (docType) {
            case MYKAD:
                quoteText = String.valueOf(R.string.fake_mykad_msg);
                break;
            case MYPR:
                quoteText = String.valueOf(R.string.fake_mypr_msg);
                break;
            case ARMY_ID:
                quoteText = String.valueOf(R.string.fake_mytentera_msg);
                break;
            case PASSPORT:
                quoteText = String.valueOf(R.string.fake_passport_msg);
                break;
        }
        return quoteText;
    }

    /**
     * Check the NRIC length is 12 numeric
     */
    public static boolean isValidNRIC(String NRIC) {
        boolean result = false;

        try {
            // Check length and check value is numeric
            if (!isNullOrEmpty(NRIC) && NRIC.length() == 12 && NRIC.matches("[0-9]+")) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * An empty string passes because of the * quantifier; null throws a NullPointerException,
     * which the catch does not handle.
     */
    public static boolean isValidAlphaNumeric(String input) {
        try {
            return input.matches("[a-zA-Z0-9]*$");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs at least one letter, so an empty string fails, unlike isValidAlphaNumeric and
     * isValidNumeric.
     */
    public static boolean isValidAlphabetic(String input) {

        try {
            return input.matches("[a-zA-Z]+");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Digits only, and an empty string passes.
     */
    public static boolean isValidNumeric(String input) {
        try {
            return input.matches("[0-9]*$");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;

    }


    /**
     * Check the MyTentera ID is not empty and its length is less or equals to 12
     */
    public static boolean isValidMyTentera(String tenteraID) {
        // Spaces inside the ID count toward the 12-character limit, and only whitespace fails the
        // emptiness check.
        boolean result = false;
        try {
            // Check length less or equals to 12
            if (!isNullOrEmpty(tenteraID) && tenteraID.length() <= 12) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //Get gender from nric, last digit odd for male and even for female
    public static String getGenderFromNRIC(String NRIC) {
        // Blank input defaults to male rather than failing.
        if (isNullOrEmpty(NRIC)) {
            return KEY.MALE;
        }

        NRIC = NRIC.trim();
        // Character.getNumericValue returns -1 for characters with no numeric value, so e.g. a
        // trailing "-" gives -1 % 2 = -1, which matches neither case and returns "-1"; letters
        // give 10 or more, so "A" counts as even.
        int digit = Character.getNumericValue(NRIC.charAt(NRIC.length() - 1));
        switch (digit % 2) {
            case 0:
                return KEY.FEMALE;
            case 1:
                return KEY.MALE;
        }
        return String.valueOf(digit);
    }

    /**
     * Returns yyyy-MM-dd, the ">105" marker that isOverAgeLimit recognises, the raw YYMMDD when
     * the date is out of range, or "" when parsing fails inside the try. Passports take the first
     * six characters, other types characters 2 to 7.
     */
    public static String getDOBFromNRIC(String NRIC, boolean isPassport) {

        if (isNullOrEmpty(NRIC)) {
            return "";
        }

        String strDateTime;
        if (isPassport) {     //Passport Type
            strDateTime = NRIC.substring(0, 6);
        } else {    //For New Nric Type
            strDateTime = NRIC.substring(2, 8);
        }

        // an out-of-range date returns the raw YYMMDD part
        String strReturnDate = strDateTime;

        String strYear, strFormatDate;

        strYear = strDateTime.substring(0, 2);

        // These parse before the try, so non-digit day or month characters throw to the caller
        // rather than returning "".
        int intDate = Integer.parseInt(strDateTime.substring(4, 6));
        int intMonth = Integer.parseInt(strDateTime.substring(2, 4));

        int intYear;

        try {

            Date date = getAdjustedDate(strDateTime.substring(0, 2));
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            String strFormatYear = yearFormat.format(date);

            intYear = Integer.parseInt(strFormatYear);


            // A year at or below current year minus 105 fails this check, so the raw YYMMDD is
            // returned.
            if (intDate > 0 && intDate <= 31 && intMonth > 0 && intMonth <= 12 && intYear > BaseActivity.mCurrentYear - 105) {

                // With a current year of 2030, yy "90" resolves to 1990, which is at most 2018, so
                // "1990-1-5" is parsed and formatted back as "1990-01-05"; the round trip adds the
                // zero padding.
                if (intYear <= BaseActivity.mCurrentYear - 12) { // at least 12 years old, keep the adjusted year
                    String strFullDate = intYear + "-" + intMonth + "-" + intDate;
                    Date parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strFullDate);

                    strFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsedDate);

                } else {

                    // otherwise treat the year as 1900s
                    strFormatYear = "19" + strYear;

                    // Continuing with 2030, yy "25" resolves to 2025, which is above 2018, so it
                    // becomes 1925; 2030 - 1925 = 105 is not over 105, so the full 1925 date is
                    // returned.
                    intYear = Integer.parseInt(strFormatYear);
                    // comparing month-day with today to check age over 105
                    if (BaseActivity.mCurrentYear - intYear > 105) {

                        String strFullDate = intMonth + "-" + intDate;
                        Date date1 = new SimpleDateFormat("MM-dd", Locale.getDefault()).parse(strFullDate);

                        // Both month-days are parsed without a year, so their difference shows
                        // only whether the birthday falls before today in the calendar year.
                        String strTodayFullDate = BaseActivity.mCurrentMonth + "-" + BaseActivity.mCurrentDay;
                        Date date2 = new SimpleDateFormat("MM-dd", Locale.getDefault()).parse(strTodayFullDate);

                        long diff = date2.getTime() - date1.getTime();

                        // A positive difference means today's month-day is later than the
                        // birthday, and that person is marked ">105" instead of getting a date.
                        if (diff > 0) {
                            strFormatDate = ">105";
                        } else {
                            strFullDate = intYear + "-" + intMonth + "-" + intDate;
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strFullDate);

                            strFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsedDate);
                        }
                    } else {
                        String strFullDate = intYear + "-" + intMonth + "-" + intDate;
                        Date parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strFullDate);

                        strFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsedDate);
                    }
                }

                strReturnDate = strFormatDate;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return strReturnDate;
    }

    /**
     * Matches only the ">105" marker produced by getDOBFromNRIC; null returns false.
     */
    public static boolean isOverAgeLimit(String dob){
        String overLimit = ">105";
        return dob != null && dob.equalsIgnoreCase(overLimit);
    }

    /**
     * Keeps the last eight characters, e.g. "8960123456789012" gives "56789012"; shorter input is
     * unchanged and null becomes "".
     */
    public static String extract8DigitSIM(String originalVal){
        Log.d("Debug", "extract8DigitSIM original: " + originalVal);
        if(originalVal == null) {originalVal = "";}
        if(originalVal.length() > 8) {
            originalVal = originalVal.substring(originalVal.length() - 8);
        }
        Log.d("Debug", "extract8DigitSIM: " + originalVal);
        return originalVal;
    }


    /**
     * Convert a date string from the given format to yyyy-MM-dd
     */
    public static String reformatDateForScanEntity(String sourceFormat, String dateString){
        String strOutput = "";
        try {
            // The source pattern is read in the default locale; a parse failure leaves the empty
            // result, e.g. "dd/MM/yyyy" with "05/01/1990" gives "1990-01-05".
            Date date = new SimpleDateFormat(sourceFormat).parse(dateString);
            strOutput = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault()).format(date);
        } catch (Exception e){
            e.printStackTrace();
        }

        return strOutput;
    }

    /**
     * Decodes the capture's Base64 image and re-encodes it as JPEG at quality 100. Bytes that
     * BitmapFactory cannot decode give an empty array, and any exception gives a new 1024-byte
     * array.
     */
    public static byte[] populateScanImage(ScanResultItemEntity captureItem) {
        byte[] bytes;
        try {
            bytes = Base64.decode(captureItem.getCaptureDocImage());

            Bitmap bi = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (bi != null) {
                bi.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
            return stream.toByteArray();
        }catch (Exception e){
            return new byte[1024];
        }
    }

    /**
     * Decodes the Base64 image, scales it to MySurfaceView's PICTURE_WIDTH by PICTURE_HEIGHT
     * without keeping its aspect ratio, and re-encodes it as JPEG at quality 100; only IOException
     * leads to the 1024-byte fallback.
     */
    public static byte[] compressImage (String base64Image) {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64Image);

            Bitmap bi = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    bi, MySurfaceView.PICTURE_WIDTH, MySurfaceView.PICTURE_HEIGHT, true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (resizedBitmap != null) {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
            return stream.toByteArray();
        }catch(IOException e){
            e.printStackTrace();
            return new byte[1024];
        }
    }

    /**
     * Compares the item label with localized strings, so it must get the same resource text the
     * menu showed; the first match sets the view's alpha from the matching role flag, and
     * unmatched labels leave the view as it is.
     */
    public static void checkServicesPermission(String item,View view,Context context) {
        if (context == null) return;
        if (item.equalsIgnoreCase(context.getString(R.string.top_up))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isTopup(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.subscription_title))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isSubscription(), view);
        }  else if (item.equalsIgnoreCase(context.getString(R.string.sim_replacement))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isSimReplacement(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.port_in))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isPortIn(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.activity_log))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isHistory(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.fortune))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isWheelOfFortune(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.incentive_title))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isIncentive(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.advisor))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isDealerTta(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.inventory))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isInventory(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.shop))) {
           checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isOnlineShop(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.dealer_registration))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isDealerReg(), view);
        } else if (item.equalsIgnoreCase(context.getString(R.string.logout_button))) {
            checkPermission(EvvoDexDealer.getInstance().getRolePermission(context).isLogoutButton(), view);
        }
    }

    /**
     * Finds the first entry whose postcode equals the input and puts its city in cityTextView. The
     * state name is taken from the index in getStateName that matches the entry's state id in the
     * parallel getStateID list. It returns true once the postcode is found, even if no state id
     * matched, and false for a null entity or no match.
     */
    public static boolean autoPopulateFromPostCode(PostCodeEntity postCodeEntity, TextView cityTextView, TextView stateTextView, String postcode) {
        boolean isPopulateSuccess = false;
        if (postCodeEntity != null) {

            PostCodeEntity.PostCodeItemEntity[] postCodeArray = postCodeEntity.getPostcodes();

            for (int i =0; i < postCodeArray.length; i++) {
                if (postcode.equals(postCodeArray[i].getPostcode())) {

                    cityTextView.setText(postCodeArray[i].getCityName());

                    // If the same id appears twice, the later state name overwrites the earlier
                    // one.
                    for (int j =0; j < postCodeEntity.getStateID().size(); j++) {
                        if (postCodeEntity.getStateID().get(j).equals(postCodeArray[i].getStateId())) {
                            stateTextView.setText(postCodeEntity.getStateName().get(j));
                        }
                    }

                    isPopulateSuccess = true;
                    break;
                }
            }
        }

        return isPopulateSuccess;
    }

    /**
     * First letter of the first and last space-separated words, e.g. "Ahmad bin Ali" gives "AA"; a
     * single word gives one letter.
     */
    public static String displayNameInitial(String strUserName) {
        String[] arr = strUserName.split(" ");
        StringBuilder sb = new StringBuilder();

        if (arr.length > 0 ) {
            sb.append(arr[0], 0, 1);
        }

        if (arr.length > 1 ) {
            sb.append(arr[arr.length - 1], 0, 1);
        }
        return sb.toString();
    }


    public static String displayCurrencyWithComma(String price) {
        // Two fixed decimals with grouping, e.g. "1234.5" gives "1,234.50", using the default
        // locale's symbols; non-numeric text throws NumberFormatException.
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        return formatter.format(Double.parseDouble(price));
    }


    public static void changeTabsFont(Context context, TabLayout tabLayout, boolean isSelectedStyleChange) {

        // Child 0 is the strip holding one ViewGroup per tab, whose TextView children get the
        // font; each call loads the typeface from assets again.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    //bold font for the selected tab when enabled, book font otherwise
                    if (isSelectedStyleChange && j == tabLayout.getSelectedTabPosition()) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GothamRnd-Bold.otf"), Typeface.NORMAL);
                    } else {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.NORMAL);
                    }
                }
            }
        }

    }

    public static String getRenewFrequency(Context context, SubscriptionItem subscriptionItemEntity) {

        String renewFrequency;
        // The match ignores case; yearly plans named Y120 use the 360-day text and other yearly
        // plans the 365-day text; an unknown frequency is shown as given.
        switch (subscriptionItemEntity.getFrequency().toLowerCase()) {
            case "yearly":
                if (subscriptionItemEntity.getName().equalsIgnoreCase("Y120")) {
                    renewFrequency = context.getString(R.string.yearly_360);
                } else {
                    renewFrequency = context.getString(R.string.yearly_365);
                }
                break;
            case "monthly":
                renewFrequency = context.getString(R.string.monthly);
                break;
            case "weekly":
                renewFrequency = context.getString(R.string.weekly);
                break;
            case "daily":
                renewFrequency = context.getString(R.string.daily);
                break;
            default:
                renewFrequency = subscriptionItemEntity.getFrequency();
                break;
        }
        return renewFrequency;
    }

    public static String getPostpaidPlanRenewFrequency(Context context, PostpaidPlan postpaidPlanItemEntity) {

        String renewFrequency;
        // Same mapping as getRenewFrequency but without the Y120 case, so every yearly plan shows
        // the 365-day text.
        switch (postpaidPlanItemEntity.getFrequency().toLowerCase()) {
            case "yearly":
                renewFrequency = context.getString(R.string.yearly_365);
                break;
            case "monthly":
                renewFrequency = context.getString(R.string.monthly);
                break;
            case "weekly":
                renewFrequency = context.getString(R.string.weekly);
                break;
            case "daily":
                renewFrequency = context.getString(R.string.daily);
                break;
            default:
                renewFrequency = postpaidPlanItemEntity.getFrequency();
                break;
        }
        return renewFrequency;
    }

    public static String getAutoRenewal(Context context, boolean isAutoRenewal) {
        String strAutoRenewal;
        if (isAutoRenewal) {
            strAutoRenewal = context.getResources().getString(R.string.autorenewal);
        } else {
            strAutoRenewal = context.getResources().getString(R.string.non_auto_renewal);
        }
        return strAutoRenewal;
    }

    /**
     * Parses and reformats with the same lenient pattern, which normalises the value, e.g.
     * "1990-2-30" becomes "1990-03-02"; unparseable text gives "".
     */
    public static String validDobFromOCR(String strDOB) {
        String returnDOB = "";
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            Date date = input.parse(strDOB);

            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            returnDOB = output.format(date);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return returnDOB;
    }

    /**
     * Fills firstName until a word would push it past 30 characters (the +1 counts a space even
     * for the first word), then fills lastName the same way. With three 10-letter words, the first
     * two make a 21-character first name and the third starts the last name.
     */
    public static String[] extractFirstLastName(String fullName) {

        String[] words = fullName.split(" ");

        String firstName = "";
        String lastName = "";
        // Iterate through the words
        for (String word : words) {
            if (firstName.length() + word.length() + 1 <= 30 && lastName.isEmpty()) {
                firstName = firstName.isEmpty() ? word : firstName + " " + word;
            } else if (lastName.length() + word.length() + 1 <= 30) {
                lastName = lastName.isEmpty() ? word : lastName + " " + word;
            } else {
                // Stop at a word that fits on its own, truncate an overlong one into an empty name
                if (word.length() <= 30) {
                    break;
                } else {
                    if (firstName.isEmpty()) {
                        firstName = word.substring(0, 29);
                    } else if (lastName.isEmpty()) {
                        lastName = word.substring(0, 29);
                    }
                }
            }
        }

        return new String[]{firstName, lastName};
    }

    /**
     * Returns at once; the IP lands in EvvoDexDealer on the worker thread when the request
     * finishes, and failures only print a stack trace, so callers cannot expect it to be set right
     * away.
     */
    public static void getPublicIp(Context context) {
        new Thread(() -> {
            try {
                // The endpoint comes from Constant.URL.hostOr, given a default host and the "/ip"
                // path.
                URL url = new URL(com.evvodex.tunedealer2.Constant.URL.hostOr("https://api.ipify.org", "/ip"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // The \A delimiter makes the whole response body a single token.
                        scanner.useDelimiter("\\A");
                        String ipAddress = scanner.next();
                        EvvoDexDealer.getInstance().setPublicIP(ipAddress);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Turns "dd/MM/yyyy" into "yyyy-MM-dd" by swapping parts, e.g. "05/01/1990" gives
     * "1990-01-05"; anything without exactly three slash-separated parts is returned unchanged.
     */
    public static String convertDateOfBirth(String dateOfBirth) {
        String[] parts = dateOfBirth.split("/");
        if (parts.length == 3) {
            return parts[2] + "-" + parts[1] + "-" + parts[0];
        } else {
            return dateOfBirth;
        }
    }

}
