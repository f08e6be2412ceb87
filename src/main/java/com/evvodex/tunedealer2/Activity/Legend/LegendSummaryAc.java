/*
 * Shows a dealer's monthly summary: a profile panel, a stacked bar chart of own versus downline
 * amounts for one chosen metric, a per-month breakdown, and a button that fetches and previews a
 * PDF for the selected month. onCreate sets up the views and spinners, then getAdvisorSummary
 * loads data for either the dealer passed in the intent or the signed-in user. Its success
 * callback fills one list per metric, sorts each list by period, and then runs
 * setupAdvisorDetails, barchartSettings and setSelfRevenueBreakdown. The graph spinner rebuilds
 * the chart, the month spinner rebuilds the breakdown, and the save button requests the PDF for
 * the month in pdfPosition.
 */
package com.evvodex.tunedealer2.Activity.Legend;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvodex.tunedealer2.Activity.Advisor.MyGangAc;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Helper.customLegendSpinnerAdapter;
import com.evvodex.tunedealer2.Model.AdvisorSummary;
import com.evvodex.tunedealer2.Model.AdvisorSummaryItem;
import com.evvodex.tunedealer2.Model.AdvisorTtaPdf;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.MyXAxisRenderer;
import com.evvodex.tunedealer2.Utils.ToolTipView;
import com.evvodex.tunedealer2.ViewModel.Legend.LegendCardRVModel;
import com.evvodex.tunedealer2.ViewModel.Legend.RevenueBreakDownRVModel;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the chart's selection listener, so tapping a bar installs the tooltip
 * marker.
 */
public class LegendSummaryAc extends BaseActivity implements OnChartValueSelectedListener {
    /**
     * Replaced by every barchartSettings call; it holds one stacked entry per month for the metric
     * chosen in the graph spinner.
     */
    BarDataSet barDataSet;
    /**
     * Formats the chart's x-axis labels. onCreate sets it to a two-line pattern, year first for
     * Chinese locales and month first otherwise.
     */
    SimpleDateFormat graphSDF;
    /**
     * Uses the same field order as graphSDF but on one line; it formats the month spinner items.
     */
    SimpleDateFormat monthSpinnerSDF;
    /**
     * Pattern of the period strings in the summary items. Every period is parsed with it before it
     * is sorted or reformatted.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    @BindView(R.id.rvLegendIncentiveRevenue)
    RecyclerView rvLegendIncentiveRevenue;
    @BindView(R.id.rvRevenueBreakDown)
    RecyclerView rvRevenueBreakDown;
    @BindView(R.id.tvPartnerId)
    TextView tvPartnerId;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvMobileNo)
    TextView tvMobileNo;
    @BindView(R.id.spinnerGraph)
    Spinner spinnerGraph;
    @BindView(R.id.tvTier)
    TextView tvTier;
    @BindView(R.id.spinnerRevenueBreakDown)
    Spinner spinnerRevenueBreakDown;
    @BindView(R.id.btnSaveRevenuePdf)
    Button btnSaveRevenuePdf;
    @BindView(R.id.stackedBarChart)
    BarChart stackedBarChart;
    @BindView(R.id.rlAgentToolbarAction)
    RelativeLayout rlMyAdvisor;
    @BindView(R.id.clLegendPartnerInformation)
    ConstraintLayout clLegendPartnerInformation;
    @BindView(R.id.llPartnerId)
    LinearLayout llPartnerId;
    @BindView(R.id.ivPartnerId)
    ImageView ivPartnerId;
    @BindView(R.id.cvFilterChart)
    CardView cvFilterChart;

    /**
     * setupAdvisorDetails reads only the first profile.
     */
    List<AdvisorSummary.AdvisorProfile> advisorProfileList = new ArrayList<>();
    /**
     * The size of the first summary's sim registration list sets how many bars stackedBarValues
     * builds.
     */
    List<AdvisorSummary> advisorSummaryList = new ArrayList<>();
    /**
     * One list per metric from the response, appended and then sorted oldest first. The chart and
     * the breakdown read all of them through one shared month index.
     */
    List<AdvisorSummaryItem> advisorSimRegistration = new ArrayList<>();
    List<AdvisorSummaryItem> advisorPortIn = new ArrayList<>();
    List<AdvisorSummaryItem> advisorTopup = new ArrayList<>();
    List<AdvisorSummaryItem> advisorSimReplacement = new ArrayList<>();
    List<AdvisorSummaryItem> advisorRevenue = new ArrayList<>();
    List<AdvisorSummaryItem> advisorIncentive = new ArrayList<>();
    List<AdvisorSummaryItem> advisorSubscription = new ArrayList<>();
    List<AdvisorSummaryItem> advisorOnlineShop = new ArrayList<>();
    /**
     * Bar labels, added in bar order by stackedBarValues. The axis formatter returns the label at
     * a bar's x index.
     */
    ArrayList<String> xAxisLabel = new ArrayList<>();

