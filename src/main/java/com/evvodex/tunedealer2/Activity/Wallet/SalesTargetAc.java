/*
 * Shows a dealer's sales against target for a month the user picks. onCreate fills a spinner with
 * the current month and the months before it, and each selection calls updateData. updateData
 * parses the label back to a date, sends it as "yyyy-MM" to GeneralAPI.getSalesAndTarget, and
 * fills the summary, the date-range text and a two-cell grid from the reply. The reply is kept in
 * salesAndTargetResp, which SalesTargetAdapter reads at bind time. monthSpinnerSDF must stay the
 * formatter used both to build and to parse the labels, or parsing fails.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Extension.DateExtension;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.SalesAndTarget.SalesAndTargetResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SalesTargetAc extends BaseActivity {

    @BindView(R.id.llSalesNTarget)
    LinearLayout llSalesNTarget;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.spnSalesTargetMonth)
    Spinner spnSalesTargetMonth; //spinner for month selection
    @BindView(R.id.rvSalesNTarget)
    RecyclerView rvSalesNTarget; //recyclerview for display sales n target result
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord; //TextView for no record message
    @BindView(R.id.tvDateRange)
    TextView tvDateRange;

    /**
     * Set only when a reply arrives for the period that is still selected; the adapter reads it
     * when it binds, so it must be set before the adapter is attached.
     */
    private SalesAndTargetResp salesAndTargetResp; //object to store sales and target response
    String[] months;
    /**
     * Ordered newest first, so position 0 is the current month and position n is n months back;
     * the filter only drops the oldest entries, so this mapping holds.
     */
    ArrayList<String> filterDateList = new ArrayList<>(); //list of string to store the filter period data
    SimpleDateFormat monthSpinnerSDF, sdfAPI; //SDF to format spinner data and SDF for API dates
    /**
     * Has no locale, so the month sent to the API is always in digits, e.g. "2024-03".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    Calendar cal;
    int selectedYear, selectedMonth;
    /**
     * Index into filterDateList; the reply callback compares it with the index captured at request
     * time.
     */
    int selectedPeriod = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_target);
        SetAppToolbarTitle(getString(R.string.SNT_sales_vs_target));
        ButterKnife.bind(this);

        months = getResources().getStringArray(R.array.month_array); // get all month from string array

        cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR); //set current year as default
        selectedMonth = cal.get(Calendar.MONTH); //set current month as default

        sdfAPI = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String getDate = months[selectedMonth];
        //format the spinner month depending on locale, else will set to default
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            monthSpinnerSDF = new SimpleDateFormat("yyyy年MMM", Locale.getDefault());
        } else {
            monthSpinnerSDF = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        }

        // i runs from 0 down to -11, twelve iterations in all.
        for (int i = 0; i > -12; i--) { //create spinner records for the current month and the 11 months before it
            // A fresh calendar each time makes add offset from today rather than pile up across
            // iterations.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, i); //for every loop subtract 1 month
            String record = monthSpinnerSDF.format(calendar.getTime());
            // Example: in February 2024, i = -2 gives December 2023, which is dropped, so only two
            // entries remain.
            if (calendar.get(Calendar.YEAR) > 2023) { //only keep records later than 2023
                filterDateList.add(record);
            }
        }

        customSpinnerAdapter customAdapter = new customSpinnerAdapter(this, R.layout.custom_incentive_spinner_item, filterDateList);
        spnSalesTargetMonth.setAdapter(customAdapter);
        // Every selection, including the first one made by setSelection, starts a new request.
        spnSalesTargetMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                customAdapter.setSelection(position);
                selectedPeriod = position;
                updateData(); //call api based on period
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnSalesTargetMonth.setSelection(0); //set selection to default value

    }

    //function to call sales and target api
    void updateData(){
        // selectedPeriod always indexes filterDateList because it is set only from spinner
        // positions over that list.
        String periodResult = filterDateList.get(selectedPeriod); //get spinner value
        // Captured as final so the callback can tell whether the user changed months while the
        // request was in flight.
        final int requestedPeriod = selectedPeriod;
        try {
            // The label has no day, so the parsed date falls on the 1st; "Mar 2024" becomes
            // 2024-03-01 and sdf formats it as "2024-03".
            Date date = monthSpinnerSDF.parse(periodResult); //parse spinner value
            GeneralAPI.getSalesAndTarget(SalesTargetAc.this, sdf.format(date), new GeneralAPI.getSalesAndTargetCallback() {
                @Override
                public void OnSuccessCallback(SalesAndTargetResp salesAndTargetResp) {
                    // A reply for a period that is no longer selected is ignored.
                    if (requestedPeriod != selectedPeriod) {
                        return;
                    }
                    SalesTargetAc.this.salesAndTargetResp = salesAndTargetResp;
                    // The title reuses the spinner label, so it matches the locale format of the
                    // list.
                    tvSummary.setText(String.format(getString(R.string.summary_for_month), spnSalesTargetMonth.getSelectedItem().toString()));

                    Calendar calendar = Calendar.getInstance();
                    // The range line shows only for the current month, and not on the 1st, when no
                    // day of this month has passed yet.
                    if (selectedPeriod != 0 || Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(calendar.getTime())) == 1){
                        tvDateRange.setVisibility(View.GONE);
                    } else {
                        tvDateRange.setVisibility(View.VISIBLE);
                    }

                    // Adding -1 to a day field moves the date back one day, to yesterday.
                    calendar.add(Calendar.DAY_OF_WEEK, -1);
                    // Day of month for yesterday, which ends the range; yesterday can fall in last
                    // month only if today is the 1st, and then the line is hidden.
                    int dayOfMonth = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(calendar.getTime()));

                    // Example: on the 2nd, yesterday is the 1st, so "yesterday" is shown; on the
                    // 15th, the range runs from 1 to 14.
                    if (dayOfMonth == 1) {
                        tvDateRange.setText(R.string.yesterday);
                    } else {
                        tvDateRange.setText(String.format(getString(R.string.SNT_date_range), DateExtension.convertToDate(1), DateExtension.convertToDate(dayOfMonth)));
                    }

                    // Both parts must be present because the adapter always binds two cells, one
                    // reading each part.
                    if (salesAndTargetResp.getAwr() != null && salesAndTargetResp.getDataPlan() != null) {
                        llSalesNTarget.setVisibility(View.VISIBLE); //show whole layout
                        tvNoRecord.setVisibility(View.GONE); //hide no record message
                        // Two columns, so the AWR and data plan cells sit side by side in one row.
                        rvSalesNTarget.setLayoutManager(new GridLayoutManager(SalesTargetAc.this, 2, GridLayoutManager.VERTICAL, false));
                        // A new adapter per reply makes the grid rebind from the newly stored
                        // response.
                        rvSalesNTarget.setAdapter(new SalesTargetAdapter()); //set records to recyclerview
                    } else {
                        llSalesNTarget.setVisibility(View.GONE); //hide whole layout
                        tvNoRecord.setVisibility(View.VISIBLE); //show no record message
                        tvNoRecord.setText(R.string.sales_and_target_unable_to_retrieve);
                    }
                }

                @Override
                public void OnFailCallback(String error) {
                    // A failure for any period replaces the view with the error message and also
                    // shows a warning dialog.
                    llSalesNTarget.setVisibility(View.GONE); //hide whole layout
                    tvNoRecord.setVisibility(View.VISIBLE);
                    tvNoRecord.setText(R.string.sales_and_target_unable_to_retrieve);
                    showCustomDialogBox(getResources().getString(R.string.okay),"", getResources().getString(R.string.warning), getResources().getString(R.string.sales_and_target_unable_to_retrieve), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
                }
            });
        } catch (ParseException e) {
            // If the label does not parse, no request is sent, and the view keeps what it showed
            // before.
            e.printStackTrace();
        }
    }


    //adapter to show sales and target records
    public class SalesTargetAdapter extends RecyclerView.Adapter<SalesTargetAdapter.ViewHolder> {

        /**
         * Inflates a new item view without attaching it; the RecyclerView attaches it.
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_sales_and_target, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Position 0 shows the AWR figures and any other position shows data plan figures,
            // matching the fixed count of two.
            if (position == 0) {
                holder.tvTarget.setText(getString(R.string.incentive_awr));
                holder.ivTarget.setImageDrawable(getResources().getDrawable(R.drawable.ic_incentive_awr));
                holder.tvSalesValue.setText(String.format(getString(R.string.SNT_sales), salesAndTargetResp.getAwr().getSalesValue()));
                holder.tvTargetValue.setText(String.format(getString(R.string.SNT_target), salesAndTargetResp.getAwr().getTargetValue()));
            } else {
                holder.tvTarget.setText(R.string.incentive_dataplan);
                holder.ivTarget.setImageDrawable(getResources().getDrawable(R.drawable.ic_incentive_dataplan));
                holder.tvSalesValue.setText(String.format(getString(R.string.SNT_sales), salesAndTargetResp.getDataPlan().getSalesValue()));
                holder.tvTargetValue.setText(String.format(getString(R.string.SNT_target), salesAndTargetResp.getDataPlan().getTargetValue()));
            }
        }

        @Override
        public int getItemCount() {
            return 2; // HARDCODE 2 for AWR and DATAPLAN
        }

        /**
         * Looks up the four item views once per holder so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivTarget;
            TextView tvTarget, tvSalesValue, tvTargetValue;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivTarget = itemView.findViewById(R.id.ivTarget);
                tvTarget = itemView.findViewById(R.id.tvTarget);
                tvSalesValue = itemView.findViewById(R.id.tvSalesValue);
                tvTargetValue = itemView.findViewById(R.id.tvTargetValue);
            }
        }
    }

}
