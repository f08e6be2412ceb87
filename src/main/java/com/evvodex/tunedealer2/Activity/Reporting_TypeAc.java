/*
 * Shows one report's total and two key/value lists fetched with ReportingAPI.getReportSummary.
 * onCreate picks the toolbar title from two parallel string arrays, builds the optional date query
 * from the intent extras, and attaches both adapters before making a single request. The callback
 * refills the two lists that the adapters were built on and notifies them. The adapters keep
 * references to those same list objects, so the lists are cleared and refilled in place and never
 * reassigned.
 */
package com.evvodex.tunedealer2.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Reporting;
import com.evvodex.tunedealer2.Model.SummaryDetailsList;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.Services.ReportingAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Breakdown of one report type of the dashboard. Extras from ReportingAc: "currentItem" is the
 * report key (an entry of reportingType_array); "startDate" and "endDate" are epoch milliseconds,
 * both absent when the dashboard has no date range.
 */
public class Reporting_TypeAc extends BaseActivity {

    TextView tvFilterDate;
    TextView tvTotal;
    RecyclerView rvSummaryStatus;
    RecyclerView rvSummaryDetail;

    /**
     * Final because each SummaryAdapter holds this exact list; assigning a new list here would
     * leave its adapter showing the old one.
     */
    private final List<SummaryDetailsList> mSummaryStatusList = new ArrayList<>();
    private final List<SummaryDetailsList> mSummaryDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reporting_type);

        String currentItem = getIntent().getStringExtra("currentItem");

        // The title is the dashboard card's name: the entry of reportingitems_array at the key's
        // position in reportingType_array.
        List<String> reportingType = Arrays.asList(getResources().getStringArray(R.array.reportingType_array));
        String[] reportingItems = getResources().getStringArray(R.array.reportingitems_array);
        // indexOf returns -1 for a null or unknown key. A key whose position is past the end of
        // reportingitems_array is also out of range. Both cases fall back to the generic reporting
        // title; for example, a key at position 5 with only 4 items gives the fallback.
        int index = reportingType.indexOf(currentItem);
        SetAppToolbarTitle(index >= 0 && index < reportingItems.length ? reportingItems[index] : getString(R.string.reporting));

        tvFilterDate = findViewById(R.id.tvFilterDate);
        tvTotal = findViewById(R.id.tvTotal);
        rvSummaryStatus = findViewById(R.id.rvSummaryStatus);
        rvSummaryDetail = findViewById(R.id.rvSummaryDetail);

        rvSummaryStatus.setLayoutManager(new LinearLayoutManager(this));
        rvSummaryStatus.setAdapter(new SummaryAdapter(mSummaryStatusList));
        rvSummaryDetail.setLayoutManager(new LinearLayoutManager(this));
        rvSummaryDetail.setAdapter(new SummaryAdapter(mSummaryDetailList));

        // Same query as the dashboard: "&from=yyyy-MM-dd&to=yyyy-MM-dd" after the type, or none.
        String params = null;
        // Both extras must be present. With only one of them, no range is sent and the generic
        // filter label is shown. The 0 defaults below therefore never apply.
        if (getIntent().hasExtra("startDate") && getIntent().hasExtra("endDate")) {
            Date startDate = new Date(getIntent().getLongExtra("startDate", 0));
            Date endDate = new Date(getIntent().getLongExtra("endDate", 0));
            // Locale.US keeps the query dates in ASCII digits whatever the device locale is; the
            // visible label uses Common.sdfFilter instead.
            SimpleDateFormat sdfAPI = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            params = String.format("&from=%s&to=%s", sdfAPI.format(startDate), sdfAPI.format(endDate));
            tvFilterDate.setText(String.format(getString(R.string.date_filter), Common.sdfFilter.format(startDate), Common.sdfFilter.format(endDate)));
        } else {
            tvFilterDate.setText(getString(R.string.filter_date));
        }

        // A null params means the report is requested without a date range.
        ReportingAPI.getReportSummary(this, params, currentItem, new ReportingAPI.reportSummaryCallBack() {
            @Override
            public void OnsuccessCallBack(Reporting reporting) {
                // A null reply leaves the total and both lists as they were, which is empty on the
                // first load.
                if (reporting == null)
                    return;
                // A null total is shown as 0, or as "#0" for report types other than top-up.
                int total = reporting.getTotal() != null ? reporting.getTotal() : 0;
                // Top-up is an amount, shown without "#", like its dashboard card.
                tvTotal.setText(getString(R.string.top_up_key).equalsIgnoreCase(currentItem) ? Integer.toString(total) : String.format("#%s", total));

                // Each list is cleared even when the reply's list is null, so rows from an earlier
                // reply never remain.
                mSummaryStatusList.clear();
                if (reporting.getSummaryStatusList() != null)
                    mSummaryStatusList.addAll(reporting.getSummaryStatusList());
                mSummaryDetailList.clear();
                if (reporting.getSummaryDetailList() != null)
                    mSummaryDetailList.addAll(reporting.getSummaryDetailList());
                // Both lists change in one pass, so both adapters are told to redraw everything.
                rvSummaryStatus.getAdapter().notifyDataSetChanged();
                rvSummaryDetail.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * One row per key/value pair.
     */
    public class SummaryAdapter extends RecyclerView.Adapter<SummaryViewHolder> {
        private final List<SummaryDetailsList> summaryList;

        SummaryAdapter(List<SummaryDetailsList> summaryList) {
            this.summaryList = summaryList;
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SummaryViewHolder(getLayoutInflater().inflate(R.layout.item_reporting_summary, parent, false));
        }

        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {
            holder.tvSummaryKey.setText(summaryList.get(position).getKey());
            holder.tvSummaryValue.setText(summaryList.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as the callback refills it.
            return summaryList.size();
        }
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvSummaryKey;
        TextView tvSummaryValue;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            tvSummaryKey = itemView.findViewById(R.id.tvSummaryKey);
            tvSummaryValue = itemView.findViewById(R.id.tvSummaryValue);
        }
    }
}
