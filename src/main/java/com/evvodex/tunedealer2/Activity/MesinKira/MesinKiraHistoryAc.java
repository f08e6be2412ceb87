/*
 * Lists records fetched through GeneralAPI.getMesinKiraList for a date range. The range defaults
 * to the past month and can be changed through a CalenderFragment dialog that reports back via
 * setDateCallback. The range is stored in startDate and endDate as yyyy-MM-dd strings, while the
 * label shows it through Common.sdfFilter. Each fetch, whether from start-up, a new range or a
 * pull to refresh, replaces historyList and sets a new adapter when results exist, or shows the
 * no-record view when the list is empty.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Model.GetMesinKiraPosResp;
import com.evvodex.tunedealer2.Model.MesinKiraPos;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MesinKiraHistoryAc extends BaseActivity implements CalenderFragment.FilterByDates {

    @BindView(R.id.cvFilterDate)
    CardView cvFilterDate;
    @BindView(R.id.tvFilterDate)
    TextView tvFilterDate;
    @BindView(R.id.rvMesinKiraHistory)
    RecyclerView rvMesinKiraHistory;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.llNoRecordRefresh)
    LinearLayout llNoRecordRefresh;

    public static SimpleDateFormat mTimeFormatter = Locale.getDefault().getLanguage().equals((new Locale("zh")).getLanguage()) ? new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault()) : new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());
    /**
     * Locale.US keeps the yyyy-MM-dd request dates in Western digits whatever the device locale.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String startDate, endDate;
    List<MesinKiraPos> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mesin_kira_history);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.history_record));

        // Must run after ButterKnife.bind, since it writes to tvFilterDate and starts the first
        // fetch.
        populateDefaultDateFilter();

        cvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalenderFragment dialog = new CalenderFragment();
                dialog.show(MesinKiraHistoryAc.this.getSupportFragmentManager(), "CalenderView");
            }
        });

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when the request finishes; the refresh
                // reuses the range currently stored in the fields.
                swRefresh.setRefreshing(false);
                callHistory(startDate, endDate);
            }
        });
    }

    public void populateDefaultDateFilter() {
        Date date = new Date();
        String todayDate = sdf.format(date);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date.getTime());
        // Calendar.add clamps the day: on the 31st of a month that follows a 30-day month, the
        // start date falls on the 30th.
        now.add(Calendar.MONTH, -1); // default range: the last month

        Date previousMonthDate = new Date(now.getTimeInMillis());
        startDate = sdf.format(previousMonthDate);
        endDate = todayDate;

        String startDateText = Common.sdfFilter.format(previousMonthDate);
        String endDateText = Common.sdfFilter.format(date);
        callHistory(startDate, endDate);

        tvFilterDate.setText(String.format(getString(R.string.date_filter), startDateText, endDateText));
    }

    @Override
    public void setDateCallback(List<Calendar> dateList) {
        // Start and end come from the first and last entries of dateList; a single entry gives a
        // one-day range, and an empty list makes get(0) throw.
        startDate = sdf.format(new Date(dateList.get(0).getTimeInMillis()));
        endDate = sdf.format(new Date(dateList.get(dateList.size() - 1).getTimeInMillis()));

        String startDateText = Common.sdfFilter.format(new Date(dateList.get(0).getTimeInMillis()));
        String endDateText = Common.sdfFilter.format(new Date(dateList.get(dateList.size() - 1).getTimeInMillis()));

        callHistory(startDate, endDate);

        tvFilterDate.setText(String.format(getString(R.string.date_filter), startDateText, endDateText));
    }

    void callHistory(String startDate, String endDate) {
        GeneralAPI.getMesinKiraList(this, startDate, endDate, new GeneralAPI.getMesinKiraListCallback() {
            @Override
            public void OnSuccessCallback(boolean IsSuccess, String errorMsg, GetMesinKiraPosResp obj) {
                // When IsSuccess is false no view changes, so whatever the previous fetch showed
                // stays on screen.
                if (IsSuccess) {
                    // Replaces the list reference rather than adding to it, so each fetch shows
                    // only the latest range's results; the response list must be non-null for the
                    // isEmpty check.
                    historyList = obj.getMesinKiraPosList();

                    if (historyList.isEmpty()) {
                        llNoRecordRefresh.setVisibility(View.VISIBLE);
                        rvMesinKiraHistory.setVisibility(View.GONE);
                    } else {
                        llNoRecordRefresh.setVisibility(View.GONE);
                        rvMesinKiraHistory.setVisibility(View.VISIBLE);

                        // A fresh adapter and layout manager are set on each non-empty result
                        // instead of updating the old adapter.
                        HistoryMesinKiraAdapter adapter = new HistoryMesinKiraAdapter(MesinKiraHistoryAc.this, historyList);
                        rvMesinKiraHistory.setAdapter(adapter);
                        rvMesinKiraHistory.setLayoutManager(new LinearLayoutManager(MesinKiraHistoryAc.this, LinearLayoutManager.VERTICAL, false));
                    }
                }
            }
        });
    }
}
