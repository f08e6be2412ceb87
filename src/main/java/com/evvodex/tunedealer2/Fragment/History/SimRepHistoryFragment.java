/*
 * Shows the SIM replacement history as a list of rows. It merges offline entries, sorted by
 * sortOfflineList from BaseFragment, with records fetched from ActivityLogAPI. onCreateView binds
 * the list, the pull-to-refresh layout and the no-record panel, and onActivityCreated reads an
 * optional start and end date from the arguments and starts the first load. CallSimReplacementAPI
 * owns the shared historyItemList: it clears the list, fills it with offline entries, and when
 * online replaces it with offline entries followed by one row per server record built by
 * setMsimHistorySection.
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
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SimHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SimRepHistoryFragment extends BaseFragment {

    private SimpleDateFormat mDateFormatter;

    private List<SimHistoryEntity> mSimHistoryList;
    /**
     * Backing list shared with the HistoryAdapter, which is built on this instance. Each load
     * clears and refills it in place and then notifies the adapter, so the adapter keeps seeing
     * the same list.
     */
    private List<HistoryItem> historyItemList=new ArrayList<>();

    private ListView lv_list;
    private SwipeRefreshLayout swRefresh;
    private LinearLayout reg_llNoJob;

    /**
     * Date range taken from the arguments. Null means no filter, and the refresh gesture reuses
     * these values.
     */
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
                // Hides the spinner at once. The reload runs asynchronously, and nothing in this
                // class turns the spinner on or off afterwards.
                swRefresh.setRefreshing(false);
                CallSimReplacementAPI(startDate,endDate);
            }
        });

        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host is ActivityLogAc, so the cast throws ClassCastException for any
                // other activity. Tapping the no-record panel asks the activity to reset its date
                // range.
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

        // Only the language code is compared, so every zh variant gets the year-first pattern with
        // Chinese date markers.
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
        }else {
            mDateFormatter = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
        }


        if (getArguments() != null) {
            startDate= getArguments().getString("startDate");
            endDate= getArguments().getString("endDate");
        }

        // The filter applies only when both dates are present. A lone start or end date is dropped
        // and the full history is requested.
        if (startDate!=null && endDate!=null) {
            historyItemList.clear();
            CallSimReplacementAPI(startDate,endDate);
        }else{
            historyItemList.clear();
            CallSimReplacementAPI(null,null);
        }


    }

    /**
     * Rebuilds historyItemList for the given range, with offline entries always first. When
     * connected, offline entries are shown while the request runs and are replaced by offline plus
     * server rows once the callback arrives. Does nothing if the fragment has no context.
     */
    public void CallSimReplacementAPI(String startDate, String endDate){

        historyItemList.clear();
        String startEndQuery=null;
        if (startDate!=null && endDate!=null){
            // For example, startDate S and endDate E give the query "?startDate=S&endDate=E", with
            // the values inserted as given. If either date is null, the query stays null.
            startEndQuery = String.format("?startDate=%s&endDate=%s",
                    startDate,endDate);
        }

        if (getContext()!=null){
            if(hasConnectivity(getContext())){

                // Offline entries show during the request only if an adapter is already attached.
                // On the first load they appear together with the server rows.
                historyItemList.addAll(sortOfflineList(mSimReplacementOfflineList));
                if (lv_list != null && lv_list.getAdapter() != null) {
                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                }

                ActivityLogAPI.getSimReplacementHistory(getContext(), startEndQuery, new ActivityLogAPI.SimReplacementListSuccessCallback() {
                    @Override
                    public void OnSuccessSimReplacementList(List<SimHistoryEntity> list) {
                        // The response can arrive after the fragment is detached. Returning early
                        // keeps getString and the views from being used without an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (list!=null) {
                            // Cleared again because offline entries were already added before the
                            // request. Without this, they would appear twice.
                            historyItemList.clear();
                            historyItemList.addAll(sortOfflineList(mSimReplacementOfflineList));
                            mSimHistoryList=list;
                            // Each server record appends one row, in list order, after the offline
                            // rows. The first record is passed null as its predecessor.
                            for (int i = 0; i < mSimHistoryList.size(); i++) {
                                if (i == 0) {
                                    setMsimHistorySection(mSimHistoryList.get(i), null);
                                } else {
                                    setMsimHistorySection(mSimHistoryList.get(i), mSimHistoryList.get(i - 1));
                                }
                            }

                            if (getActivity() != null && !historyItemList.isEmpty()) {
                                reg_llNoJob.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                                if (lv_list.getAdapter() != null) {
                                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                                } else {
                                    // First non-empty load: the adapter is created around the
                                    // shared list, so later loads only need notifyDataSetChanged.
                                    HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyItemList);
                                    lv_list.setAdapter(adapter);
                                }
                            } else {
                                // Also reached when the server list is empty and there are no
                                // offline entries.
                                lv_list.setVisibility(View.GONE);
                                reg_llNoJob.setVisibility(View.VISIBLE);
                            }
                        }else {
                            lv_list.setVisibility(View.GONE);
                            reg_llNoJob.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }else{
                // Without connectivity, only offline entries are shown and no request is made.
                historyItemList.addAll(sortOfflineList(mSimReplacementOfflineList));

                if(getActivity() != null && !historyItemList.isEmpty()){
                    lv_list.setVisibility(View.VISIBLE);
                    reg_llNoJob.setVisibility(View.GONE);
                    if (lv_list.getAdapter() != null) {
                        ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                    }else{
                        HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyItemList);
                        lv_list.setAdapter(adapter);
                    }
                }else{
                    lv_list.setVisibility(View.GONE);
                    reg_llNoJob.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Turns one server record into a HistoryListItem appended to historyItemList. The status
     * becomes the header, the SIM number the body, and a status-dependent detail line follows.
     */
    private void setMsimHistorySection(SimHistoryEntity msimHistory,SimHistoryEntity msimHistoryPrev) {

        // getCreatedDate is read as epoch milliseconds and formatted with the activity's shared
        // static formatter.
        String bodyDate=(ActivityLogAc.mTimeFormatter.format(new Date(msimHistory.getCreatedDate())));
        String header = msimHistory.getStatus();
        String body = "";
        String bodyText;

        if (msimHistory.getSimNumber() != null)
            body = String.format("%s", msimHistory.getSimNumber());

        // Status matching ignores case, so "SUCCESS" and "success" both take this branch. Success
        // and Submitted show the MSISDN, or an empty string when it is null or empty.
        if (msimHistory.getStatus().equalsIgnoreCase("Success")) {
            if (msimHistory.getMsisdn() != null && !msimHistory.getMsisdn().isEmpty()) {
                bodyText = msimHistory.getMsisdn();
            }else{
                bodyText = "";
            }

        } else if (msimHistory.getStatus().equalsIgnoreCase("Submitted")){
            if (msimHistory.getMsisdn() != null && !msimHistory.getMsisdn().isEmpty()) {
                bodyText = msimHistory.getMsisdn();
            }else{
                bodyText = "";
            }
        } else if (msimHistory.getStatus().equalsIgnoreCase("Failed")) {
            if (msimHistory.getErrorDesc() != null && !msimHistory.getErrorDesc().isEmpty()) {
                bodyText = msimHistory.getErrorDesc();
            }else{
                // A failed record with a null or empty error description shows the localized
                // no_error_desc text instead of a blank line.
                bodyText = getString(R.string.no_error_desc);
            }
        }else{
            // Any status other than Success, Submitted or Failed shows the record's message as
            // given.
            bodyText = msimHistory.getMessage();
        }
        // The fourth and sixth HistoryListItem arguments are null for SIM replacement rows, while
        // subscription and top-up rows fill them.
        historyItemList.add(new HistoryListItem(bodyDate,body,bodyText,null,header,null));

    }


}
