/*
 * Shows a dealer's monthly sales summary: profile details, a stacked bar chart of own versus
 * downline amounts per month for one chosen category, a per-month breakdown of totals and counts,
 * and a button that fetches the PDF for a month. onCreate picks the dealer, either from intent
 * extras or the logged-in user, and calls getAdvisorSummary, whose success callback fills the
 * eight category lists, sorts them by period, fills the profile, builds the chart and selects the
 * newest month. A bar index, a list index and pdfPosition all mean the same month, so every
 * category list is read as if it held the same periods in the same order. Tapping a bar updates
 * the breakdown, choosing a spinner category rebuilds the chart, and the save button asks
 * GeneralAPI for a PDF URL, downloads it through PDFUtils and opens InvoicePreviewAc, either at
 * once or when the download-complete broadcast carries the matching id.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.AdvisorSummary;
import com.evvodex.tunedealer2.Model.AdvisorSummaryItem;
import com.evvodex.tunedealer2.Model.AdvisorTtaPdf;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Listens to both the chart, for bar taps, and the category spinner. It fills the views from the
 * lists that the summary request loads.
 */
public class AdvisorSummaryAc extends BaseActivity implements OnChartValueSelectedListener, AdapterView.OnItemSelectedListener {

    /**
     * Each successful summary response is appended here. Only element 0 is read, for the bar count
     * and the profile.
     */
    List<AdvisorSummary> advisorSummaryList;
    List<AdvisorSummary.AdvisorProfile> advisorProfileList;
    /**
     * One list per category, each sorted by period in ascending order by sortByMonths. Index i in
     * every list is read as the month of bar i, so the newest month is the last index.
     */
    List<AdvisorSummaryItem> advisorSimRegistration, advisorSimReplacement, advisorTopup, advisorPortIn, advisorIncentive, advisorSubscription, advisorOnlineShop, advisorRevenue;

    /**
     * Set in onCreate to a two-line month label for the x axis. The newline is what
     * MyXAxisRenderer splits on to draw the label as stacked lines.
     */
    SimpleDateFormat month_date;
    /**
     * The English "MMM" value is only a starting value; onCreate always replaces it with a
     * locale-specific full month-and-year pattern for tvRevenueDate.
     */
    SimpleDateFormat month_full_name = new SimpleDateFormat("MMM", Locale.ENGLISH);
    /**
     * Parses the "yyyy-MM" period strings of the summary items. Both sorting and label formatting
     * rely on it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

    /**
     * Labels for the x axis, looked up by bar index in the ValueFormatter set in barchartSettings.
     */
    ArrayList<String> xAxisLabel;
    Legend legend;
    /**
     * Rebuilt by barchartSettings each time the chart is drawn for a category.
     */
    BarDataSet barDataSet;

