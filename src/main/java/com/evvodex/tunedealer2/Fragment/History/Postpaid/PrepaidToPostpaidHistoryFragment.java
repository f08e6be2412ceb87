/*
 * Lists prepaid-to-postpaid switch records, optionally bounded by a start and end date.
 * onActivityCreated picks a locale-dependent date format, reads the dates from the arguments and
 * calls CallSwitchToPostpaidHistoryAPI. That method builds a query string, requests the history
 * from ActivityLogAPI, and fills historyItemList with one row per entity through
 * setMsimHistorySection. The first successful load creates the adapter, and later loads only
 * notify it. Tapping the no-record panel asks the hosting ActivityLogAc to reset its dates.
 */
package com.evvodex.tunedealer2.Fragment.History.Postpaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryAdapter;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryListItem;
import com.evvodex.tunedealer2.Model.Postpaid.SwitchToPostpaidHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrepaidToPostpaidHistoryFragment extends BaseFragment {
    private ListView lv_list;
    private SwipeRefreshLayout swRefresh;
    private LinearLayout reg_llNoJob;

    private SimpleDateFormat mDateFormatter;
    /**
     * Holds the last list received from the server, in the same order as the rows.
     */
    private List<SwitchToPostpaidHistoryEntity> mPreToPostHistoryList;

    private List<HistoryItem> historyItemList = new ArrayList<>();
    /**
     * Holds the dates from the arguments so that pull-to-refresh can reuse them.
     */
    String startDate = null;
    String endDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        swRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swRefresh);
        reg_llNoJob = (LinearLayout) view.findViewById(R.id.llNoRecordRefresh);

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swRefresh.setRefreshing(false);
                CallSwitchToPostpaidHistoryAPI(startDate, endDate);
            }
        });
        // Casts the host to ActivityLogAc, so this fragment must live in that activity for the tap
        // to work.
        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((ActivityLogAc) getActivity()).resetDate();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When offline, no formatter is built, no request is made, and the panel replaces the
        // list.
        if (hasConnectivity(getContext())) {
            Locale locale = Locale.getDefault();
            // Chinese-language locales get a year-first pattern with Chinese date markers; all
            // others get weekday, day, month and year.
            if (locale.getLanguage().equals(new Locale("zh").getLanguage())) {
                mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
            } else {
                mDateFormatter = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
            }

            if (getArguments() != null) {
                startDate = getArguments().getString("startDate");
                endDate = getArguments().getString("endDate");
            }
            // Both branches clear the rows and load, but missing dates result in a request with no
            // date query.
            if (startDate != null && endDate != null) {
                historyItemList.clear();
                CallSwitchToPostpaidHistoryAPI(startDate, endDate);
            } else {
                historyItemList.clear();
                CallSwitchToPostpaidHistoryAPI(null, null);
            }
        } else {
            lv_list.setVisibility(View.GONE);
            reg_llNoJob.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the rows and notifies any adapter before requesting, so old records vanish during the
     * load.
     */
    public void CallSwitchToPostpaidHistoryAPI(String startDate, String endDate) {
        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }
        String dateQuery = "";
        // Inserts the dates as given: startDate "S" and endDate "E" give "?startDate=S&endDate=E",
        // and any null date gives "".
        if (startDate != null && endDate != null) {
            dateQuery = String.format("?startDate=%s&endDate=%s", startDate, endDate);
        }
        // When the fragment is detached or offline, nothing is requested and the list stays
        // cleared.
        if (this.getContext() != null && hasConnectivity(this.getContext())) {
            ActivityLogAPI.getPrepaidToPostpaidHistory(getContext(), dateQuery, new ActivityLogAPI.PrepaidToPostpaidListSuccessCallback() {
                @Override
                public void OnSuccessPrepaidToPostpaidList(List<SwitchToPostpaidHistoryEntity> mPreToPostHistoryEntityList) {
                    // A null list shows the no-record panel; an empty list reaches the same panel
                    // through the isEmpty check below.
                    if (mPreToPostHistoryEntityList != null) {
                        historyItemList.clear();
                        mPreToPostHistoryList = mPreToPostHistoryEntityList;
                        // Passes each entity together with the one before it, and null for the
                        // first entity.
                        for (int i = 0; i < mPreToPostHistoryList.size(); i++) {
                            if (i == 0)
                                setMsimHistorySection(mPreToPostHistoryList.get(i), null);
                            else
                                setMsimHistorySection(mPreToPostHistoryList.get(i), mPreToPostHistoryList.get(i - 1));
                        }
                        if (getActivity() != null && !historyItemList.isEmpty()) {
                            reg_llNoJob.setVisibility(View.GONE);
                            // Makes the list visible again in case an offline start had hidden it.
                            lv_list.setVisibility(View.VISIBLE);
                            // The first load creates the adapter over historyItemList; later loads
                            // only call notifyDataSetChanged on it.
                            if (lv_list.getAdapter() != null) {
                                ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                            } else {
                                final HistoryAdapter mHistoryAdapter = new HistoryAdapter(getActivity(), historyItemList);
                                lv_list.setAdapter(mHistoryAdapter);
                            }
                        } else {
                            reg_llNoJob.setVisibility(View.VISIBLE);
                        }
                    } else {
                        reg_llNoJob.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Builds one row with the mobile number as its title. The status must be non-null:
     * "Successful" keeps any error description, "Failed" keeps it only when it is non-empty, and
     * any other status gets "".
     */
    private void setMsimHistorySection(SwitchToPostpaidHistoryEntity currentItem, SwitchToPostpaidHistoryEntity prevItem) {
        String mobileNumber;
        mobileNumber = currentItem.getMsisdn();
        String status = currentItem.getStatus();
        String description = currentItem.getDesc();
        // Formats createdDate with the shared time formatter from ActivityLogAc.
        String dateStr = ActivityLogAc.mTimeFormatter.format(new Date(currentItem.getCreatedDate()));
        String referenceNumber = currentItem.getReferenceNumber();
        String errDesc;
        if (status.equalsIgnoreCase("Successful")) {
            if (currentItem.getErrorDesc() != null)
                errDesc = currentItem.getErrorDesc();
            else
                errDesc = "";
        } else if (status.equalsIgnoreCase("Failed")) {
            if (currentItem.getErrorDesc() != null && !currentItem.getErrorDesc().isEmpty()) {
                errDesc = currentItem.getErrorDesc();
            } else {
                errDesc = "";
            }
        } else {
            errDesc = "";
        }

        // The arguments are date, number, description, error text, status and reference number.
        // The transfer screen uses the same constructor in a different order.
        historyItemList.add(new HistoryListItem(dateStr, mobileNumber, description, errDesc, status, referenceNumber));
    }
}
