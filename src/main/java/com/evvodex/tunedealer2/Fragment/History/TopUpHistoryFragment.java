/*
 * Shows top-up history fetched from ActivityLogAPI as a list of rows, optionally limited to a date
 * range from the fragment arguments. onCreateView binds the list, refresh layout and no-record
 * panel, and onActivityCreated caches the context and starts the first load when online.
 * CallTopUpHistoryAPI empties the shared historyItemList and requests the records. The callback
 * rebuilds the list with setMsimHistorySection, which formats each amount as ringgit, then toggles
 * the list and the no-record panel.
 */
package com.evvodex.tunedealer2.Fragment.History;

import android.content.Context;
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
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.TopUpHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.ActivityLogAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopUpHistoryFragment extends BaseFragment {

    private SimpleDateFormat mDateFormatter;

    /**
     * Context captured in onActivityCreated and passed to the top-up request. The null check just
     * before that call reads getContext instead.
     */
    private Context mContext;

    private List<TopUpHistoryEntity> mTopUpHistoryList;
    /**
     * Backing list handed to the HistoryAdapter on the first non-empty load. Later loads clear and
     * refill it in place.
     */
    private List<HistoryItem> historyItemList=new ArrayList<>();

    private ListView lv_list;
    private SwipeRefreshLayout swRefresh;
    private LinearLayout reg_llNoJob;

    private String startDate=null;
    private String endDate=null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);


        lv_list = (ListView) view.findViewById(R.id.lv_list);
        swRefresh=view.findViewById(R.id.swRefresh);
        reg_llNoJob=view.findViewById(R.id.llNoRecordRefresh);

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dismisses the spinner immediately; the reload finishes asynchronously without
                // touching it.
                swRefresh.setRefreshing(false);
                CallTopUpHistoryAPI(startDate,endDate);
            }
        });

        reg_llNoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires ActivityLogAc as host. Tapping the no-record panel asks it to
                // reset the date range.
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
        // Cached here because onCreateView runs before this, and later API calls use this field
        // rather than fetching the context again.
        mContext=getContext();
        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
        // Offline at start: the no-record panel is shown and no request is made.
        if(hasConnectivity(getContext())) {
            if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
                mDateFormatter = new SimpleDateFormat("E, yyyy年MMMdd日", Locale.getDefault());
            } else {
                mDateFormatter = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
            }


            // Dates are passed exactly as read. CallTopUpHistoryAPI applies the filter only when
            // both are non-null.
            CallTopUpHistoryAPI(startDate,endDate);
        }else{
            lv_list.setVisibility(View.GONE);
            reg_llNoJob.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Empties the list and refreshes any attached adapter before requesting. If offline or without
     * a context, the list stays empty and the visibility is left as it was.
     */
    public void CallTopUpHistoryAPI(String startDate,String endDate){
        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }
        // Empty unless both dates exist. For example, S and E give "?startDate=S&endDate=E".
        String startEndQuery="";

        if (startDate!=null && endDate!=null){
            startEndQuery = String.format("?startDate=%s&endDate=%s",
                    startDate,endDate);
        }

        if (getContext()!=null) {

            if (hasConnectivity(getContext())) {
                ActivityLogAPI.getTopUpList(mContext, startEndQuery, new ActivityLogAPI.TopUpListSuccessCallback() {
                    @Override
                    public void OnSuccessTopUpList(List<TopUpHistoryEntity> list) {
                        // Cleared before the null check, so a null response also empties the list,
                        // and a later response replaces an earlier one rather than appending to
                        // it.
                        historyItemList.clear();
                        if (list != null) {
                            mTopUpHistoryList = list;
                            // One row per record, in the order returned.
                            for (int i = 0; i < mTopUpHistoryList.size(); i++) {
                                if (i == 0) {
                                    setMsimHistorySection(mTopUpHistoryList.get(i), null);
                                } else {
                                    setMsimHistorySection(mTopUpHistoryList.get(i), mTopUpHistoryList.get(i - 1));
                                }

                            }
                            if (getActivity() != null && !historyItemList.isEmpty()) {
                                reg_llNoJob.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                                if (lv_list.getAdapter() != null) {
                                    ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                                } else {
                                    // The adapter is created on the first non-empty result. After
                                    // that, only notifyDataSetChanged is needed.
                                    HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyItemList);
                                    lv_list.setAdapter(adapter);
                                }

                            } else {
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
     * Maps one top-up record to a row: status as header, MSISDN, formatted amount, an error line,
     * created time and reference number.
     */
    private void setMsimHistorySection(TopUpHistoryEntity msimHistory,TopUpHistoryEntity msimHistoryPrev) {
        String bodyDate = (ActivityLogAc.mTimeFormatter.format(new Date(msimHistory.getCreatedDate())));
        String header = msimHistory.getStatus();

        String bodyA = msimHistory.getMsisdn();
        String referenceNumber = msimHistory.getReferenceNumber();
        // The amount must be a numeric string, or parseDouble throws NumberFormatException. For
        // example, "1234.5" becomes "RM1,234.50" in a locale with comma grouping and a dot
        // decimal.
        String bodyB = String.format("RM%,.2f", Double.parseDouble(msimHistory.getAmount()));
        String bodyC = "";
        // Case-insensitive. A Successful record shows any non-null error description; a Failed
        // record shows only a non-empty one; other statuses leave the line empty.
        if (msimHistory.getStatus().equalsIgnoreCase("Successful")) {
            if (msimHistory.getErrorDesc() != null)
                bodyC = msimHistory.getErrorDesc();
        } else if (msimHistory.getStatus().equalsIgnoreCase("Failed")) {
            if (msimHistory.getErrorDesc() != null && !msimHistory.getErrorDesc().isEmpty())
                bodyC = msimHistory.getErrorDesc();
        }

        // Appended in call order, so rows keep the server's ordering.
        historyItemList.add(new HistoryListItem(bodyDate,bodyA,bodyB,bodyC,header,referenceNumber));


    }




}
