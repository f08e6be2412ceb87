/*
 * Loads saved tasks from SQLite when the host activity is created and splits them by task type
 * into three offline history lists that subclasses read. It also checks network state and turns a
 * list of history entities into rows with date headers for the history adapters. Subclasses must
 * call super.onActivityCreated before they use the offline lists, because those lists are built
 * there.
 */
package com.evvodex.tunedealer2.Extension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evvodex.tunedealer2.Helper.HistoryHeader;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryListItem;
import com.evvodex.tunedealer2.Model.SQL.TaskEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.HistoryEntity;
import com.evvodex.tunedealer2.SQL.SQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base for the history fragments; the public lists are shared state that subclasses read directly.
 */
public class BaseFragment extends Fragment {
    public List<TaskEntity> mJobList;
    private SQLiteHelper sqLiteHelper;
    public List<HistoryEntity> mSimRegistrationOfflineList, mPortInOfflineList, mSimReplacementOfflineList;
    public HistoryEntity mHistoryEntity;
    private boolean isConnected;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads every saved task once per activity creation, so mJobList and the offline lists
        // reflect the database at that moment only.
        sqLiteHelper = new SQLiteHelper(getContext());
        mJobList = new ArrayList<>();
        mJobList = sqLiteHelper.readTaskList();
        mHistoryEntity = new HistoryEntity();
        mPortInOfflineList = new ArrayList<>();
        mSimRegistrationOfflineList = new ArrayList<>();
        mSimReplacementOfflineList = new ArrayList<>();
        createOfflineList();
    }

    /**
     * Returns true when an active network is connected or connecting, and also stores the answer
     * in isConnected. Any exception, such as a null context, is printed and gives false.
     */
    public boolean hasConnectivity(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null
                    && networkInfo.isConnectedOrConnecting();
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each list is cleared before refilling, so calling this again does not duplicate rows. An
     * empty task list leaves all three lists as they were, and tasks with a type other than 1, 2
     * or 3 are dropped.
     */
    private void createOfflineList() {
        if (mJobList.size() > 0) {
            mSimRegistrationOfflineList.clear();
            mPortInOfflineList.clear();
            mSimReplacementOfflineList.clear();
            for (TaskEntity taskEntity : mJobList) {
                // Task types: 1 = SIM registration, 2 = port-in, 3 = SIM replacement
                switch (taskEntity.getType()) {
                    case 1:
                        mSimRegistrationOfflineList.add(new HistoryEntity().toHistory(taskEntity));
                        break;
                    case 2:
                        mPortInOfflineList.add(new HistoryEntity().toHistory(taskEntity));
                        break;
                    case 3:
                        mSimReplacementOfflineList.add(new HistoryEntity().toHistory(taskEntity));
                        break;
                }
            }
        }
    }

    /**
     * A header is added for the first entry and wherever an entry's formatted day differs from the
     * previous entry's, so grouping assumes the input is ordered by date. For example, three
     * entries on one day followed by one on the next day give header, three rows, header, one row:
     * six items. A null or empty list gives an empty result.
     */
    public List<HistoryItem> sortOfflineList(List<HistoryEntity> list) {
        SimpleDateFormat simpleDateFormat;
        if (Locale.getDefault().getLanguage().contentEquals("zh")) {
            simpleDateFormat = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
        }
        List<HistoryItem> historyItemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    historyItemList.add(new HistoryHeader(simpleDateFormat.format(new Date(list.get(i).getCreatedDate()))));
                } else if (!simpleDateFormat.format(new Date(list.get(i).getCreatedDate())).equals(simpleDateFormat.format(new Date(list.get(i - 1).getCreatedDate())))) {
                    historyItemList.add(new HistoryHeader(simpleDateFormat.format(new Date(list.get(i).getCreatedDate()))));
                }
                // The fourth and sixth row fields are passed as null for offline rows.
                historyItemList.add(new HistoryListItem(list.get(i).getCreatedDateFormat(), list.get(i).getSimNumber(), list.get(i).getMessage(),
                        null, list.get(i).getStatus(), null));
            }
        }
        return historyItemList;
    }
}
