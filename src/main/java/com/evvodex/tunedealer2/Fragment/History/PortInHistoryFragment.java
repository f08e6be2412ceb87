/*
 * Shows the port-in history list. When online, it fetches records through ActivityLogAPI,
 * optionally filtered by a start and end date from the fragment arguments, and turns each record
 * into a row. When offline, it shows the saved port-in tasks that BaseFragment prepared. Online
 * rows open a details dialog when tapped, and a successful resubmit from that dialog reloads the
 * list. Swiping down reloads with the same range, and tapping the empty-state view asks the host
 * activity to reset its dates.
 */
package com.evvodex.tunedealer2.Fragment.History;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.DialogBox.PortInDetailsDialogBox;
import com.evvodex.tunedealer2.DialogBox.PortInDetailsDialogBoxInterface;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryAdapter;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryListItem;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SimHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PortInHistoryFragment extends BaseFragment {

    private View view;
    private ListView lv_list;
    private LinearLayout reg_llNoJob;
    private SwipeRefreshLayout swRefresh;
    private SimpleDateFormat mDateFormatter;
    /**
     * Kept in step with historyItemList on the online path: index i in both refers to the same
     * record, and the item click handler relies on that.
     */
    private List<SimHistoryEntity>mPortInHistoryList;
    private SimHistoryEntity emptySimHistoryEntity = null;
    private PortInDetailsDialogBox dialogBox;
    /**
     * Both values must be non-null for the request to be filtered; they are read from the fragment
     * arguments.
     */
    String startDate = null;
    String endDate = null;
    private List<HistoryItem> historyItemList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history_list, container, false);
        lv_list = view.findViewById(R.id.lv_list);
        swRefresh = view.findViewById(R.id.swRefresh);
        reg_llNoJob = view.findViewById(R.id.llNoRecordRefresh);
        mPortInHistoryList = new ArrayList<>();
        // The spinner is stopped at once, and the reload runs with whatever range the fragment
        // currently holds.
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swRefresh.setRefreshing(false);
                CallPortInHistoryAPI(startDate, endDate);
            }
        });
        // The cast means this fragment must be hosted by ActivityLogAc for the empty view to work.
        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    ((ActivityLogAc) getActivity()).resetDate();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first because it builds mPortInOfflineList, which the offline branch of
        // CallPortInHistoryAPI reads.
        super.onActivityCreated(savedInstanceState);
        if (Locale.getDefault().getLanguage().contentEquals("zh")) {
            mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
        } else {
            mDateFormatter = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
        }
        // Without arguments both dates stay null and the first load is unfiltered.
        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
        CallPortInHistoryAPI(startDate, endDate);
    }

    public void CallPortInHistoryAPI(final String startDate, final String endDate) {
        // The visible list is emptied and the adapter told before any request, so stale rows are
        // not shown while the new data is pending.
        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }
        // For example, startDate "S" and endDate "E" give "?startDate=S&endDate=E". If either is
        // null, the suffix stays an empty string.
        String filterUrl = "";
        if (startDate != null && endDate != null) {
            filterUrl = String.format("?startDate=%s&endDate=%s", startDate, endDate);
        }
        // With no context nothing is loaded, and the list stays cleared.
        if(getContext() != null) {
            if(hasConnectivity(getContext())){
                ActivityLogAPI.getPortInList(getContext(), filterUrl, new ActivityLogAPI.PortInListSuccessCallback() {
                    @Override
                    public void OnSuccessPortInList(List<SimHistoryEntity> simHistoryEntityList) {
                        if (simHistoryEntityList != null) {
                            // Both lists are cleared again inside the callback so that the rows
                            // are rebuilt from this response alone.
                            historyItemList.clear();
                            mPortInHistoryList.clear();
                            // The first record is passed a null previous record; every later one
                            // is passed its predecessor.
                            for (int i = 0; i < simHistoryEntityList.size(); i++) {
                                if (i == 0) {
                                    setMsimHistorySection(simHistoryEntityList.get(i), null, i);
                                } else {
                                    setMsimHistorySection(simHistoryEntityList.get(i), simHistoryEntityList.get(i - 1), i);
                                }
                            }

                            // Rows are shown only while attached and non-empty. An existing
                            // adapter already holds this same historyItemList instance, so
                            // notifying it is enough.
                            if (getActivity() != null && !historyItemList.isEmpty()) {
                                reg_llNoJob.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                                if (lv_list.getAdapter() != null) {
                                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                                } else {
                                    HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), historyItemList);
                                    lv_list.setAdapter(historyAdapter);
                                }
                                // Set again on each successful load, replacing the earlier
                                // listener. Online rows have no headers, so a position maps
                                // straight into mPortInHistoryList.
                                lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        if (mPortInHistoryList.get(position) != null) {
                                            dialogBox = new PortInDetailsDialogBox(getActivity(), mPortInHistoryList.get(position), new PortInDetailsDialogBoxInterface() {
                                                @Override
                                                public void resubmitPortInSuccess() {
                                                    // The reload after a resubmit happens only when a
                                                    // full date range is set.
                                                    if (startDate != null && endDate != null) {
                                                        CallPortInHistoryAPI(startDate, endDate);
                                                    }
                                                }
                                            });
                                            // Widens the dialog's window to full width and lets
                                            // its height wrap its content.
                                            dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                    }
                                });
                            } else {
                                // An empty response, or a detached fragment, switches to the
                                // empty-state view.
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
                // Offline rows come from saved port-in tasks and include date headers. Any earlier
                // click listener is removed on this path.
                lv_list.setOnItemClickListener(null);
                // sortOfflineList returns a new list whose rows are appended to historyItemList,
                // which was cleared at the top, so the adapter sees only offline rows.
                historyItemList.addAll(sortOfflineList(mPortInOfflineList));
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
     * Builds one row and appends it to historyItemList and mPortInHistoryList together, which
     * keeps the two lists index-aligned. The sim number becomes "" when it is missing.
     */
    private void setMsimHistorySection(SimHistoryEntity data, SimHistoryEntity previousMsimEntity, int position) {
        String time = ActivityLogAc.mTimeFormatter.format(new Date(data.getCreatedDate()));
        String status = data.getStatus();
        String simNumber = data.getSimNumber()!= null ? String.format("%s", data.getSimNumber()) : "";
        String message = "";

        // Only the statuses Rejected, Failed and Error get a message; every other status leaves it
        // "". getStatus is dereferenced, so each record needs a status.
        if (data.getStatus().equals("Rejected") || data.getStatus().equals("Failed") || data.getStatus().equals("Error")) {
            if (data.getErrorDesc() != null && !data.getErrorDesc().isEmpty()) {
                message = data.getErrorDesc();
            } else {
                // When the fragment is not added, the message stays "" instead of the
                // no_error_desc text.
                if(isAdded()) {
                    message = getActivity().getString(R.string.no_error_desc);
                }
            }
        }
        historyItemList.add(new HistoryListItem(time, simNumber, message, null, status, data.getMsisdn()));
        mPortInHistoryList.add(data);
    }
}
