/*
 * Listens for connectivity broadcasts and, once a network is connected, starts HyperTaskingService
 * if the user is logged in and the local database holds pending tasks. mContext is assigned first
 * in onReceive because hasConnectivity reads it. The database helper is opened only to count
 * pending tasks and is closed immediately afterwards. When the conditions are not met, nothing is
 * done and no retry is scheduled.
 */
package com.evvodex.tunedealer2.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.SQL.HyperTaskingService;
import com.evvodex.tunedealer2.SQL.SQLiteHelper;

public class NetworkStateChangedReceiver extends BroadcastReceiver{

    Context mContext;
    SharedPreferences mSharedPreferences;
    SQLiteHelper mSQLite;
    int mPendingTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        String action = intent.getAction();
        // The && short-circuits, so hasConnectivity is only queried for connectivity-change
        // broadcasts.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && hasConnectivity()) {
            mContext = context;
            mSQLite = new SQLiteHelper(mContext);
            mPendingTask = mSQLite.readPendingTaskById().size();
            // Only the count is needed, so the helper is closed before the login check.
            mSQLite.close();

            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

            boolean hasLoggedIn = EvvoDexDealer.getInstance().isLoggedIn(context);

            // If the user is logged out or has no pending tasks, the broadcast is ignored.
            if (hasLoggedIn && mPendingTask > 0) {
                ContextCompat.startForegroundService(mContext, new Intent(mContext, HyperTaskingService.class));
            }
        }
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null,
     * and also while a network exists but is not yet connected.
     */
    public boolean hasConnectivity(){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
