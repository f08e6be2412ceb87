/*
 * Shows a dealer's incentive summary for one of the last twelve months, chosen from a spinner.
 * Choosing a month turns its label back into a date, formats it as yyyy-MM and calls getIncentive.
 * The success callback of getIncentive fills in the total, the incentiveObj field and a two-column
 * grid of category amounts drawn by IncentiveAdapter. setupView then shows one of two things: the
 * preliminary estimate block for the current month, or, for earlier months, a button that fetches
 * the same period again with the PDF flag and opens the report dialog once that response arrives.
 * The selectedDate field carries the period from the spinner's fetch to the button's fetch.
 */
package com.evvodex.tunedealer2.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.IncentiveReportDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Extension.DateExtension;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.Incentive;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.ViewModel.Incentive.IncentiveRVModel;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IncentiveAc extends BaseActivity {
    Calendar cal;

    @BindView(R.id.btnViewDocument)
    Button btnViewDocument;

    @BindView(R.id.spnIncentiveMonth)
    Spinner spnIncentiveMonth;

    @BindView(R.id.tvPreliminaryEstimate)
    TextView tvPreliminaryEstimate;

    @BindView(R.id.llPreliminaryEstimate)
    LinearLayout llPreliminaryEstimate;

    @BindView(R.id.tvSummary)
    TextView tvSummary;

    @BindView(R.id.tvIncentiveTotalAmount)
    TextView tvIncentiveTotalAmount;

    @BindView(R.id.rvIncentive)
    RecyclerView rvIncentive;

    SimpleDateFormat sdf;
    /**
     * Formats the spinner labels and also parses them back in the listener, so both uses must
     * share one pattern; if only one side's pattern changed, parsing would fail and the fetch
     * would be skipped.
     */
    SimpleDateFormat monthSpinnerSDF;
    SimpleDateFormat sdfAPI;
    Incentive incentiveObj = new Incentive();
    String consolidatedPdf, incentivePdf;
    /**
     * Period last passed to getIncentive, in yyyy-MM form from the spinner; the View Document
     * button reuses it, so it always matches the most recent spinner fetch.
     */
    String selectedDate;
    int selectedYear, selectedMonth;
    String pdfURL;
    DecimalFormat mFormat = new DecimalFormat("00");
    /**
     * Holds twelve month labels with index 0 the current month; setupView compares the selected
     * label with entry 0 to decide whether the current month is on screen.
     */
    ArrayList<String> filterDateList = new ArrayList<>();
    /**
     * Period format sent to the API; a label parsed by monthSpinnerSDF lands on day 1 of its
     * month, so this yields only year and two-digit month, e.g. a March label gives the year
     * followed by -03.
     */
    SimpleDateFormat apiSDF = new SimpleDateFormat("yyyy-MM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_incentive);
        SetAppToolbarTitle(getString(R.string.incentive_title));

        ButterKnife.bind(this);

        rvIncentive.setNestedScrollingEnabled(false);
        // Category tiles are laid out two per row, scrolling vertically.
        rvIncentive.setLayoutManager(new GridLayoutManager(IncentiveAc.this, 2, GridLayoutManager.VERTICAL, false));

        String[] monthStr = getResources().getStringArray(R.array.month_array);

        cal = Calendar.getInstance();
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);

        // Chinese locales get a year-first pattern with 年 and 日 markers; every other locale gets
        // month name then year.
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
        {
            sdf = new SimpleDateFormat("yyyy年MMMdd日", Locale.getDefault());
        }
        else
        {
            sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        }

        sdfAPI = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
        {
            monthSpinnerSDF = new SimpleDateFormat("yyyy年MMM", Locale.getDefault());
        }
        else
        {
            monthSpinnerSDF = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        }
        
        // i runs 0, -1, … -11, so there are twelve labels from this month back to eleven months
        // ago; each pass starts from a fresh Calendar, so every offset is measured from today.
        for (int i = 0; i > -12; i--)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, i);

            filterDateList.add(monthSpinnerSDF.format(calendar.getTime()));
        }

        customSpinnerAdapter spnAdapter = new customSpinnerAdapter(this, R.layout.custom_incentive_spinner_item, filterDateList);
        spnIncentiveMonth.setAdapter(spnAdapter);

        spnIncentiveMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnAdapter.setSelection(position);

                String dateTemp = spnIncentiveMonth.getSelectedItem().toString();
                try {
                    // If the label fails to parse, or parses to null, the fetch is skipped, but
                    // setupView below still runs.
                    Date date = monthSpinnerSDF.parse(dateTemp);
                    if (date != null)
                    {
                        String newDate = apiSDF.format(date);
                        // Plain summary request with no follow-up action; the response arrives
                        // later through the callback, so the total and grid update after setupView
                        // has already run.
                        getIncentive("?period=", newDate, false, null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                setupView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Index 0 is the current month.
        spnIncentiveMonth.setSelection(0);

        Calendar preliminaryCal = Calendar.getInstance();
        // The preliminary estimate names next month, so one month is added to today.
        preliminaryCal.add(Calendar.MONTH, 1);

        SimpleDateFormat preliminary;
        // Both branches build the same pattern, so the month is the locale's short month name
        // either way.
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
        {
            preliminary = new SimpleDateFormat("MMM", Locale.getDefault());
        }
        else
        {
            preliminary = new SimpleDateFormat("MMM", Locale.getDefault());
        }
        String month = preliminary.format(preliminaryCal.getTime());
        String date = DateExtension.convertToDate(7);

        // For non-Chinese locales the day text from DateExtension.convertToDate(7) comes before
        // the month; the Chinese branch below puts it after the month.
        String preliminaryString = date + " " + month;

        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
        {
            preliminaryString = month + DateExtension.convertToDate(7);
        }
        // The resource string is a format template; the date text is inserted and the result is
        // rendered as HTML through Html.fromHtml.
        tvPreliminaryEstimate.setText(Html.fromHtml(String.format(getString(R.string.preliminary_estimate_desc), preliminaryString)));
        // Lays out the summary and button for the initial selection directly, separately from the
        // listener.
        setupView();
    }

    /**
     * Lays out the screen for the selected month. For the current month it hides the document
     * button, shows the preliminary estimate and adds a suffix naming the days covered so far.
     * Example: on the 15th, yesterday is the 14th, so the suffix uses convertToDate(1) and
     * convertToDate(14); on the 2nd, yesterday is the 1st, so the suffix is the "yesterday"
     * string; on the 1st there is no suffix. Earlier months get a plain summary and a wired
     * document button.
     */
    private void setupView()
    {
        String selectedLabel = spnIncentiveMonth.getSelectedItem().toString();
        if (selectedLabel.equalsIgnoreCase(filterDateList.get(0)))
        {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
            // Day of the month as a number from 1 to 31.
            int currentDay = Integer.parseInt(sdf.format(cal.getTime()));
            System.out.println(currentDay);
            if (currentDay == 1)
            {
                tvSummary.setText(String.format(getString(R.string.summary_for_month), spnIncentiveMonth.getSelectedItem().toString()));
            }
            else
            {
                // Steps back one calendar day; adding to DAY_OF_WEEK moves the date the same way a
                // day-of-month add does, crossing into the previous month when needed.
                cal.add(Calendar.DAY_OF_WEEK, -1);
                SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
                int day = Integer.parseInt(sdfDay.format(cal.getTime()));
                if (day == 1)
                {
                    tvSummary.setText(String.format(getString(R.string.summary_for_month), spnIncentiveMonth.getSelectedItem().toString()) + " " + "(" + getString(R.string.yesterday) + ")");
                }
                else
                {
                    tvSummary.setText(String.format(getString(R.string.summary_for_month), spnIncentiveMonth.getSelectedItem().toString()) + " " + "(" + String.format(getString(R.string.month_to_month), DateExtension.convertToDate(1), DateExtension.convertToDate(day) + ")"));
                }
            }
            btnViewDocument.setVisibility(View.GONE);
            llPreliminaryEstimate.setVisibility(View.VISIBLE);
        }
        else
        {
            tvSummary.setText(String.format(getString(R.string.summary_for_month), spnIncentiveMonth.getSelectedItem().toString()));
            llPreliminaryEstimate.setVisibility(View.GONE);
            btnViewDocument.setVisibility(View.VISIBLE);
            // Setting the listener replaces any earlier one. A click fetches selectedDate again
            // with the PDF flag; the dialog opens only on success, after incentiveObj holds that
            // response.
            btnViewDocument.setOnClickListener(view -> {
                getIncentive("?period=", selectedDate, true, new Runnable() {
                    @Override
                    public void run() {
                        IncentiveReportDialogBoxHelper fragmentDialog = new IncentiveReportDialogBoxHelper(IncentiveAc.this);
                        fragmentDialog.setIncentiveEntity(incentiveObj);
                        fragmentDialog.show(getSupportFragmentManager(), "IncentiveDocumentDialog");
                    }
                });
            });
        }
    }



    /**
     * Stores the period, then requests the summary; in PDF mode the extra query parameter is
     * appended to the period value itself. On success it rebuilds the total, the grid and the PDF
     * URL fields, then runs the optional runnable; on failure it shows an error dialog and the
     * runnable never runs.
     */
    private void getIncentive(String periodKey, String selectedDate, boolean isPDF, Runnable runnable) {
        this.selectedDate = selectedDate;
        GeneralAPI.getIncentiveSummary(IncentiveAc.this, periodKey, isPDF ? selectedDate + "&getXiusPdf=true" : selectedDate, new GeneralAPI.incentiveSummaryCallback() {
            @Override
            public void OnSuccessCallback(Incentive incentiveModel, boolean isPDF) {
                // Each success replaces the shared incentiveObj, which the report dialog reads.
                incentiveObj = incentiveModel;
                List<IncentiveRVModel> dataSet = new ArrayList<>();
                // The total is turned into a string before Common.displayCurrencyWithComma formats
                // it.
                tvIncentiveTotalAmount.setText(Common.displayCurrencyWithComma(String.valueOf(incentiveModel.getTotalAmount())));
                IncentiveRVModel awr = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_awr))
                        .setImage(getResources().getDrawable(R.drawable.ic_incentive_awr))
                        .setValue(incentiveModel.getAwrAmount());

                IncentiveRVModel mnp = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_mnp))
                        .setImage(getResources().getDrawable(R.drawable.ic_incentive_mnp))
                        .setValue(incentiveModel.getMnpAmount());

                IncentiveRVModel perpetual = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_perpetual))
                        .setImage(getResources().getDrawable(R.drawable.ic_incentive_perpetual))
                        .setValue(incentiveModel.getPerpetualAmount());

                IncentiveRVModel dataplan = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_dataplan))
                        .setImage(getResources().getDrawable(R.drawable.ic_incentive_dataplan))
                        .setValue(incentiveModel.getDataPlanAmount());

                IncentiveRVModel ttl = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_ttl))
                        .setImage(getResources().getDrawable(R.drawable.ic_mlm_ttl))
                        .setValue(incentiveModel.getMlmIncentiveAmount());

                IncentiveRVModel ttlProjected = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_ttl_projected))
                        .setImage(getResources().getDrawable(R.drawable.ic_mlm_ttl_projected))
                        .setValue(incentiveModel.getMlmProjectedIncentiveAmount());

                IncentiveRVModel ttlOverride = new IncentiveRVModel()
                        .setTitle(getResources().getString(R.string.incentive_ttl_override))
                        .setImage(getResources().getDrawable(R.drawable.ic_mlm_ttl_projected))
                        .setValue(incentiveModel.getMlmOverrideIncentiveAmount());

                // Any category whose amount is null is left out, so the grid holds from zero to
                // seven tiles, in this order: awr, mnp, data plan, perpetual, ttl, override,
                // projected, which differs from the order they were built in.
                if (incentiveModel.getAwrAmount() != null) {
                    dataSet.add(awr);
                }
                if (incentiveModel.getMnpAmount() != null) {
                    dataSet.add(mnp);
                }
                if (incentiveModel.getDataPlanAmount() != null) {
                    dataSet.add(dataplan);
                }
                if (incentiveModel.getPerpetualAmount() != null) {
                    dataSet.add(perpetual);
                }
                if (incentiveModel.getMlmIncentiveAmount() != null) {
                    dataSet.add(ttl);
                }

                if (incentiveModel.getMlmOverrideIncentiveAmount() != null) {
                    dataSet.add(ttlOverride);
                }

                if (incentiveModel.getMlmProjectedIncentiveAmount() != null) {
                    dataSet.add(ttlProjected);
                }

                // Each response gets a new adapter, so tiles from two different months are never
                // shown together.
                rvIncentive.setAdapter(new IncentiveAdapter(dataSet));

                incentivePdf = incentiveModel.getIncentivePdfUrl();
                consolidatedPdf = incentiveModel.getConsolidatedPdfUrl();
                // Runs only after the PDF URLs are stored, so the follow-up sees this response in
                // full.
                if (runnable != null)
                {
                    runnable.run();
                }
            }

            @Override
            public void OnFailedCallback(boolean isForbidden, String message) {
                openCustomDialog(null, getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed));
            }
        });
    }

    /**
     * Binds the already-filtered list to tiles made of image, title and amount; it keeps the list
     * reference it is given and never changes it.
     */
    public class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.ViewHolder> {

        private final List<IncentiveRVModel> localDataSet;

        /**
         * Provide a reference to the type of views that you are using
         * (custom ViewHolder).
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIncentive;
            TextView tvIncentive, tvIncentiveAmount;

            public ViewHolder(View view) {
                super(view);

                ivIncentive = (ImageView) view.findViewById(R.id.ivIncentive);
                tvIncentive = (TextView) view.findViewById(R.id.tvIncentive);
                tvIncentiveAmount = (TextView) view.findViewById(R.id.tvIncentiveAmount);
            }
        }

        /**
         * Initialize the dataset of the Adapter
         *
         * @param dataSet list of incentive items to populate views to be used
         *                by RecyclerView
         */
        public IncentiveAdapter(List<IncentiveRVModel> dataSet) {
            localDataSet = dataSet;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_incentive, viewGroup, false);

            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            IncentiveRVModel incentiveRVModel = localDataSet.get(position);
            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            viewHolder.ivIncentive.setImageDrawable(incentiveRVModel.getImage());
            viewHolder.tvIncentive.setText(incentiveRVModel.getTitle());
            // The amount is inserted into the currency format string; null amounts never reach
            // this point, because getIncentive filters them out.
            viewHolder.tvIncentiveAmount.setText(String.format(getString(R.string.currency), incentiveRVModel.getValue()));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return localDataSet.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