    @BindView(R.id.tvIncentiveAmount)
    TextView tvIncentiveAmount;
    @BindView(R.id.tvRevenueAmount)
    TextView tvRevenueAmount;
    @BindView(R.id.tvTopUp)
    TextView tvTopUp;
    @BindView(R.id.tvSubscription)
    TextView tvSubscription;
    @BindView(R.id.tvOnlineShop)
    TextView tvOnlineShop;
    @BindView(R.id.tvDownlinesRevenue)
    TextView tvDownlinesRevenue;
    @BindView(R.id.tvOwnRevenue)
    TextView tvOwnRevenue;
    @BindView(R.id.tvDownlinesIncentive)
    TextView tvDownlinesIncentive;
    @BindView(R.id.tvOwnIncentive)
    TextView tvOwnIncentive;
    @BindView(R.id.tvTopUpCount)
    TextView tvTopUpCount;
    @BindView(R.id.tvSubscriptionCount)
    TextView tvSubscriptionCount;
    @BindView(R.id.tvSimRegistration)
    TextView tvSimRegistration;
    @BindView(R.id.tvSimReplacement)
    TextView tvSimReplacement;
    @BindView(R.id.tvPortIn)
    TextView tvPortIn;
    @BindView(R.id.stackedBarChart)
    BarChart stackedBarChart;
    @BindView(R.id.cvFilterChart)
    CardView cvFilterChart;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tvRevenueDate)
    TextView tvRevenueDate;

    @BindView(R.id.tvPartnerId)
    TextView tvPartnerId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTier)
    TextView tvTier;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvMobileNo)
    TextView tvMobileNo;
    @BindView(R.id.rlAgentToolbarAction)
    RelativeLayout rlMyAdvisor;

    @BindView(R.id.llSaveRevenuePdf)
    LinearLayout llSaveRevenuePdf;

    // Spinner
    ArrayList<String> optionsList;
    customSpinnerAdapter spinnerAdapter;


    /**
     * The URL of the most recent PDF response, handed to InvoicePreviewAc when the preview opens.
     */
    private String pdfURL;
    private String fileName;
    /**
     * The dealer whose summary was last requested, so the PDF request asks for the same dealer
     * that is shown.
     */
    private String summaryDealerId;

    /**
     * Bar index whose PDF the save button fetches. Until a bar is tapped it holds the newest month,
     * which is the month shown by default.
     */
    int pdfPosition = 0;
    /**
     * The value returned by PDFUtils.beginTempFileDownload. The download-complete receiver
     * compares each broadcast id against it, and it is also compared with PDFUtils.FILE_READY.
     */
    private long downloadID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_advisor_summary);
        // The chart is fetched by hand, before ButterKnife.bind runs further down, because the
        // listener has to be attached here.
        stackedBarChart = (BarChart) findViewById(R.id.stackedBarChart);
        stackedBarChart.setOnChartValueSelectedListener(this);

        advisorProfileList = new ArrayList<>();
        advisorSummaryList = new ArrayList<>();
        advisorSimRegistration = new ArrayList<>();
        advisorSimReplacement = new ArrayList<>();
        advisorTopup = new ArrayList<>();
        advisorPortIn = new ArrayList<>();
        advisorIncentive = new ArrayList<>();
        advisorSubscription = new ArrayList<>();
        advisorOnlineShop = new ArrayList<>();
        advisorRevenue = new ArrayList<>();
        // The spinner is also looked up before binding. Its listener is set further down, once
        // binding is done.
        spinner = (Spinner) findViewById(R.id.spinner);

        // Chinese puts the year first with a 年 suffix; every other language puts the abbreviated
        // month first. Both put a newline between the two parts.
        if (!Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            month_date = new SimpleDateFormat("MMM\nyyyy", Locale.getDefault());
        } else {
            month_date = new SimpleDateFormat("yyyy年\nMMM", Locale.getDefault());
        }

        // Same language test, but for the one-line full name shown in tvRevenueDate.
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            month_full_name = new SimpleDateFormat("yyyy年MMM", Locale.getDefault());
        } else {
            month_full_name = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        }

        // ButterKnife.bind follows this, and every @BindView field apart from the chart and
        // spinner is null until then.
        SetAppToolbarTitle(getString(R.string.my_advisor));
        ButterKnife.bind(this);

        xAxisLabel = new ArrayList<>();

        // The summary shows another dealer only when both the tierNo and dealerId extras are
        // present. Otherwise it shows the logged-in user's own summary.
        if (getIntent() != null) {
            String strTier = getIntent().getStringExtra("tierNo");
            String dealerId = getIntent().getStringExtra("dealerId");

            if (strTier != null && dealerId != null) {
                // When viewing another dealer, the toolbar action that opens MyGangAc is hidden
                // and the tier passed in is shown.
                rlMyAdvisor.setVisibility(View.GONE);
                tvTier.setText(getIntent().getStringExtra("tierNo"));
                // Position 0 builds the chart for the first spinner option, revenue.
                getAdvisorSummary(getIntent().getStringExtra("dealerId"), 0);
            } else {
                getAdvisorSummary(EvvoDexDealer.getInstance().getUsername(getApplicationContext()), 0);
            }
        } else {
            getAdvisorSummary(EvvoDexDealer.getInstance().getUsername(getApplicationContext()), 0);
        }


        // Opens MyGangAc. It can only be reached when the action is visible, which is when the
        // user is viewing their own summary.
        rlMyAdvisor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdvisorSummaryAc.this, MyGangAc.class);
                startActivity(intent);

            }
        });

        spinner.setOnItemSelectedListener(this);

        // Catches the completion of any DownloadManager download. onReceive filters by downloadID.
        // It is unregistered in onDestroy.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }



    //download the PDF of the period at the selected bar when the save button is tapped
    private void pdfUrlPeriod(List<AdvisorSummaryItem> listItem) {

        // Each call replaces the previous click listener, so the button always reads from the list
        // passed last, which is the current chart category.
        llSaveRevenuePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PDF request uses the dealer whose summary is shown. The period is read when
                // the button is tapped, so it follows the latest selected bar.
                GeneralAPI.getTtaPdf(AdvisorSummaryAc.this, summaryDealerId, listItem.get(pdfPosition).getPeriod(), new GeneralAPI.getAdvisorTtaPdf() {
                    @Override
                    public void OnSuccessCallback(AdvisorTtaPdf pdf) {

                        // A null or empty URL starts no download, and downloadID then keeps
                        // whatever value it had before.
                        pdfURL = pdf.getPdfUrl();

                        if (!isNullOrEmpty(pdfURL)) {
                            downloadID = PDFUtils.beginTempFileDownload(pdfURL, AdvisorSummaryAc.this);
                        }

                        // A result equal to PDFUtils.FILE_READY opens the preview straight away.
                        // Any other id waits for onDownloadComplete to see the matching broadcast.
                        if (downloadID == PDFUtils.FILE_READY) {
                            startPreviewActivity();
                        }

                    }

                    @Override
                    public void OnFailCallback(String message) {
                        // Any error message from the PDF request is shown in the failure dialog.
                        openCustomDialog(null, getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed));
                    }
                });
            }
        });
    }

    /**
     * Hands InvoicePreviewAc the remote URL and the fixed local name "temp.pdf". An exception
     * while starting the activity is printed and goes no further.
     */
    private void startPreviewActivity() {
        try {
            Intent intent = new Intent(AdvisorSummaryAc.this, InvoicePreviewAc.class);
            intent.putExtra("pdfUrlLink", pdfURL);
            intent.putExtra("localPDFFileName", "temp.pdf");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single legend item from text and a colour. The chart's legend is set by hand from
     * these items instead of from the data set.
     */
    private LegendEntry legendEntryLabel(String StrLabel, int color) {
        LegendEntry legendEntry = new LegendEntry();
        legendEntry.label = StrLabel;
        legendEntry.formColor = color;
        return legendEntry;

    }

    /**
     * Fills the profile card from the first profile loaded. The list must hold at least one
     * profile, because index 0 is read without a check.
     */
    private void setupAdvisorDetails() {
        tvPartnerId.setText(advisorProfileList.get(0).getDealerCode());
        tvName.setText(advisorProfileList.get(0).getName());
        tvCompanyName.setText(advisorProfileList.get(0).getCompanyName());
        tvEmail.setText(advisorProfileList.get(0).getEmail());
        tvMobileNo.setText(advisorProfileList.get(0).getContactNo());

        //show a dash for any empty field
        if (tvPartnerId.getText().toString().equals("")) {
            tvPartnerId.setText("-");
        }
        if (tvName.getText().toString().equals("")) {
            tvName.setText("-");
        }
        if (tvCompanyName.getText().toString().equals("")) {
            tvCompanyName.setText("-");
        }
        if (tvEmail.getText().toString().equals("")) {
            tvEmail.setText("-");
        }
        if (tvMobileNo.getText().toString().equals("")) {
            tvMobileNo.setText("-");
        }
    }

    /**
     * Called for a tap on any segment. Because full-bar highlighting is on, h always carries the x
     * of the whole bar.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // The highlight x is the bar index as a float; for example, 3.0 becomes 3. That index
        // picks the month for the breakdown and for the PDF.
        int currentPoints = (int) h.getX();
        pdfPosition = (int) h.getX();
        Date date1 = null;
        try {
            // The month text is always taken from the sim registration list, whichever category is
            // charted, since every list shares the same index order.
            date1 = sdf.parse(advisorSimRegistration.get((int) h.getX()).getPeriod());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String monthFullName = month_full_name.format(date1);
        tvRevenueDate.setText(monthFullName);

        // A new marker is made on each tap and set on the chart. It shows the own and downline
        // values of the tapped stack.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(stackedBarChart); // For bounds control
        stackedBarChart.setMarker(mv); // Set the marker to the chart

        setSelfRevenueBreakdown(currentPoints);
    }

    /**
     * Fills the breakdown for one month index, which must be valid in all eight lists. Amounts go
     * through Common.displayCurrencyWithComma and the R.string.currency format, and counts are
     * rounded.
     */
    private void setSelfRevenueBreakdown(int position) {

        tvTopUp.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorTopup.get(position).getOwn().getTotalAmount()))));
        tvSubscription.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorSubscription.get(position).getOwn().getTotalAmount()))));
        tvOnlineShop.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorOnlineShop.get(position).getOwn().getTotalAmount()))));
        tvOwnIncentive.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorIncentive.get(position).getOwn().getTotalAmount()))));
        tvDownlinesIncentive.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorIncentive.get(position).getDownline().getTotalAmount()))));
        tvOwnRevenue.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorRevenue.get(position).getOwn().getTotalAmount()))));
        tvDownlinesRevenue.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorRevenue.get(position).getDownline().getTotalAmount()))));

        tvOwnIncentive.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorIncentive.get(position).getOwn().getTotalAmount()))));
        tvDownlinesIncentive.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorIncentive.get(position).getDownline().getTotalAmount()))));

        // The sum is worked out before String.valueOf. For example, 150 downline plus 50 own is
        // displayed as the total 200, not as two joined numbers.
        tvRevenueAmount.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorRevenue.get(position).getDownline().getTotalAmount() + advisorRevenue.get(position).getOwn().getTotalAmount()))));
        // The incentive total is likewise the numeric sum of downline and own.
        tvIncentiveAmount.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advisorIncentive.get(position).getDownline().getTotalAmount() + advisorIncentive.get(position).getOwn().getTotalAmount()))));


        // A rounded count of exactly 1 takes the R.string.count text and any other takes
        // R.string.counts. For example, 0.4 rounds to 0 and 1.6 rounds to 2.
        tvTopUpCount.setText(Math.round(advisorTopup.get(position).getOwn().getCount()) + " " + (Math.round(advisorTopup.get(position).getOwn().getCount()) == 1 ? getString(R.string.count) : getString(R.string.counts)));
        tvSubscriptionCount.setText(Math.round(advisorSubscription.get(position).getOwn().getCount()) + " " + (Math.round(advisorSubscription.get(position).getOwn().getCount()) == 1 ? getString(R.string.count) : getString(R.string.counts)));
        tvSimRegistration.setText(Math.round(advisorSimRegistration.get(position).getOwn().getCount()) + " " + (Math.round(advisorSimRegistration.get(position).getOwn().getCount()) == 1 ? getString(R.string.count) : getString(R.string.counts)));
        tvSimReplacement.setText(Math.round(advisorSimReplacement.get(position).getOwn().getCount()) + " " + (Math.round(advisorSimReplacement.get(position).getOwn().getCount()) == 1 ? getString(R.string.count) : getString(R.string.counts)));
        tvPortIn.setText(Math.round(advisorPortIn.get(position).getOwn().getCount()) + " " + (Math.round(advisorPortIn.get(position).getOwn().getCount()) == 1 ? getString(R.string.count) : getString(R.string.counts)));


    }

    /**
     * Builds one two-part stacked entry per month for the category at selectedPosition, in the
     * same order as the spinner options. A position outside 0 to 7 adds no entries.
     */
    private ArrayList<BarEntry> stackedBarValues(int selectedPosition) throws ParseException {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // The bar count is the sim registration size of the first summary, so the other lists are
        // indexed by it too.
        for (int i = 0; i < advisorSummaryList.get(0).getSimRegistration().size(); i++) {

            // A period string is parsed with sdf and re-formatted with month_date into the
            // two-line label drawn under bar i.
            xAxisLabel.add(month_date.format(sdf.parse(advisorSimRegistration.get(i).getPeriod())));


            //stack own and downline amounts of the selected category
            switch (selectedPosition) {
                case 0:
                    // Index 0 of the stack is own and index 1 is downline, matching the colour
                    // order in barchartSettings and the marker text. For example, own 120 and
                    // downline 80 give a bar 200 high with two segments.
                    yVals1.add(new BarEntry(i, new float[]{advisorRevenue.get(i).getOwn().getTotalAmount(), advisorRevenue.get(i).getDownline().getTotalAmount()}));
                    // Re-binds the save button to this category's list so the PDF period comes
                    // from the charted category.
                    pdfUrlPeriod(advisorRevenue);

                    break;
                case 1:
                    yVals1.add(new BarEntry(i, new float[]{advisorIncentive.get(i).getOwn().getTotalAmount(), advisorIncentive.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorIncentive);

                    break;
                case 2:
                    yVals1.add(new BarEntry(i, new float[]{advisorTopup.get(i).getOwn().getTotalAmount(), advisorTopup.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorTopup);

                    break;
                case 3:
                    yVals1.add(new BarEntry(i, new float[]{advisorSubscription.get(i).getOwn().getTotalAmount(), advisorSubscription.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorSubscription);

                    break;
                case 4:
                    yVals1.add(new BarEntry(i, new float[]{advisorOnlineShop.get(i).getOwn().getTotalAmount(), advisorOnlineShop.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorOnlineShop);

                    break;
                case 5:
                    yVals1.add(new BarEntry(i, new float[]{advisorSimRegistration.get(i).getOwn().getTotalAmount(), advisorSimRegistration.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorSimRegistration);

                    break;
                case 6:
                    yVals1.add(new BarEntry(i, new float[]{advisorSimReplacement.get(i).getOwn().getTotalAmount(), advisorSimReplacement.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorSimReplacement);

                    break;
                case 7:
                    yVals1.add(new BarEntry(i, new float[]{advisorPortIn.get(i).getOwn().getTotalAmount(), advisorPortIn.get(i).getDownline().getTotalAmount()}));
                    pdfUrlPeriod(advisorPortIn);

                    break;
            }
        }
        // Entry i has x = i, so a bar's x value is both its list index and its label index.
        return yVals1;

    }

    /**
     * Deselecting a bar changes nothing, so pdfPosition and the breakdown keep the last month
     * chosen.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Rebuilds the chart for the chosen category. pdfPosition is left as it was, so the save
     * button keeps pointing at the same month index.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        barchartSettings(position);
        spinnerAdapter.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Asynchronous. Nothing on screen is filled until the success callback runs, and position is
     * the category the chart is first built for.
     */
    public void getAdvisorSummary(String dealerId, int position) {
        summaryDealerId = dealerId;

        GeneralAPI.getAdvisorSummary(AdvisorSummaryAc.this, dealerId, new GeneralAPI.getAdvisorSummary() {
            @Override
            public void OnSuccessCallback(AdvisorSummary advisorSummary) {
                // Items are appended to the lists created in onCreate, so each response adds to
                // whatever they already hold.
                advisorProfileList.add(advisorSummary.getProfile());
                advisorSummaryList.add(advisorSummary);
                //sim registration
                for (int i = 0; i < advisorSummary.getSimRegistration().size(); i++) {
                    advisorSimRegistration.add(advisorSummary.getSimRegistration().get(i));
                }
                for (int j = 0; j < advisorSummary.getSimReplacement().size(); j++) {
                    advisorSimReplacement.add(advisorSummary.getSimReplacement().get(j));
                }
                for (int k = 0; k < advisorSummary.getPortIn().size(); k++) {
                    advisorPortIn.add(advisorSummary.getPortIn().get(k));
                }
                for (int l = 0; l < advisorSummary.getRevenue().size(); l++) {
                    advisorRevenue.add(advisorSummary.getRevenue().get(l));
                }
                for (int m = 0; m < advisorSummary.getIncentive().size(); m++) {
                    advisorIncentive.add(advisorSummary.getIncentive().get(m));
                }
                for (int n = 0; n < advisorSummary.getOnlineShop().size(); n++) {
                    advisorOnlineShop.add(advisorSummary.getOnlineShop().get(n));
                }
                for (int o = 0; o < advisorSummary.getTopup().size(); o++) {
                    advisorTopup.add(advisorSummary.getTopup().get(o));
                }
                for (int p = 0; p < advisorSummary.getSubscription().size(); p++) {
                    advisorSubscription.add(advisorSummary.getSubscription().get(p));
                }
                // Sorting must come before the chart and the default selection, because both take
                // the last index to be the newest month.
                sortByMonths();
                setupAdvisorDetails();
                barchartSettings(position);
                // The last index after sorting is the newest month, which is the default
                // selection. An empty list has no month to select.
                if (!advisorSimRegistration.isEmpty()) {
                    // The save button and the breakdown start on the newest month, the same month
                    // shown in tvRevenueDate below.
                    pdfPosition = advisorSimRegistration.size() - 1;
                    setSelfRevenueBreakdown(advisorSimRegistration.size() - 1);
                }

                // Stays null if there are no months or the period cannot be parsed.
                String monthFullName = null;
                try {
                    if (!advisorSimRegistration.isEmpty())
                        monthFullName = month_full_name.format(sdf.parse(advisorSimRegistration.get(advisorSimRegistration.size() - 1).getPeriod()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRevenueDate.setText(monthFullName);

                // The order of this list is the contract with the switch in stackedBarValues.
                // Option i charts case i, so inserting or reordering an option means changing
                // both.
                optionsList = new ArrayList<String>();
                optionsList.add(getResources().getString(R.string.advisor_revenue));
                optionsList.add(getResources().getString(R.string.advisor_incentive));
                optionsList.add(getResources().getString(R.string.advisor_topup));
                optionsList.add(getResources().getString(R.string.advisor_subscription));
                optionsList.add(getResources().getString(R.string.advisor_online_shop));
                optionsList.add(getResources().getString(R.string.advisor_sim_registration));
                optionsList.add(getResources().getString(R.string.advisor_sim_replacement));
                optionsList.add(getResources().getString(R.string.advisor_port_in));


                // A new adapter is made on each success and replaces the spinner's previous one.
                spinnerAdapter = new customSpinnerAdapter(AdvisorSummaryAc.this, R.layout.custom_spinner_item, optionsList);
                spinner.setAdapter(spinnerAdapter);

            }

            @Override
            public void OnFailCallback(String message) {
                openCustomDialog(null, getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed));
            }
        });
    }

    /**
     * Sorts each category list in place, ascending by its parsed "yyyy-MM" period. A period that
     * fails to parse compares as equal, and because Collections.sort is stable, such items keep
     * their response order.
     */
    private void sortByMonths() {
        Collections.sort(advisorSimRegistration, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });

        Collections.sort(advisorIncentive, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorOnlineShop, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorPortIn, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorRevenue, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorSimReplacement, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorTopup, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        Collections.sort(advisorSubscription, new Comparator<AdvisorSummaryItem>() {
            @Override
            public int compare(AdvisorSummaryItem v1, AdvisorSummaryItem v2) {
                try {
                    return sdf.parse(v1.getPeriod().toString()).compareTo(sdf.parse(v2.getPeriod().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    /**
     * Configures the chart and fills it with the category at position. It reads xAxisLabel and the
     * category lists, so it has to run after the summary lists are loaded and sorted.
     */
    private void barchartSettings(int position) {

        XAxis xAxis = stackedBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        // Maps an axis value to a label by truncating it to a bar index. For example, 2.0 gives
        // xAxisLabel element 2.
        final ValueFormatter formatter = new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                return xAxisLabel.get((int) value);

            }
        };

        // The label count is read before the custom renderer is installed and is handed to it.
        int labelCount = xAxis.getLabelCount();

        // Replaces the stock renderer so that the newline inside each month_date label draws as
        // stacked lines.
        stackedBarChart.setXAxisRenderer(new MyXAxisRenderer(stackedBarChart.getViewPortHandler(), stackedBarChart.getXAxis(), stackedBarChart.getTransformer(YAxis.AxisDependency.LEFT), labelCount));


        // A step of 1 keeps axis values whole numbers, so the formatter only gets bar indices and
        // never fractions.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);


        // Full-bar highlighting makes a tap on either segment select the same bar and pass one x
        // to onValueSelected.
        stackedBarChart.setHighlightFullBarEnabled(true);
        stackedBarChart.setScaleEnabled(false);
        stackedBarChart.getDescription().setEnabled(false);
        stackedBarChart.getXAxis().setDrawGridLines(false);
        stackedBarChart.getXAxis().setDrawAxisLine(false);


        stackedBarChart.getAxisLeft().setEnabled(false);
        stackedBarChart.getAxisRight().setEnabled(false);

        // Bars start at zero, so a month with small amounts still draws from the axis line.
        stackedBarChart.getAxisLeft().setAxisMinimum(0f);
        stackedBarChart.getAxisRight().setAxisMaximum(0f);

        // The bottom offset of 25 leaves space for the second label line, and the negative top
        // offset moves the chart up.
        stackedBarChart.setExtraOffsets(5f, -15f, 5f, 25f);//left,top,right,bottom


        // The first colour is used for stack index 0 (own) and the second for index 1 (downline).
        int[] colors = new int[]{getResources().getColor(R.color.own), getResources().getColor(R.color.downLine)};

        try {
            // The data set label is null because the legend is built by hand further down.
            barDataSet = new BarDataSet(stackedBarValues(position), null);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        barDataSet.setDrawValues(false);


        // The tapped bar keeps its own colours. Selection is shown only by the marker and the
        // breakdown.
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(0);
        barDataSet.setColors(colors);

        legend = stackedBarChart.getLegend();
        legend.setFormSize(14f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);


        // Two hand-set legend items, own and downlines, with colours given here instead of taken
        // from barDataSet.
        legend.setCustom(Arrays.asList(legendEntryLabel(getResources().getString(R.string.own), Color.RED), legendEntryLabel(getResources().getString(R.string.downlines), getResources().getColor(R.color.in_review))));


        BarData data = new BarData(barDataSet);
        // invalidate redraws the chart with the new data.
        stackedBarChart.setData(data);
        stackedBarChart.invalidate();
        stackedBarChart.refreshDrawableState();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(onDownloadComplete);
    }

    /**
     * An x axis renderer that draws multi-line labels. It is installed on every chart rebuild.
     */
    public class MyXAxisRenderer extends XAxisRenderer {

        private int labelCount;

        public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int labelCount) {
            super(viewPortHandler, xAxis, trans);

            this.labelCount = labelCount;
        }

        // draws each line of a multi-line label below the previous one
        @Override
        protected void drawLabel(Canvas canvas, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Each line is drawn one text size lower than the one before it. A two-line month
            // label draws its second line at y plus the text size.
            String line[] = formattedLabel.split("\n");
            Utils.drawXAxisValue(canvas, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
            for (int i = 1; i < line.length; i++) {
                Utils.drawXAxisValue(canvas, line[i], x, y + (mAxisLabelPaint.getTextSize() * i), mAxisLabelPaint, anchor, angleDegrees);
            }

        }

        /**
         * Returns the text before the first space and the text after it; the length argument is
         * not read. The value must contain a space, because indexOf would give -1 and substring(0,
         * -1) throws.
         */
        private List<String> splitByNumber(String value, int length) {

            List<String> list = new ArrayList<>();

            list.add(value.substring(0, value.indexOf(' ')));
            list.add(value.substring(value.indexOf(' ') + 1));
            return list;
        }


    }


    /**
     * The popup drawn over a tapped bar, showing that bar's own and downline amounts.
     */
    public class MyMarkerView extends MarkerView {

        /**
         * These initializers run after the super constructor has inflated layoutResource, so
         * findViewById is the view's own lookup and searches the marker layout, not the activity.
         */
        private TextView tvOwnMarker = (TextView) findViewById(R.id.tvOwnMarker);
        private TextView tvDownlineMarker = (TextView) findViewById(R.id.tvDownlineMarker);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // The chart's entries are all BarEntry instances built by stackedBarValues, so the
            // cast holds and getYVals has two values.
            BarEntry barEntry = (BarEntry) e;

            tvOwnMarker.setText(getString(R.string.own_colon) + String.format(getResources().getString(R.string.standard_currency), barEntry.getYVals()[0]));
            tvDownlineMarker.setText(getString(R.string.downlines_colon) + String.format(getResources().getString(R.string.standard_currency), barEntry.getYVals()[1]));


            // The superclass call comes after the text is set, so the marker is laid out with its
            // new contents.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker over the point and raises it by its full height. For example,
            // width 200 and height 80 give an offset of (-100, -80); integer division means width
            // 201 also gives -100.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {
            super.draw(canvas, posX, posY);
            getOffsetForDrawingAtPoint(posX, posY);
        }
    }


    /**
     * DownloadManager sends this broadcast for every finished download, not only the PDF started
     * here.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //Checking if the received broadcast is for our enqueued download by matching download id

            if (downloadID == id) {
                // Opens the preview for the stored pdfURL only when the finished download's id
                // matches downloadID. A broadcast with no id gives -1.
                startPreviewActivity();
            }
        }
    };


}