    customLegendSpinnerAdapter spinnerDateAdapter;
    customLegendSpinnerAdapter spinnerGraphAdapter;
    /**
     * Graph spinner options from legend_graph_filter_array. Their positions are mapped to metric
     * lists by getAdvisorSummaryListFromFilterPosition.
     */
    ArrayList<String> optionsList = new ArrayList<>();
    /**
     * Month spinner items, one per sim registration period, in the same sorted order as the metric
     * lists.
     */
    ArrayList<String> filterDateList = new ArrayList<>();
    /**
     * Replaced on every month choice. RevenueBreakDownAdapter reads this field at bind time, so
     * assigning a new list and then calling notifyDataSetChanged is enough to refresh it.
     */
    private List<RevenueBreakDownRVModel> breakDownList;
    /**
     * Replaced together with breakDownList; LegendCardAdapter reads it at bind time in the same
     * way.
     */
    private List<LegendCardRVModel> incentiveRevenueList;
    /**
     * URL returned by the last PDF request; it is also handed to the preview screen.
     */
    private String pdfURL;
    /**
     * Value returned by PDFUtils.beginTempFileDownload. onDownloadComplete matches finished
     * downloads against it.
     */
    private long downloadID;
    private String fileName;
    /**
     * Index of the month chosen in the month spinner. The save button reads the period at this
     * index when it is clicked.
     */
    int pdfPosition = 0;
    /**
     * Dealer code of the summary currently shown. The save button requests the PDF for it.
     */
    String summaryDealerCode;
    /**
     * The state the next click on the partner id row applies: false hides the partner panel, true
     * shows it.
     */
    boolean showPartnerInfo = false;

    Legend legend;

