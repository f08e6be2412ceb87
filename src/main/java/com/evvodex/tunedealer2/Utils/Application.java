package com.evvodex.tunedealer2.Utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Helper.PushNotificationHelper;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Receiver.AlarmReceiver;
import com.evvodex.tunedealer2.Utils.IPay.TTPayCtrl;

/**
 * Process-wide start-up: endpoints for components started without an activity (alarm, service),
 * the notification channel, push and the offline queue's alarm. The feature-flag client is built by
 * the splash, which sets its callback first. Also tracks the screen in front.
 */
public class Application extends android.app.Application {

    /**
     * Channel of the pending-task notifications and of the upload service.
     */
    public static final String CHANNEL_ID = "pending_task";

    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        URL.setSelectedHOST(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.pending_task), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // "/orderCompleted" pushes are handed to the payment listeners (BankAc).
        PushNotificationHelper.initPushService(this, TTPayCtrl.getResultListenerList(),
                PreferenceManager.getDefaultSharedPreferences(this));
        // The first run of the offline queue's 30-minute cycle; AlarmReceiver re-arms itself.
        sendBroadcast(new Intent(this, AlarmReceiver.class));
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
