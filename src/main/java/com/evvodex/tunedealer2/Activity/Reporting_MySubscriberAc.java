/*
 * Looks up a usage summary for a typed mobile number, optionally limited to a date range picked in
 * a calendar dialog, and shows it as a single list row. Edits to the number field are debounced by
 * 500 ms on a Timer, and when validation passes the number is stored in mobileNo and the service
 * is called. The calendar callback, the reset link and the submit button query again with the
 * stored number and the current range, or show the empty panel when no validated number is stored.
 * A non-empty response replaces mSummaryDetailList, which the adapter reads to fill its one row.
 */
package com.evvodex.tunedealer2.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Model.Reporting;
import com.evvodex.tunedealer2.Model.SummaryDetailsList;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.Services.ReportingAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Reporting_MySubscriberAc extends BaseActivity implements CalenderFragment.FilterByDates {

    /**
     * Last non-empty summary returned by the service. It is null until the first one arrives,
     * which keeps the list at zero rows, and each entry is a key/value pair read by
     * onBindViewHolder.
     */
    private List<SummaryDetailsList> mSummaryDetailList;

    @BindView(R.id.cvFilterDate)
    CardView cvFilterDate;

    @BindView(R.id.reportingListRV)
    RecyclerView reportingListRV;

    @BindView(R.id.llNoNumber)
    LinearLayout llNoNumber;

    @BindView(R.id.etMobileNo)
    EditText etMobileNo;

    @BindView(R.id.ivclearText)
    ImageView ivClearText;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.tvFilterDate)
    TextView tvFilterDate;

    /**
     * Range bounds as yyyy-MM-dd strings. setDateCallback sets both together and resetDate clears
     * both together, so they are either both null or both set.
     */
    String startDate, endDate;

    /**
     * Set only after the debounced validation passes, and cleared by any edit and by the clear
     * icon. While null, submit, reset and date selection show the empty panel instead of calling
     * the service.
     */
    String mobileNo;

    /**
     * The debounce timer currently in use by the number field, cancelled when the activity is
     * destroyed.
     */
    private Timer mLookupTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reporting_subscriber);
        SetAppToolbarTitle(getString(R.string.my_subscribers));

        ButterKnife.bind(this);

        reportingListRV.setNestedScrollingEnabled(false);

        // A freshly inflated list has no adapter, so the first branch attaches the adapter and a
        // vertical layout manager; the adapter reads this activity's fields directly rather than
        // holding its own data.
        if (reportingListRV.getAdapter() == null) {
            reportingListRV.setAdapter(new Reporting_MySubscriberAdapter());
            reportingListRV.setLayoutManager(new LinearLayoutManager(Reporting_MySubscriberAc.this, LinearLayoutManager.VERTICAL, false));
        } else {
            reportingListRV.getAdapter().notifyDataSetChanged();
        }

        etMobileNo.addTextChangedListener(new TextWatcher() {
            // Half-second quiet period before a lookup; mtimer starts as an unscheduled timer so
            // the first afterTextChanged has something to cancel.
            final long DELAY = 500;
            Timer mtimer = new Timer();

            // Any edit hides the results and shows the empty panel until a new lookup succeeds,
            // and the clear icon is shown only while the field has text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    llNoNumber.setVisibility(View.VISIBLE);
                    reportingListRV.setVisibility(View.GONE);
                    ivClearText.setVisibility(View.GONE);
                } else {
                    llNoNumber.setVisibility(View.VISIBLE);
                    reportingListRV.setVisibility(View.GONE);
                    ivClearText.setVisibility(View.VISIBLE);
                    ivClearText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the text fires this watcher again, which hides the icon and
                            // schedules a new debounced check.
                            etMobileNo.getText().clear();
                            mobileNo = null;
                        }
                    });
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Each keystroke cancels the pending timer and starts a new one, so the task runs only
            // after DELAY ms without typing; entering five digits quickly yields a single check.
            public void afterTextChanged(final Editable s) {
                // An edited number is not queried until it validates again.
                mobileNo = null;
                //every input characters resets the last timer
                mtimer.cancel();
                //Redefine Timer
                mtimer = new Timer();
                // Stored so that onDestroy can cancel whichever lookup is still pending.
                mLookupTimer = mtimer;
                TimerTask timertask = new TimerTask() {

                    @Override
                    public void run() {
                        // Timer tasks run on the timer's background thread, but the validation and
                        // the service call touch views, so they are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An invalid number makes no call and leaves mobileNo null.
                                if (Common.validateMobileNumber(Reporting_MySubscriberAc.this.etMobileNo, Reporting_MySubscriberAc.this)) {
                                    // Stored before the call so the reset, date and submit paths
                                    // can reuse the validated number.
                                    mobileNo = s.toString();
                                    // With no range chosen, the lookup runs without date bounds.
                                    if (startDate == null && endDate == null) {
                                        callmySubscriber(null, null, mobileNo);
                                    } else {
                                        callmySubscriber(startDate, endDate, mobileNo);
                                    }
                                }
                            }
                        });
                    }

                };
                mtimer.schedule(timertask, DELAY);
            }

        });

        // This activity implements CalenderFragment.FilterByDates, whose setDateCallback receives
        // the days chosen in this dialog.
        cvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalenderFragment calenderFragment = new CalenderFragment();
                calenderFragment.show(getSupportFragmentManager(), "CalenderView");
            }
        });

        // Runs the lookup again for the stored number, adding the range only when both dates
        // exist; without a validated number it only shows the empty panel.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNo != null && startDate != null && endDate != null) {
                    callmySubscriber(startDate, endDate, mobileNo);
                } else if (mobileNo != null) {
                    callmySubscriber(null, null, mobileNo);
                } else {
                    llNoNumber.setVisibility(View.VISIBLE);
                    reportingListRV.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows at most one row, the summary for mobileNo, built from mSummaryDetailList.
     */
    public class Reporting_MySubscriberAdapter extends RecyclerView.Adapter<ReportingSubscriberViewHolder> {

        @Override
        public ReportingSubscriberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_reporting_subscribers, parent, false);
            return new ReportingSubscriberViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ReportingSubscriberViewHolder holder, int position) {
            if (mSummaryDetailList != null) {
                holder.tvSimNo.setText(mobileNo);
                // Each known key, matched without regard to case, fills its TextView; unknown keys
                // are ignored and a repeated key leaves its last value showing. SIM type and
                // top-up are not filled here.
                for (SummaryDetailsList summaryDetailsList : mSummaryDetailList) {
                    if (summaryDetailsList.getKey().equalsIgnoreCase("creditsAmt"))
                        holder.tvCreditsamount.setText(summaryDetailsList.getValue());
                    if (summaryDetailsList.getKey().equalsIgnoreCase("debitsAmt"))
                        holder.tvDebitamount.setText(summaryDetailsList.getValue());
                    if (summaryDetailsList.getKey().equalsIgnoreCase("dataAmt"))
                        holder.tvDataUsage.setText(summaryDetailsList.getValue());
                    if (summaryDetailsList.getKey().equalsIgnoreCase("voiceAmt"))
                        holder.tvVoiceamount.setText(summaryDetailsList.getValue());
                    if (summaryDetailsList.getKey().equalsIgnoreCase("smsAmt"))
                        holder.tvSMSamount.setText(summaryDetailsList.getValue());

                }
            }
        }

        @Override
        public int getItemCount() {
            // One row once any summary has arrived, none before.
            if (mSummaryDetailList != null)
                return 1;
            else
                return 0;
        }

    }


    /**
     * Its TextView fields are assigned by ButterKnife.bind in the constructor through the matching
     * binding class and are read in onBindViewHolder.
     */
    public class ReportingSubscriberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSimNo)
        TextView tvSimNo;

        @BindView(R.id.tvSimType)
        TextView tvSimType;

        @BindView(R.id.tvTopUpAmount)
        TextView tvTopUpamount;

        @BindView(R.id.tvVoiceAmount)
        TextView tvVoiceamount;

        @BindView(R.id.tvSMSamount)
        TextView tvSMSamount;

        @BindView(R.id.tvDataUsage)
        TextView tvDataUsage;

        @BindView(R.id.tvCreditsamount)
        TextView tvCreditsamount;

        @BindView(R.id.tvDebitamount)
        TextView tvDebitamount;

        public ReportingSubscriberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling discards a scheduled lookup so that it cannot post UI work to this activity
        // after it is destroyed.
        if (mLookupTimer != null) {
            mLookupTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Attached to the reset link by the binding class.
     */
    @OnClick(R.id.tvResetFilter)
    void onReset() {
        resetDate();
    }

    /**
     * Clears the range, restores the placeholder label and queries the stored number again without
     * dates.
     */
    private void resetDate() {
        startDate = null;
        endDate = null;
        tvFilterDate.setText(getString(R.string.filter_date));
        if (mobileNo != null) {
            callmySubscriber(null, null, mobileNo);
        } else {
            llNoNumber.setVisibility(View.VISIBLE);
            reportingListRV.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the first and last calendars as the range bounds, so the list is expected in order
     * with at least one entry; get(0) on an empty list throws. A single day gives equal start and
     * end, and the US locale keeps the digits ASCII for the query.
     */
    @Override
    public void setDateCallback(List<Calendar> calendars) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date fromDate = new Date(calendars.get(0).getTimeInMillis());
        startDate = dateformat.format(fromDate);

        Date toDate = new Date(calendars.get(calendars.size() - 1).getTimeInMillis());
        endDate = dateformat.format(toDate);

        tvFilterDate.setText(startDate + "-" + endDate);
        if (mobileNo != null) {
            callmySubscriber(startDate, endDate, mobileNo);
        } else {
            llNoNumber.setVisibility(View.VISIBLE);
            reportingListRV.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the query suffix ?from=<start>&to=<end> only when both dates are given and otherwise
     * passes null; the number is always passed as its own argument.
     */
    private void callmySubscriber(String startDate, String endDate, String mobileNo) {

        String params = null;
        if (startDate != null && endDate != null) {
            params = String.format("?from=%s&to=%s", startDate, endDate);
        }


        if (params != null) {
            ReportingAPI.getMySubscriber(this, params, mobileNo, new ReportingAPI.mySubscriberCallBack() {
                @Override
                public void OnsuccessCallBack(Reporting reporting, List<SummaryDetailsList> summaryDetailsLists) {
                    // A null or empty answer shows the empty panel and leaves the earlier
                    // mSummaryDetailList in place, hidden.
                    if (summaryDetailsLists == null || summaryDetailsLists.size() == 0) {
                        reportingListRV.setVisibility(View.GONE);
                        llNoNumber.setVisibility(View.VISIBLE);

                    } else {
                        llNoNumber.setVisibility(View.GONE);
                        reportingListRV.setVisibility(View.VISIBLE);
                        // Replacing the list and notifying binds the single row again with the new
                        // values.
                        mSummaryDetailList = summaryDetailsLists;
                        reportingListRV.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Same handling as the ranged call, without the date parameters.
            ReportingAPI.getMySubscriber(this, null, mobileNo, new ReportingAPI.mySubscriberCallBack() {
                @Override
                public void OnsuccessCallBack(Reporting reporting, List<SummaryDetailsList> summaryDetailsLists) {
                    if (summaryDetailsLists == null || summaryDetailsLists.size() == 0) {
                        reportingListRV.setVisibility(View.GONE);
                        llNoNumber.setVisibility(View.VISIBLE);

                    } else {
                        llNoNumber.setVisibility(View.GONE);
                        reportingListRV.setVisibility(View.VISIBLE);
                        mSummaryDetailList = summaryDetailsLists;
                        reportingListRV.getAdapter().notifyDataSetChanged();
                    }

                }
            });
        }
    }

}