    /**
     * Receives every finished DownloadManager download. Only the download whose id equals
     * downloadID opens the preview.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent that carries no id reads as -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == id) {
                startPreviewActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_legend_summary);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.summary_title));
        Toolbar toolbar = findViewById(R.id.ui_toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setTextColor(Color.WHITE);

        // The drawable is set only when both it and the toolbar image view exist.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_my_legend);
        ImageView myImageView = rlMyAdvisor.findViewById(R.id.myImageView);
        if (drawable != null && myImageView != null) {
            myImageView.setImageDrawable(drawable);
        }

        stackedBarChart.setOnChartValueSelectedListener(this);
        stackedBarChart.setNoDataText(getString(R.string.legend_graph_no_data));
        stackedBarChart.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf"));
        // Only the language code is compared, so every Chinese locale variant gets the year-first
        // patterns.
        Locale systemLocale = Locale.getDefault();
        Locale hansLocale = new Locale("zh");
        if (systemLocale.getLanguage().equals(hansLocale.getLanguage())) {
            graphSDF = new SimpleDateFormat("yyyy年\nMMM", Locale.getDefault());
            monthSpinnerSDF = new SimpleDateFormat("yyyy年MMM", Locale.getDefault());
        } else {
            graphSDF = new SimpleDateFormat("MMM\nyyyy", Locale.getDefault());
            monthSpinnerSDF = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        }

        // Android 13 and later take an export flag for runtime receivers. Exporting lets the
        // system DownloadManager's completion broadcast reach the receiver. Older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
        else
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // A Spinner reports its first selection after layout, so barchartSettings(0) can run
        // before the summary arrives. In that case stackedBarValues returns no entries, because
        // advisorSummaryList is still empty.
        optionsList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.legend_graph_filter_array)));
        spinnerGraphAdapter = new customLegendSpinnerAdapter(this, R.layout.legend_spinner_item, optionsList);
        spinnerGraph.setAdapter(spinnerGraphAdapter);
        spinnerGraph.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerGraphAdapter.setSelection(position);
                barchartSettings(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This listener uses spinnerDateAdapter. That adapter is created in the summary success
        // callback just before this spinner receives it, so no selection event can arrive earlier.
        spinnerRevenueBreakDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerDateAdapter.setSelection(position);
                setSelfRevenueBreakdown(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When both extras are present, another dealer's summary is being viewed: the My Advisor
        // shortcut is hidden, the tier is shown, and that dealer's code is fetched. Otherwise the
        // signed-in user's name is used as the dealer code.
        String tier = getIntent().getStringExtra("tierNo");
        String dealerCode = getIntent().getStringExtra("dealerId");
        if (tier != null && dealerCode != null) {
            rlMyAdvisor.setVisibility(View.GONE);
            tvTier.setText(getIntent().getStringExtra("tierNo"));
            getAdvisorSummary(getIntent().getStringExtra("dealerId"), 0);
        } else {
            getAdvisorSummary(EvvoDexDealer.getInstance().getUsername(getApplicationContext()), 0);
        }


        rlMyAdvisor.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyGangAc.class);
            startActivity(intent);
        });

        // The icon and visibility follow the flag before it flips. Starting from false, the first
        // click hides the panel with a down arrow and the second click shows it with an up arrow.
        llPartnerId.setOnClickListener(v -> {
            ivPartnerId.setImageDrawable(showPartnerInfo ? getResources().getDrawable(R.drawable.ic_arrow_up) : getResources().getDrawable(R.drawable.ic_arrow_down));
            clLegendPartnerInformation.setVisibility(showPartnerInfo ? View.VISIBLE : View.GONE);
            showPartnerInfo = !showPartnerInfo;
        });

    }

    /**
     * Replaces the save button's click listener. The period is read from list at pdfPosition when
     * the button is clicked, not when the listener is set, so a later month choice is picked up
     * without binding again.
     */
    private void pdfUrlPeriod(List<AdvisorSummaryItem> list) {
        btnSaveRevenuePdf.setOnClickListener(v -> GeneralAPI.getTtaPdf(this, summaryDealerCode, list.get(pdfPosition).getPeriod(), new GeneralAPI.getAdvisorTtaPdf() {
            @Override
            public void OnSuccessCallback(AdvisorTtaPdf advisorPdf) {
                pdfURL = advisorPdf.getPdfUrl();
                // A non-empty URL starts a temporary download. If PDFUtils returns FILE_READY, the
                // preview opens at once. Any other value is kept as the id that onDownloadComplete
                // waits for.
                if (!isNullOrEmpty(pdfURL))
                    downloadID = PDFUtils.beginTempFileDownload(pdfURL, LegendSummaryAc.this);
                if (downloadID == PDFUtils.FILE_READY)
                    startPreviewActivity();
            }

            @Override
            public void OnFailCallback(String msg) {
                // Shows the API's failure message in the shared failure dialog.
                openCustomDialog(null, getString(R.string.failed), msg, getResources().getDrawable(R.drawable.ic_failed));

            }
        }));
    }


