/*
 * Static date helpers that format a Date with the default locale, measure a timestamp's distance
 * from now in a chosen unit, and turn a day of the month into a localized label.
 */
package com.evvodex.tunedealer2.Extension;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateExtension {

    public static String convertToString(String pattern, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * The result is the timestamp minus now, so past times are negative. TimeUnit.convert
     * truncates, so a time 90 minutes ago converted to HOURS gives -1.
     */
    public static long getDifference(long createdTimeStampInDate, TimeUnit returnTimeUnits){
        Date currentTime = new Date();
        long diffInMillis = createdTimeStampInDate - currentTime.getTime();
        return returnTimeUnits.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * For a default language of "zh", a fixed character is appended. Otherwise English ordinal
     * suffixes are used: 22 gives "22nd", and 11, 12 and 13 fall to the default and give "11th",
     * "12th" and "13th".
     */
    public static String convertToDate(int date){
        String result;
        if(Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())){
            result = date + "号";
        }else {
            switch (date) {
                case 1:
                case 21:
                case 31:
                    result = date + "st";
                    break;
                case 2:
                case 22:
                    result = date + "nd";
                    break;
                case 3:
                case 23:
                    result = date + "rd";
                    break;
                default:
                    result = date + "th";
                    break;
            }
        }
        return result;
    }
}
