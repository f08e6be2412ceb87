package com.evvodex.tunedealer2.SQL;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.SQL.TaskEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Application;
import com.evvodex.tunedealer2.WebServices.Services.PortInAPI;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;
import com.evvodex.tunedealer2.WebServices.Services.SimReplacementAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the offline queue. Each task is posted through its offline wrapper; a task the server
 * answered is removed, one that got no usable reply stays queued for the next run. Started by
 * AlarmReceiver and NetworkStateChangedReceiver; stops once every reply is in.
 */
public class HyperTaskingService extends Service {

    private static final int NOTIFICATION_ID = 2;
    // A reply of an expired session gives no callback; the service stops after this anyway.
    private static final long MAX_RUN_TIME = 5 * 60 * 1000;

    private SQLiteHelper mSQLite;
    private int mRemaining;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so it must go to the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, new Notification.Builder(this, Application.CHANNEL_ID)
                    .setSmallIcon(R.drawable.tune_icon_statusbar)
                    .setContentTitle(getString(R.string.pending_task))
                    .build());
        }
        // A run is still going: a second run would post the same tasks twice.
        if (mRemaining > 0) {
            return START_NOT_STICKY;
        }
        if (mSQLite == null) {
            mSQLite = new SQLiteHelper(this);
        }
        List<TaskEntity> tasks = mSQLite.readTaskList();
        mRemaining = tasks.size();
        if (mRemaining == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::stopSelf, MAX_RUN_TIME);
        for (TaskEntity task : tasks) {
            JSONObject body;
            try {
                body = new JSONObject(task.getJSON());
            } catch (JSONException e) {
                e.printStackTrace();
                taskDone(task, false);
                continue;
            }
            switch (task.getType()) {
                case 1:
                    SimRegistrationAPI.postOfflineSimRegister(this, body, false, submitted -> taskDone(task, submitted));
                    break;
                case 2:
                    PortInAPI.postOfflinePortIn(this, body, false, submitted -> taskDone(task, submitted));
                    break;
                case 3:
                    SimReplacementAPI.postOfflineSimReplacement(this, body, false, submitted -> taskDone(task, submitted));
                    break;
                default:
                    taskDone(task, false);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mSQLite != null) {
            mSQLite.close();
        }
        super.onDestroy();
    }

    private void taskDone(TaskEntity task, boolean submitted) {
        if (submitted) {
            mSQLite.deleteTask(task.getId());
        }
        if (--mRemaining == 0) {
            // Refreshes the "pending task" notification through the screen in front, if any.
            Activity current = ((Application) getApplication()).getCurrentActivity();
            if (current instanceof BaseActivity) {
                ((BaseActivity) current).setupNotification(mSQLite.readPendingTask(), current);
            }
            stopSelf();
        }
    }
}