    /**
     * Opens the PDF preview with the module flag, the remote URL and the fixed local name
     * temp.pdf. Any exception raised while launching is printed and not shown to the user.
     */
    private void startPreviewActivity() {
        try {
            Intent intent = new Intent(this, InvoicePreviewAc.class);
            intent.putExtra("isLegendModule", true);
            intent.putExtra("pdfUrlLink", pdfURL);
            intent.putExtra("localPDFFileName", "temp.pdf");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a legend entry by hand. The data set is created with a null label and no stack
     * labels, so custom entries are the only way to name the two segments.
     */
    private LegendEntry legendEntryLabel(String label, int color) {
        LegendEntry entry = new LegendEntry();
        entry.label = label;
        entry.formColor = color;
        return entry;
    }

    /**
     * Fills the profile panel from the first profile. Any null or empty field shows "-", and the
     * partner id is prefixed with "ID: ".
     */
    private void setupAdvisorDetails() {
        AdvisorSummary.AdvisorProfile item = advisorProfileList.get(0);
        String partnerId = isNullOrEmpty(item.getDealerCode()) ? "-" : item.getDealerCode();
        tvPartnerId.setText("ID: " + partnerId);
        tvName.setText(isNullOrEmpty(item.getName()) ? "-" : item.getName());
        tvCompanyName.setText(isNullOrEmpty(item.getCompanyName()) ? "-" : item.getCompanyName());
        tvEmail.setText(isNullOrEmpty(item.getEmail()) ? "-" : item.getEmail());
        tvMobileNo.setText(isNullOrEmpty(item.getContactNo()) ? "-" : item.getContactNo());
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        ToolTipView tooltip = new ToolTipView(this, R.layout.custom_marker_view);
        tooltip.setChartView(stackedBarChart);
        stackedBarChart.setMarker(tooltip);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Builds six breakdown rows from own figures only and two cards that also carry downline
     * figures, all read at the same index. Top up and subscription rows carry an amount and a
     * count. Sim registration, sim replacement and port in rows carry only a count. The online
     * shop row carries only an amount.
     */
    private void setSelfRevenueBreakdown(int position) {
        // Stored so that the save button requests the PDF for the same month.
        pdfPosition = position;
        breakDownList = new ArrayList<>();
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.top_up))
                .setAmount(advisorTopup.get(position).getOwn().getTotalAmount())
                .setCount(advisorTopup.get(position).getOwn().getCount()));
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.sim_registration))
                .setCount(advisorSimRegistration.get(position).getOwn().getCount()));
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.subscription))
                .setAmount(advisorSubscription.get(position).getOwn().getTotalAmount())
                .setCount(advisorSubscription.get(position).getOwn().getCount()));
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.sim_replacement))
                .setCount(advisorSimReplacement.get(position).getOwn().getCount()));
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.online_shop))
                .setAmount(advisorOnlineShop.get(position).getOwn().getTotalAmount()));
        breakDownList.add(new RevenueBreakDownRVModel()
                .setTitle(getString(R.string.port_in))
                .setCount(advisorPortIn.get(position).getOwn().getCount()));

        // The adapter is created on the first call; later calls only notify it, because it reads
        // the field that was just replaced.
        if (rvRevenueBreakDown.getAdapter() != null)
            rvRevenueBreakDown.getAdapter().notifyDataSetChanged();
        else
            rvRevenueBreakDown.setAdapter(new RevenueBreakDownAdapter());

        AdvisorSummaryItem incentiveItem = advisorIncentive.get(position);
        AdvisorSummaryItem revenueItem = advisorRevenue.get(position);
        incentiveRevenueList = new ArrayList<>();
        // Each card holds own and downline totals, and LegendCardAdapter shows their sum as the
        // headline.
        incentiveRevenueList.add(new LegendCardRVModel().setTitle(getString(R.string.incentive_title) + " (" + getString(R.string.youAndTierOne) + ")")
                .setOwnAmount(incentiveItem.getOwn().getTotalAmount())
                .setDownLineAmount(incentiveItem.getDownline().getTotalAmount()));
        incentiveRevenueList.add(new LegendCardRVModel().setTitle(getString(R.string.advisor_revenue) + " (" + getString(R.string.youAndTierOne) + ")")
                .setOwnAmount(revenueItem.getOwn().getTotalAmount())
                .setDownLineAmount(revenueItem.getDownline().getTotalAmount()));

        if (rvLegendIncentiveRevenue.getAdapter() != null)
            rvLegendIncentiveRevenue.getAdapter().notifyDataSetChanged();
        else
            rvLegendIncentiveRevenue.setAdapter(new LegendCardAdapter());
    }

    /**
     * Produces one bar per month. The bar count comes from the first summary's sim registration
     * list, and each label comes from advisorSimRegistration at the same index. Each bar stacks
     * the own total under the downline total: own 120 and downline 80 give a bar of height 200
     * whose lower 120 is own.
     */
    private ArrayList<BarEntry> stackedBarValues(List<AdvisorSummaryItem> list) throws ParseException {
        ArrayList<BarEntry> stackedBarList = new ArrayList<>();
        if (!advisorSummaryList.isEmpty()) {
            for (int i = 0; i < advisorSummaryList.get(0).getSimRegistration().size(); i++) {
                // Parses the yyyy-MM period and reformats it with the locale-dependent graph
                // pattern.
                xAxisLabel.add(graphSDF.format(sdf.parse(advisorSimRegistration.get(i).getPeriod())));
                // An empty metric list still produces labels but no bars.
                if (!list.isEmpty()) {
                    stackedBarList.add(new BarEntry(i, new float[]{
                            list.get(i).getOwn().getTotalAmount(),
                            list.get(i).getDownline().getTotalAmount()}));
                    // Runs once per bar. Each call replaces the previous listener with one over
                    // the same list, so the button follows the metric currently charted.
                    pdfUrlPeriod(list);
                }
            }
        }
        return stackedBarList;
    }

    /**
     * Fetches the summary, and position picks the chart metric. Results are appended to the
     * existing lists rather than replacing them.
     */
    public void getAdvisorSummary(String dealerCode, int position) {
        GeneralAPI.getAdvisorSummary(this, dealerCode, new GeneralAPI.getAdvisorSummary() {
            @Override
            public void OnSuccessCallback(AdvisorSummary advisorSummary) {
                // Set only on success, so the save button targets the dealer whose data is on
                // screen.
                summaryDealerCode = dealerCode;
                advisorProfileList.add(advisorSummary.getProfile());
                advisorSummaryList.add(advisorSummary);
                advisorSimRegistration.addAll(advisorSummary.getSimRegistration());
                // Sorting oldest first makes the last index the newest month.
                sortByMonths(advisorSimRegistration);
                advisorSimReplacement.addAll(advisorSummary.getSimReplacement());
                sortByMonths(advisorSimReplacement);
                advisorPortIn.addAll(advisorSummary.getPortIn());
                sortByMonths(advisorPortIn);
                advisorRevenue.addAll(advisorSummary.getRevenue());
                sortByMonths(advisorRevenue);
                advisorIncentive.addAll(advisorSummary.getIncentive());
                sortByMonths(advisorIncentive);
                advisorOnlineShop.addAll(advisorSummary.getOnlineShop());
                sortByMonths(advisorOnlineShop);
                advisorTopup.addAll(advisorSummary.getTopup());
                sortByMonths(advisorTopup);
                advisorSubscription.addAll(advisorSummary.getSubscription());
                sortByMonths(advisorSubscription);
                setupAdvisorDetails();
                barchartSettings(position);
                // The breakdown starts at the newest month. It is skipped when there are no
                // periods, because the index would then be -1.
                if (!advisorSimRegistration.isEmpty())
                    setSelfRevenueBreakdown(advisorSimRegistration.size() - 1);
                // The try encloses the whole loop, so a period that fails to parse stops it and
                // leaves that month and later months out of the spinner.
                try {
                    for (AdvisorSummaryItem item : advisorSimRegistration)
                        filterDateList.add(monthSpinnerSDF.format(sdf.parse(item.getPeriod())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                spinnerDateAdapter = new customLegendSpinnerAdapter(LegendSummaryAc.this, R.layout.legend_spinner_item, filterDateList);
                spinnerRevenueBreakDown.setAdapter(spinnerDateAdapter);
                // Selecting the newest month fires the month listener, which sets pdfPosition and
                // builds the breakdown again for the same index.
                spinnerRevenueBreakDown.setSelection(advisorSimRegistration.size() - 1);
            }

            @Override
            public void OnFailCallback(String message) {
                openCustomDialog(null, getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed));
            }

        });
    }

    /**
     * Sorts the list in place, ascending by parsed period. A pair in which either period fails to
     * parse compares as equal.
     */
    private void sortByMonths(List<AdvisorSummaryItem> list) {
        //sort item based on date
        Collections.sort(list, (o1, o2) -> {
            try {
                return sdf.parse(o1.getPeriod()).compareTo(sdf.parse(o2.getPeriod()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Restyles the axes, legend and bars, then replaces the chart data with bars for the metric at
     * filterPosition. It runs on every graph spinner change and after each summary load.
     */
    private void barchartSettings(int filterPosition) {
        XAxis xAxis = stackedBarChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Maps a bar's x value to its label. Granularity 1 keeps axis labels at whole-number
        // steps, so each label falls on one bar index.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xAxisLabel.get((int) value);
            }
        };

        // The custom renderer is given the axis label count at the time it is built.
        stackedBarChart.setXAxisRenderer(new MyXAxisRenderer(
                stackedBarChart.getViewPortHandler(),
                stackedBarChart.getXAxis(),
                stackedBarChart.getTransformer(YAxis.AxisDependency.LEFT),
                xAxis.getLabelCount()));
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setTextSize(12f);
        // A tap highlights the whole stacked bar rather than one segment. Highlight alpha and
        // colour are set to zero below, so no tint is drawn and the tooltip is the only feedback.
        stackedBarChart.setHighlightFullBarEnabled(true);
        stackedBarChart.setScaleEnabled(false);
        stackedBarChart.getDescription().setEnabled(false);
        stackedBarChart.getXAxis().setDrawGridLines(false);
        stackedBarChart.getXAxis().setDrawAxisLine(false);
        stackedBarChart.getAxisLeft().setEnabled(false);
        stackedBarChart.getAxisRight().setEnabled(false);
        // Bars grow upward from zero.
        stackedBarChart.getAxisLeft().setAxisMinimum(0);
        stackedBarChart.getAxisRight().setAxisMaximum(0);
        stackedBarChart.setExtraOffsets(5, -15, 5, 25);

        // The first colour goes to the first stack value (own) and the second to downline,
        // matching the legend entries built below.
        final int[] neonColor = new int[]{
                getResources().getColor(R.color.legend_neon_pink),
                getResources().getColor(R.color.legend_neon_green)
        };

        try {
            List<AdvisorSummaryItem> advisorSummaryItemList = getAdvisorSummaryListFromFilterPosition(filterPosition);
            // Fetches the list for the chosen metric and builds the data set from its bars.
            barDataSet = new BarDataSet(stackedBarValues(advisorSummaryItemList), null);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        barDataSet.setDrawValues(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(0);
        barDataSet.setColors(neonColor);

        legend = stackedBarChart.getLegend();
        legend.setFormSize(14);
        legend.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf"));
        legend.setTextSize(12);
        legend.setTextColor(Color.WHITE);
        legend.setXEntrySpace(32);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        // Legend order and colours mirror neonColor, so each stack segment is named.
        List<LegendEntry> entries = Arrays.asList(
                legendEntryLabel(getResources().getString(R.string.legend_you), getResources().getColor(R.color.legend_neon_pink)),
                legendEntryLabel(getResources().getString(R.string.tier_one), getResources().getColor(R.color.legend_neon_green)));
        // Replaces the legend's automatic entries with these two.
        legend.setCustom(entries);


        BarData data = new BarData(barDataSet);
        stackedBarChart.setData(data);
        // Redraws the chart with the new data.
        stackedBarChart.invalidate();
        stackedBarChart.refreshDrawableState();
    }

    /**
     * Case numbers follow the graph spinner's positions. Any other position returns an empty list,
     * which gives a chart with no bars. The matched list is returned itself, not a copy.
     */
    private List<AdvisorSummaryItem> getAdvisorSummaryListFromFilterPosition(int position) {
        List<AdvisorSummaryItem> advisorSummaryItemList = new ArrayList<>();
        switch (position) {
            case 0:
                advisorSummaryItemList = advisorRevenue;
                break;
            case 1:
                advisorSummaryItemList = advisorIncentive;
                break;
            case 2:
                advisorSummaryItemList = advisorTopup;
                break;
            case 3:
                advisorSummaryItemList = advisorSubscription;
                break;
            case 4:
                advisorSummaryItemList = advisorOnlineShop;
                break;
            case 5:
                advisorSummaryItemList = advisorSimRegistration;
                break;
            case 6:
                advisorSummaryItemList = advisorSimReplacement;
                break;
            case 7:
                advisorSummaryItemList = advisorPortIn;
                break;
        }

        return advisorSummaryItemList;
    }

    /**
     * Shows breakDownList as title and value rows; it is created once by setSelfRevenueBreakdown.
     */
    public class RevenueBreakDownAdapter extends RecyclerView.Adapter<RevenueBreakDownAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_revenue_breakdown, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RevenueBreakDownRVModel item = breakDownList.get(position);

            holder.tvRevenueGridTitle.setText(item.getTitle());
            // A null count gives empty text. A count above one uses the plural string, so 0 and 1
            // use the singular: 3 becomes "3 " followed by the counts string.
            String count = item.getCount() != null ? String.format("%d %s", item.getCount(), item.getCount() > 1 ? getString(R.string.counts) : getString(R.string.count)) : "";

            // Rows without an amount show their count in the first slot. The second slot is made
            // invisible rather than gone, so the row keeps its height.
            if (item.getAmount() == null) {
                holder.tvRevenueGridValue1.setText(count);
                holder.tvRevenueGridValue2.setVisibility(View.INVISIBLE);
            } else {
                // The currency string is a format pattern that receives the comma-grouped amount.
                // An online shop row has no count, so its second slot shows empty text under the
                // amount.
                String revenueBreakDownAmount = String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(item.getAmount())));
                holder.tvRevenueGridValue1.setText(revenueBreakDownAmount);
                holder.tvRevenueGridValue2.setVisibility(View.VISIBLE);
                holder.tvRevenueGridValue2.setText(count);
            }
        }

        @Override
        public int getItemCount() {
            return breakDownList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvRevenueGridTitle;
            TextView tvRevenueGridValue1;
            TextView tvRevenueGridValue2;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvRevenueGridTitle = itemView.findViewById(R.id.tvRevenueGridTitle);
                tvRevenueGridValue1 = itemView.findViewById(R.id.tvRevenueGridValue1);
                tvRevenueGridValue2 = itemView.findViewById(R.id.tvRevenueGridValue2);
            }
        }
    }

    /**
     * Shows incentiveRevenueList as cards with a combined total and the own and downline parts.
     */
    public class LegendCardAdapter extends RecyclerView.Adapter<LegendCardAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_legend_revenue_and_incentive, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LegendCardRVModel item = incentiveRevenueList.get(position);
            holder.tvCardTitle.setText(item.getTitle());
            // The headline total is own plus downline, so 100 and 50 show 150. Unlike the two
            // parts, it is not wrapped in the currency pattern.
            holder.tvTotalAmount.setText(Common.displayCurrencyWithComma(String.valueOf(item.getOwnAmount() + item.getDownLineAmount())));
            holder.tvOwnAmount.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(item.getOwnAmount()))));
            holder.tvDownLineAmount.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(item.getDownLineAmount()))));
        }

        @Override
        public int getItemCount() {
            return incentiveRevenueList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCardTitle;
            TextView tvTotalAmount;
            TextView tvOwnAmount;
            TextView tvDownLineAmount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCardTitle = itemView.findViewById(R.id.tvCardTitle);
                tvTotalAmount = itemView.findViewById(R.id.tvAmount);
                tvOwnAmount = itemView.findViewById(R.id.tvOwnAmount);
                tvDownLineAmount = itemView.findViewById(R.id.tvDownLineAmount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
    }
}
