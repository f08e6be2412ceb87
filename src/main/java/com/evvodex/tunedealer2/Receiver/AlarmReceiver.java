/*
 * Runs each time the scheduled broadcast fires and decides what to do about tasks still pending in
 * the local database. It counts the pending tasks and checks the login state. If the user is
 * logged out with pending tasks, it posts a reminder notification and re-arms the alarm. If the
 * user is logged in with pending tasks, it starts HyperTaskingService and does not re-arm here.
 * With no pending tasks, it only re-arms, so the check repeats every half hour. The database
 * helper opened in onReceive is also read by createNotification, so it must stay open until that
 * call returns.
 */
package com.evvodex.tunedealer2.Receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.SQL.HyperTaskingService;
import com.evvodex.tunedealer2.SQL.SQLiteHelper;
import com.evvodex.tunedealer2.Utils.Application;

public class AlarmReceiver extends BroadcastReceiver {

    Context mContext;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mSharedPreferencesEditor;
    SQLiteHelper mSQLite;
    int mPendingTask;

    boolean hasLoggedIn;

    /**
     * 30 × 60 × 1000 = 1,800,000 milliseconds between checks.
     */
    private final int SCHEDULE_INTERVAL = (30 * 60) * 1000; // 30 minutes to transform to milliseconds

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        mSQLite = new SQLiteHelper(mContext);
        // The size of this list drives all three branches below.
        mPendingTask = mSQLite.readPendingTaskById().size();

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        hasLoggedIn = EvvoDexDealer.getInstance().isLoggedIn(mContext);

        if (!hasLoggedIn && mPendingTask > 0) {
            createNotification();
            setupAlarm();

        } else if (hasLoggedIn && mPendingTask > 0) {
            // The alarm is not re-armed on this branch.
            ContextCompat.startForegroundService(context, new Intent(context, HyperTaskingService.class));

        } else {
            // no pending task, check again later
            setupAlarm();
        }
        // Closed only after createNotification has used the helper to build its text.
        mSQLite.close();
    }

    /**
     * The alarm is one-shot, set with set rather than a repeating call, so it fires again only
     * because each branch that wants another check calls this method.
     */
    private void setupAlarm(){ // cycle alarm
        Intent alarmIntent = new Intent(mContext, AlarmReceiver.class);
        // The same request code and target each time yield a matching PendingIntent, so a new
        // alarm replaces any earlier one rather than stacking a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The alarm uses elapsed time since boot and wakes the device, so clock changes do not
        // shift it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + SCHEDULE_INTERVAL, pendingIntent);
    }

    private void createNotification() {
        mSharedPreferencesEditor = mSharedPreferences.edit();

        // The counter persists across broadcasts. A stored value of 2 becomes 3 and is shown as
        // the notification's number.
        int notificationCount = mSharedPreferences.getInt("NotificationCount", 0) + 1;
        // apply writes asynchronously, which is enough here because the incremented value is
        // already held in notificationCount.
        mSharedPreferencesEditor.putInt("NotificationCount", notificationCount).apply();

        Intent resultIntent = new Intent(mContext, LoginAc.class);
        // Tapping the notification opens the login screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext).addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bmLargeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setLargeIcon(bmLargeIcon);
        builder.setSmallIcon(R.drawable.tune_icon_statusbar);
        builder.setContentIntent(resultPendingIntent);
        builder.setNumber(notificationCount);
        builder.setContentTitle(mContext.getString(R.string.notification_please_login));
        // Re-reads the pending list, so the text shows the count at the time the notification is
        // built.
        builder.setContentText(mContext.getString(R.string.toast_you_have) + " " + mSQLite.readPendingTaskById().size() + " " + mContext.getString(R.string.pending_task));
        builder.setDefaults(Notification.DEFAULT_ALL);
        // On Android 8.0 and later, a notification needs a channel, otherwise it is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(Application.CHANNEL_ID);

        // The fixed id 1000 makes each reminder replace the previous one instead of adding a new
        // entry.
        notificationManager.notify(1000, builder.build());
    }
}
