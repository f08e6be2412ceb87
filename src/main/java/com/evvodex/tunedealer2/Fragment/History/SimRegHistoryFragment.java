/*
 * Shows the SIM registration history list in the same way as the port-in list. When online, it
 * fetches records through ActivityLogAPI with an optional date range and builds one row per
 * record. When offline, it shows BaseFragment's saved registration tasks with date headers. Rows
 * here also carry the email address, the eSIM flag and the record id, and the message shown
 * depends on the record's status.
 */
package com.evvodex.tunedealer2.Fragment.History;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryAdapter;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryListItem;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SimHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SimRegHistoryFragment extends BaseFragment implements CalenderFragment.FilterByDates {
    private ListView lv_list;
    private LinearLayout reg_llNoJob;
    private SwipeRefreshLayout swRefresh;
    private SimpleDateFormat mDateFormatter;
    private String startDate = null;
    private String endDate = null;
    private List<HistoryItem> historyItemList = new ArrayList<>();
    /**
     * Holds the list from the latest response itself; it is replaced on each successful load.
     */
    private List<SimHistoryEntity> mSimHistoryList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);

        lv_list = view.findViewById(R.id.lv_list);
        swRefresh = view.findViewById(R.id.swRefresh);
        reg_llNoJob = view.findViewById(R.id.llNoRecordRefresh);
        // The spinner is stopped at once, and the reload runs with the current date range.
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swRefresh.setRefreshing(false);
                CallSimRegisterAPI(startDate, endDate);
            }
        });
        // The cast requires the host to be ActivityLogAc.
        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    (( ActivityLogAc )getActivity()).resetDate();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super must run first so that mSimRegistrationOfflineList exists before the offline path
        // reads it.
        super.onActivityCreated(savedInstanceState);
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
        } else {
            mDateFormatter = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        }
        // Without arguments both dates stay null and the first load is unfiltered.
        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
        historyItemList.clear();
        CallSimRegisterAPI(startDate, endDate);
    }

    public void CallSimRegisterAPI(final String startDate, final String endDate) {
        // The visible list is emptied and the adapter notified before loading, so old rows are not
        // shown while the request is pending.
        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }
        // Unless both dates are set, filterUrl stays null and is passed to getSimRegisterList as
        // null.
        String filterUrl = null;
        if(startDate != null && endDate != null){
            filterUrl = String.format("?startDate=%s&endDate=%s", startDate, endDate);
        }
        if(getContext() != null) {
            if (hasConnectivity(getContext())) {
                ActivityLogAPI.getSimRegisterList(getContext(), filterUrl, new ActivityLogAPI.SimRegisterListSuccessCallback() {
                    @Override
                    public void OnSuccessSimRegisterList(List<SimHistoryEntity> simHistoryEntities) {
                        // The response can arrive after the fragment has left its activity; in
                        // that case it returns without touching any views.
                        if (getActivity() == null) {
                            return;
                        }
                        if (simHistoryEntities != null) {
                            historyItemList.clear();
                            mSimHistoryList = simHistoryEntities;

                            // The first record is passed a null previous record; every later one
                            // is passed its predecessor.
                            for (int i = 0; i < mSimHistoryList.size(); i++) {
                                if (i == 0) {
                                    setMsimHistorySection(mSimHistoryList.get(i), null);
                                } else {
                                    setMsimHistorySection(mSimHistoryList.get(i), mSimHistoryList.get(i - 1));
                                }
                            }

                            // An existing adapter already wraps this historyItemList, so notifying
                            // it shows the rebuilt rows.
                            if (getActivity() != null && !historyItemList.isEmpty()) {
                                reg_llNoJob.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                                if (lv_list.getAdapter() != null) {
                                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                                } else {
                                    HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), historyItemList);
                                    lv_list.setAdapter(historyAdapter);
                                }
                            } else {
                                // No rows, or a null response, switch to the empty-state view.
                                lv_list.setVisibility(View.GONE);
                                reg_llNoJob.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lv_list.setVisibility(View.GONE);
                            reg_llNoJob.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else {
                // Offline rows come from saved registration tasks, grouped under date headers by
                // sortOfflineList.
                historyItemList.addAll(sortOfflineList(mSimRegistrationOfflineList));
                if (getActivity() != null && !historyItemList.isEmpty()) {
                    lv_list.setVisibility(View.VISIBLE);
                    reg_llNoJob.setVisibility(View.GONE);
                    if (lv_list.getAdapter() != null) {
                        ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                    } else {
                        HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), historyItemList);
                        lv_list.setAdapter(historyAdapter);
                    }
                } else {
                    lv_list.setVisibility(View.GONE);
                    reg_llNoJob.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The message depends on the status. Failed gives the error description, or no_error_desc when
     * that is empty. Successful gives the msisdn, or "" when it is null or empty. Any other status
     * gives getMessage. For example, a Successful record with an empty msisdn shows an empty
     * message. getStatus is dereferenced, so each record needs a status.
     */
    private void setMsimHistorySection(SimHistoryEntity data, SimHistoryEntity previousMsimEntity) {
        String time = ActivityLogAc.mTimeFormatter.format(new Date(data.getCreatedDate()));
        String status;
        String simNumber;
        String message = "";
        status = data.getStatus();
        simNumber = data.getSimNumber() != null ? String.format("%s", data.getSimNumber()) : "";
        if (!data.getStatus().equals("Failed")) {
            if (data.getStatus().equals("Successful")) {
                if (data.getMsisdn() == null || data.getMsisdn().isEmpty()) {
                    message = "";
                } else {
                    message = data.getMsisdn();
                }
            } else {
                message = data.getMessage();
            }
        } else {
            if (data.getErrorDesc() != null && !data.getErrorDesc().isEmpty()) {
                message = data.getErrorDesc();
            } else {
                // getString needs the fragment attached; this is reached only after the callback
                // has checked that getActivity() is non-null.
                message = getString(R.string.no_error_desc);
            }
        }
        // The record id is turned into a string with String.valueOf and passed as the last field,
        // after the email address and the eSIM flag.
        historyItemList.add(new HistoryListItem(time, simNumber, message, null, status, null, data.getEmailAddr(),
                data.isEsim(), String.valueOf(data.getId())));
    }

    @Override
    public void setDateCallback(List<Calendar> date) {

    }
}
