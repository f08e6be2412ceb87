/*
 * Shows a two-column grid of reporting cards, one per reporting type, each with a total fetched
 * for the current date range. onCreate sets a default range covering the last day and calls
 * callReportDashboardSummary, which sends one ReportingAPI request per type. Each response writes
 * one per-type total string, and the adapter reads these on every rebind. The range fields
 * startDate and endDate are shared by the refresh listener, the calendar callback, the reset
 * action and the card clicks; both null means no date filter. Tapping a card opens a detail screen
 * with the card's type and, if set, the range.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Model.Reporting;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.Services.ReportingAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CalenderFragment.FilterByDates so the calendar dialog opened from cvFilterDate can
 * hand the chosen days back through setDateCallback.
 */
public class ReportingAc extends BaseActivity implements CalenderFragment.FilterByDates{

    @BindView(R.id.reportingListRV)
    RecyclerView reportingListRV;
    @BindView(R.id.cvFilterDate)
    CardView cvFilterDate;
    @BindView(R.id.tvResetFilter)
    TextView tvResetFilter;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tvFilterDate)
    TextView tvFilterDate;

    /**
     * Card display names from reportingitems_array; its size sets the number of cells.
     */
    private List<String> mReportingList;
    /**
     * Type keys from reportingType_array, matched by position to mReportingList; each is sent as
     * the request type and also picks which total a card shows. It needs at least as many entries
     * as mReportingList, since onBindViewHolder indexes it by adapter position.
     */
    private List<String> reportingType;
    /**
     * Set on each card tap just before the target screen is chosen.
     */
    int type = 0;

    SimpleDateFormat sdf, sdfAPI;
    /**
     * Current filter range; a reset sets both to null, so requests then go out without from/to
     * parameters.
     */
    Date startDate, endDate ;

    /**
     * Totals are kept as display strings and start at "0", so cards show a value before any
     * response arrives; each response overwrites only the one matching its type.
     */
    private String simRegistrationTotal = "0", simReplacementTotal = "0", portInTotal = "0", portOutTotal = "0", topUpAmount = "0", subscriptionTotal = "0";

    private String churnTotal = "0";

    private String subscriberTotal = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reporting);

        SetAppToolbarTitle(getString(R.string.reporting));
        // Binding comes after setContentView so the annotated views exist; the date label, refresh
        // listener and grid set up below all use these fields.
        ButterKnife.bind(this);

        mReportingList =new ArrayList<>();
        reportingType = new ArrayList<>();

        String[] arrayType = getResources().getStringArray(R.array.reportingType_array);
        reportingType.addAll(Arrays.asList(arrayType));

        // Chinese locales get a year-month-day pattern with their own markers; other locales get
        // day, full month name, then year.
        sdf = Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()) ? new  SimpleDateFormat("yyyy年MMMdd日", Locale.getDefault()) : new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        // Locale.US keeps request dates in plain ASCII digits as yyyy-MM-dd, whatever the device
        // locale.
        sdfAPI =  new  SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Default filter covers the last day
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTime();

        // Stepping back one date gives the default range: start is the same time of day on the
        // previous date, end is now.
        calendar.add(Calendar.DATE, -1);
        startDate = calendar.getTime();
        callReportDashboardSummary(sdfAPI.format(startDate), sdfAPI.format(endDate));
        // The label uses Common.sdfFilter rather than sdf or sdfAPI, so its text follows that
        // shared formatter.
        String from = Common.sdfFilter.format(startDate);
        String to = Common.sdfFilter.format(endDate);
        tvFilterDate.setText(String.format(getString(R.string.date_filter), from, to));

        String[] reportingItems = getResources().getStringArray(R.array.reportingitems_array);
            mReportingList.addAll(Arrays.asList(reportingItems));

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when responses arrive; with no connection,
                // nothing is requested.
                swRefresh.setRefreshing(false);
                if(hasConnectivity()) {
                    // After a reset both dates are null, so the refresh repeats the unfiltered
                    // request instead of formatting null dates.
                    if(startDate!= null && endDate != null)
                        callReportDashboardSummary(sdfAPI.format(startDate), sdfAPI.format(endDate));
                    else
                        callReportDashboardSummary(null, null);
                }
            }
        });

        // With nested scrolling off, the grid does not pass its scroll events on to a scrolling
        // parent.
        reportingListRV.setNestedScrollingEnabled(false);
        if (reportingListRV.getAdapter() == null) {
            reportingListRV.setAdapter(new ReportingAdaptor());
            // Two columns per row, filled top to bottom.
            reportingListRV.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        } else {
            reportingListRV.getAdapter().notifyDataSetChanged();
        }

        cvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is created on each tap; the chosen range comes back through
                // setDateCallback, not through this listener.
                CalenderFragment dateDialog = new CalenderFragment();
                dateDialog.show(getSupportFragmentManager(),"CalenderView");

            }
        });


    }



    @OnClick(R.id.tvResetFilter)
    void onReset(){
        resetDate();
    }

    /**
     * Clears the range, asks for unfiltered totals, and puts the label back to the plain filter
     * prompt.
     */
    private void resetDate() {
        startDate = null;
        endDate = null;
        callReportDashboardSummary(null, null);
        tvFilterDate.setText(getString(R.string.filter_date));
    }

    @Override
    public void setDateCallback(List<Calendar> date) {
        // The first and last entries of the list become the range, so selecting a single day gives
        // start equal to end. An empty list throws from get(0).
        startDate = new Date(date.get(0).getTimeInMillis());
        endDate = new Date(date.get(date.size() - 1).getTimeInMillis());
        // The calendar values are full timestamps; sdfAPI keeps only their date part.
        callReportDashboardSummary(sdfAPI.format(startDate), sdfAPI.format(endDate));

        String from = Common.sdfFilter.format(startDate);
        String to = Common.sdfFilter.format(endDate);

        tvFilterDate.setText(String.format(getString(R.string.date_filter), from, to));

    }


    /**
     * Takes yyyy-MM-dd strings or nulls. For example, start S and end E give the query fragment
     * "&from=S&to=E", and if either is null the url stays null and is passed on as null. Each
     * entry of reportingType gets its own request, with a callback that captures that type.
     */
    public void callReportDashboardSummary(String startDate, String endDate) {
        String url = null;
        if (startDate != null && endDate != null)
            url = String.format("&from=%s&to=%s", startDate, endDate);


        for (String reportType: reportingType) {
            ReportingAPI.getReportingDashboardSummary(this, url, reportType, new ReportingAPI.reportCallBack() {
                @Override
                public void OnsuccessCallBack(Reporting reporting) {
                    // A null result leaves the previous total and the display unchanged.
                    if(reporting != null) {
                        // The captured key decides which total this response fills; a key matching
                        // none of these updates nothing but still redraws.
                        if (reportType.equalsIgnoreCase(getString(R.string.sim_registration_key))) {
                            // Both branches yield the plain decimal string; for example, 12
                            // becomes "12" and 0 becomes "0".
                            simRegistrationTotal = reporting.getSimRegistrationTotal()!= 0 ?Integer.toString(reporting.getSimRegistrationTotal()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.sim_replacement_key))) {
                            simReplacementTotal = reporting.getSimReplacementTotal()!= 0 ?Integer.toString(reporting.getSimReplacementTotal()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.churn_total_key))) {
                            churnTotal = reporting.getChurnTotal() != 0 ? Integer.toString(reporting.getChurnTotal()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.port_in_key))) {
                            portInTotal = reporting.getPortInTotal()!= 0 ? Integer.toString(reporting.getPortInTotal()):"0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.port_out_total_key))) {
                            portOutTotal = reporting.getPortOutTotal() != 0 ? Integer.toString(reporting.getPortOutTotal()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.top_up_key))) {
                            topUpAmount = reporting.getTopUpAmount() != 0 ? Integer.toString(reporting.getTopUpAmount()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.subscription_key))) {
                            subscriptionTotal = reporting.getSubscriptionTotal() != 0 ? Integer.toString(reporting.getSubscriptionTotal()) : "0";
                        } else if (reportType.equalsIgnoreCase(getString(R.string.subscriber_total_key))) {
                            subscriberTotal = reporting.getSubscriberTotal() != 0 ? Integer.toString(reporting.getSubscriberTotal()) : "0";
                        }
                        // Redraws every card even though only one total changed, because each bind
                        // reads the totals from these fields.
                        reportingListRV.getAdapter().notifyDataSetChanged();
                    }

                }
            });
        }


    }


    public class ReportingAdaptor extends RecyclerView.Adapter<ReportingViewHolder> {

        @Override
        public ReportingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // attaches it.
            View view = getLayoutInflater().inflate(R.layout.item_reporting_icon, parent, false);
            // Both sides come from the same screen-based call with factor 0.41, so every cell is
            // square.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(widthBaseOnScreenSize(0.41), widthBaseOnScreenSize(0.41));
            view.setLayoutParams(layoutParams);
            return new ReportingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReportingViewHolder holder, final int position) {

            holder.tvName.setText(mReportingList.get(position));
            // The type key at this position selects the cell's icon, its total and its click
            // target.
            String currentReportType = reportingType.get(position);
            // Holders are reused, so tvRM is hidden first; only the top-up branch shows it again.
            holder.tvRM.setVisibility(View.GONE);

            if (currentReportType.equalsIgnoreCase(getString(R.string.subscription_key))) {
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_subscription));
                // Count totals get a leading "#", so "12" shows as "#12".
                holder.tvTotal.setText(String.format("#%s", subscriptionTotal));
            } else if (currentReportType.equalsIgnoreCase(getString(R.string.subscriber_total_key))) {
                holder.tvRM.setVisibility(View.GONE);
                holder.tvTotal.setText(String.format("#%s", subscriberTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_totalsubs));
            } else if (currentReportType.equalsIgnoreCase(getString(R.string.port_in_key))) {
                holder.tvTotal.setText(portInTotal);
                holder.tvTotal.setText(String.format("#%s", portInTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_portin));
            }else if (currentReportType.equalsIgnoreCase(getString(R.string.sim_replacement_key))) {
                holder.tvRM.setVisibility(View.GONE);
                holder.tvTotal.setText(String.format("#%s", simReplacementTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_simreplacement));
            } else if (currentReportType.equalsIgnoreCase(getString(R.string.sim_registration_key))) {
                holder.tvTotal.setText(String.format("#%s", simRegistrationTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_simreg));
            } else if (currentReportType.equalsIgnoreCase(getString(R.string.port_out_total_key))) {
                holder.tvTotal.setText(String.format("#%s", portOutTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_portout));
            } else if (currentReportType.equalsIgnoreCase(getString(R.string.top_up_key))) {
                holder.tvRM.setVisibility(View.VISIBLE);
                // The top-up amount is shown without "#", next to the now visible tvRM.
                holder.tvTotal.setText(topUpAmount);
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_topup));
            }  else if (currentReportType.equalsIgnoreCase(getString(R.string.churn_total_key))) {
                holder.tvTotal.setText(String.format("#%s", churnTotal));
                holder.iv_reporting.setImageDrawable(getResources().getDrawable(R.drawable.ic_reporting_churn));
            }


            // A new listener on each bind captures this cell's type, so a reused holder opens the
            // screen for its current position.
            holder.iv_reporting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type 1 opens Reporting_MySubscriberAc, and any other value opens
                    // Reporting_TypeAc. The subscriber card is the one that sets type 1.
                    type = currentReportType.equalsIgnoreCase(getString(R.string.subscriber_total_key)) ? 1 : 0;
                    Intent intent = new Intent(mContext, type == 1 ? Reporting_MySubscriberAc.class :Reporting_TypeAc.class);
                    // Dates are sent as epoch milliseconds only when a range is set; otherwise the
                    // detail screen receives just the type.
                    if(startDate != null && endDate != null) {
                        intent.putExtra("startDate", startDate.getTime());
                        intent.putExtra("endDate", endDate.getTime());
                    }
                    intent.putExtra("currentItem", currentReportType);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the names list, not from reportingType.
            return mReportingList.size();
        }
    }

    public class ReportingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTotal)
        TextView tvTotal;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.iv_reporting)
        ImageView iv_reporting;
        @BindView(R.id.arrowiv)
        ImageView arrowiv;
        @BindView(R.id.tvRM)
        TextView tvRM;

        public ReportingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
