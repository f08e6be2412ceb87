/*
 * Builds relative-time labels such as "N mins ago" from string resources, comparing a `Date` with
 * the current clock. Two variants share the same minute-to-week bands. `getTimeAgo` adds a seconds
 * band and falls back to a fixed "MMM d, yyyy" date. `getDateTime` folds everything under a minute
 * into "just now" and uses the caller's format for old dates. Counts are concatenated directly in
 * front of the resource text.
 */
package com.evvodex.tunedealer2.Helper;

import android.content.Context;

import com.evvodex.tunedealer2.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeAgo
{
    /**
     * `context` supplies every label string, so it must be non-null before either method is
     * called.
     */
    Context context;
    Date dateTimeNow;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
    DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
    String sDateTimeNow;
    /**
     * Holds the last absolute date returned by either method; it is null until one of them falls
     * past the week bands.
     */
    String pastDate;

    String timeFromData;
    /**
     * Millisecond units kept as int. The largest product compared in the methods, 2 *
     * `WEEKS_MILLIS` = 1,209,600,000, still fits.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int WEEKS_MILLIS = 7 * DAY_MILLIS;
    private static final int MONTHS_MILLIS = 4 * WEEKS_MILLIS;

    /**
     * Captures "now" truncated to whole seconds by formatting and re-parsing it. If parsing fails,
     * `dateTimeNow` stays null. Neither method reads these fields; each takes a fresh `Date`.
     */
    public TimeAgo(Context context)
    {
        Date date = new Date();

        sDateTimeNow = simpleDateFormat.format(date);
        try
        {
            dateTimeNow = simpleDateFormat.parse(sDateTimeNow);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        this.context = context;
    }

    /**
     * A future `d` gives a negative diff and lands in "just now". Traces: 45 s gives "45" +
     * `secs_ago`; 100 min rounds 1.67 h to "2" + `hours_ago`; 10 days gives 10/7 = "1" +
     * `a_week_ago`; 20 days gives "2" + `weeks_ago`. Only the hour band rounds; all other bands
     * truncate.
     */
    public String getTimeAgo(Date d)
    {

        long time = d.getTime();
        Date now = new Date();
        long diff = now.getTime() - time;


        if (diff <=  SECOND_MILLIS * 3)
        {
            return context.getResources().getString(R.string.just_now);
        }
        else if (diff < 1 * MINUTE_MILLIS)
        {
            return diff / SECOND_MILLIS + context.getString(R.string.secs_ago);
        }
        else if (diff < 2 * MINUTE_MILLIS)
        {
            return context.getResources().getString(R.string.a_min_ago);
        }
        else if (diff < 50 * MINUTE_MILLIS)
        {
            return diff / MINUTE_MILLIS + context.getString(R.string.mins_ago);
        }
        else if (diff < 90 * MINUTE_MILLIS)
        {
            return context.getString(R.string.a_hour_ago);
        }
        else if (diff < 24 * HOUR_MILLIS)
        {
            return Math.round((double) diff / HOUR_MILLIS) + context.getString(R.string.hours_ago);
        }
        else if (diff < 2 * DAY_MILLIS)
        {
            return context.getString(R.string.yesterday);
        }
        else if (diff < 7 * DAY_MILLIS)
        {
            return diff / DAY_MILLIS + context.getString(R.string.days_ago);
        }
        else if (diff < 2 * WEEKS_MILLIS)
        {
            return diff / WEEKS_MILLIS + context.getString(R.string.a_week_ago);
        }
        else if (diff < 3.5 * WEEKS_MILLIS)
        {
            return diff / WEEKS_MILLIS + context.getString(R.string.weeks_ago);
        }
        else
        {
            return pastDate = dateFormat.format(d);
        }

    }

    /**
     * Same bands as `getTimeAgo` but without the 3-second and seconds-count cases, so any diff
     * under 60 s, including a future date, reads "just now". `dateTimeFormat` is used only for
     * dates 24.5 days old or more.
     */
    public String getDateTime(Date d, SimpleDateFormat dateTimeFormat)
    {

        long time = d.getTime();
        Date now = new Date();
        long diff = now.getTime() - time;

        if (diff < 1 * MINUTE_MILLIS)
        {
            return context.getResources().getString(R.string.just_now);
        }
        else if (diff < 2 * MINUTE_MILLIS)
        {
            return context.getResources().getString(R.string.a_min_ago);
        }
        else if (diff < 50 * MINUTE_MILLIS)
        {
            return diff / MINUTE_MILLIS + context.getString(R.string.mins_ago);
        }
        else if (diff < 90 * MINUTE_MILLIS)
        {
            return context.getString(R.string.a_hour_ago);
        }
        else if (diff < 24 * HOUR_MILLIS)
        {
            return Math.round((double) diff / HOUR_MILLIS) + context.getString(R.string.hours_ago);
        }
        else if (diff < 2 * DAY_MILLIS)
        {
            return context.getString(R.string.yesterday);
        }
        else if (diff < 7 * DAY_MILLIS)
        {
            return diff / DAY_MILLIS + context.getString(R.string.days_ago);
        }
        else if (diff < 2 * WEEKS_MILLIS)
        {
            return diff / WEEKS_MILLIS + context.getString(R.string.a_week_ago);
        }
        else if (diff < 3.5 * WEEKS_MILLIS)
        {
            return diff / WEEKS_MILLIS + context.getString(R.string.weeks_ago);
        }
        else
        {
            return pastDate = dateTimeFormat.format(d);
        }

    }

}
