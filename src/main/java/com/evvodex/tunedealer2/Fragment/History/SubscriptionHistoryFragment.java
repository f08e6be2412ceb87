/*
 * Shows subscription history fetched from ActivityLogAPI as a list of rows, optionally limited to
 * a date range from the fragment arguments. onCreateView binds the list, refresh layout and
 * no-record panel. onActivityCreated checks connectivity and either starts the first load or shows
 * the no-record panel. CallSubscriptionHistoryAPI empties the shared historyItemList and requests
 * the records; in the callback it rebuilds the list through setMsimHistorySection and then toggles
 * the list and the panel. No locally stored entries are mixed in.
 */
package com.evvodex.tunedealer2.Fragment.History;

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
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SubscriptionHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubscriptionHistoryFragment extends BaseFragment {

    private SimpleDateFormat mDateFormatter;

    private List<SubscriptionHistoryEntity> mSubscriptionHistoryList;
    /**
     * Backing list shared with the HistoryAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<HistoryItem> historyItemList=new ArrayList<>();

    private ListView lv_list;
    private SwipeRefreshLayout swRefresh;
    private LinearLayout reg_llNoJob;

    String startDate=null;
    String endDate=null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);


        lv_list = (ListView) view.findViewById(R.id.lv_list);
        swRefresh=view.findViewById(R.id.swRefresh);
        reg_llNoJob=view.findViewById(R.id.llNoRecordRefresh);

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed immediately, and the request completes later without
                // touching it.
                swRefresh.setRefreshing(false);
                CallSubscriptionHistoryAPI(startDate,endDate);
            }
        });

        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires ActivityLogAc as host; the cast throws for any other activity. A tap on
                // the no-record panel asks the activity to reset the date range.
                ActivityLogAc activityLogAc= (ActivityLogAc) getActivity();
                if(activityLogAc!=null){
                    activityLogAc.resetDate();
                }
            }
        });



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }

        // When offline at start, the no-record panel is shown and no request is made. A later
        // pull-to-refresh calls the loader again.
        if(hasConnectivity(getContext())) {
            // Only the language code is compared, so every zh variant gets the year-first pattern.
            if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
                mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
            } else {
                mDateFormatter = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
            }



            // Both dates must be present for a filtered load; otherwise the full history is
            // requested.
            if (startDate != null && endDate != null) {
                historyItemList.clear();
                CallSubscriptionHistoryAPI(startDate,endDate);
            }else{
                historyItemList.clear();
                CallSubscriptionHistoryAPI(null,null);
            }
        }else{
            lv_list.setVisibility(View.GONE);
            reg_llNoJob.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clears the list and refreshes any attached adapter at once, so stale rows disappear before
     * the request. When offline or without a context nothing else happens, and the list stays
     * empty with the current visibility unchanged.
     */
    public void CallSubscriptionHistoryAPI(String startDate, String endDate){

        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }

        // Defaults to an empty query. For example, startDate S and endDate E give
        // "?startDate=S&endDate=E", with the values inserted as given.
        String startEndQuery="";
        if (startDate!=null && endDate!=null){
            startEndQuery = String.format("?startDate=%s&endDate=%s",
                    startDate,endDate);
        }

        if (getContext()!=null) {
            if (hasConnectivity(getContext())) {
                ActivityLogAPI.getSubscriptionHistoryList(getContext(), startEndQuery, new ActivityLogAPI.SubscriptionListSuccessCallback() {
                    @Override
                    public void OnSuccessSubscriptionList(List<SubscriptionHistoryEntity> list) {
                        if (list != null) {
                            // Cleared again so that when two requests overlap, the later response
                            // replaces the earlier one instead of appending to it.
                            historyItemList.clear();
                            mSubscriptionHistoryList = list;
                            // One row per record, in the order returned. The first record is
                            // passed null as its predecessor.
                            for (int i = 0; i < mSubscriptionHistoryList.size(); i++) {
                                if (i == 0) {
                                    setMsimHistorySection(mSubscriptionHistoryList.get(i), null);
                                } else {
                                    setMsimHistorySection(mSubscriptionHistoryList.get(i), mSubscriptionHistoryList.get(i - 1));
                                }
                            }
                            if (getActivity() != null && !historyItemList.isEmpty()) {
                                reg_llNoJob.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                                if (lv_list.getAdapter() != null) {
                                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                                } else {
                                    // The adapter is created only on the first non-empty result
                                    // and wraps the shared list.
                                    HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyItemList);
                                    lv_list.setAdapter(adapter);
                                }
                            } else {
                                // An empty result leaves only the no-record panel visible.
                                lv_list.setVisibility(View.GONE);
                                reg_llNoJob.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lv_list.setVisibility(View.GONE);
                            reg_llNoJob.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Maps one subscription record to a row. The status becomes the header, followed by MSISDN,
     * description and an error line, plus the created time and reference number.
     */
    private void setMsimHistorySection(SubscriptionHistoryEntity msimHistory,SubscriptionHistoryEntity msimHistoryPrev) {


        String bodyA=msimHistory.getMsisdn();
        String header = msimHistory.getStatus();
        String bodyB = msimHistory.getDesc();
        // The created date is treated as epoch milliseconds and formatted with ActivityLogAc's
        // static formatter.
        String bodyDate=(ActivityLogAc.mTimeFormatter.format(new Date(msimHistory.getCreatedDate())));
        String referenceNumber = msimHistory.getReferenceNumber();
        String bodyC = "";
        // Status is compared ignoring case. A Successful record shows any non-null error
        // description, even an empty one; a Failed record shows only a non-empty one; every other
        // status leaves the line empty.
        if (msimHistory.getStatus().equalsIgnoreCase("Successful")) {
            if (msimHistory.getErrorDesc() != null)
                bodyC = msimHistory.getErrorDesc();
        } else if (msimHistory.getStatus().equalsIgnoreCase("Failed")) {
            if (msimHistory.getErrorDesc() != null && !msimHistory.getErrorDesc().isEmpty())
                bodyC = msimHistory.getErrorDesc();
        }

        historyItemList.add(new HistoryListItem(bodyDate,bodyA,bodyB,bodyC,header,referenceNumber));


    }



}
