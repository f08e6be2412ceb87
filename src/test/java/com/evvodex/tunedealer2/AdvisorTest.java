/*
 * Robolectric tests of the advisor screens for dealer D1001, run against the stub backend: the
 * legend summary, the My Gang tier tree, the incentive information screen and the monthly
 * incentive screen. Each test builds an activity, polls with await until the stub has answered or
 * a view holds the expected text, and then checks the rendered values and the activities it
 * starts. PDF saving is driven through completeLatestDownload, which does the download itself,
 * writes the file, sends the completion broadcast and returns the bytes. The monthly test rewrites
 * api.state before it builds its screen, so the stub serves exactly that month's data.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Advisor.MyGangAc;
import com.evvodex.tunedealer2.Activity.IncentiveAc;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Activity.Legend.IncentiveInfoAc;
import com.evvodex.tunedealer2.Activity.Legend.IncentiveInstructionAc;
import com.evvodex.tunedealer2.Activity.Legend.LegendSummaryAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.SettingResp;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdvisorTest extends StubBackend {

    @Before
    public void signIn() {
        // Runs before every test, so each screen loads as D1001; the stub request paths asserted
        // below carry that id.
        signInAs("D1001");
    }

    static String text(RecyclerView rv, int position, int id) {
        // Reads the text of a view with this id in the adapter row at this position, using
        // ReportingTest's lookup.
        return ReportingTest.text(rv, position, id);
    }

    /** Does what the device's DownloadManager does for the latest request: fetches the file and broadcasts its completion. */
    static byte[] completeLatestDownload(Context context) throws Exception {
        // The Robolectric shadow keeps every enqueued request but downloads nothing, so the test
        // takes the request and does the fetch itself.
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        long id = -1;
        // Scans ids 0 through count+1 and keeps the highest id that has a request, so ids starting
        // at 0 or at 1 both work; with ids 1 and 2, count is 2, ids 0 to 3 are checked and 2 is
        // picked. If nothing is found, id stays -1.
        for (long i = 0; i <= shadow.getRequestCount() + 1; i++) if (shadow.getRequest(i) != null) id = i;
        DownloadManager.Request request = shadow.getRequest(id);
        URL url = new URL(shadowOf(request).getUri().toString());
        File to = new File(shadowOf(request).getDestination().getPath());
        // The destination folder may not exist in the test file system, so it is created before
        // the copy.
        to.getParentFile().mkdirs();
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Asserting status and type here makes a wrong stub answer fail at the fetch, not later in
        // an unclear screen assertion.
        assertEquals(200, c.getResponseCode());
        assertEquals("application/pdf", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            // REPLACE_EXISTING stops the copy from failing if a file already exists at the
            // destination.
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Carries the request's own id so the screen's receiver can recognise its download.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the receiver now, so the preview activity it starts can be read with
        // getNextStartedActivity once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return Files.readAllBytes(to.toPath());
    }

    static List<BarEntry> bars(BarChart chart) throws Exception {
        // The chart's data is read from its private mData field; each entry of the first data set
        // is one stacked bar.
        Field f = BarChart.class.getDeclaredField("mData");
        f.setAccessible(true);
        return ((BarData) f.get(chart)).getDataSets().get(0).getEntries();
    }

    @Test
    public void advisorSummaryShowsTheMonthAndSavesTheTtaPdf() throws Exception {
        LegendSummaryAc screen = Robolectric.buildActivity(LegendSummaryAc.class).setup().get();
        // The profile arrives asynchronously, so the test waits until the partner id is shown
        // before reading the other fields.
        await(() -> text(screen, R.id.tvPartnerId).equals("ID: D1001"));
        assertEquals("Aminah Rahman", text(screen, R.id.tvName));
        assertEquals("Aminah Telco Enterprise", text(screen, R.id.tvCompanyName));
        assertEquals("0125551001", text(screen, R.id.tvMobileNo));

        // The breakdown opens on the latest month: November 2026 of the seeded sales.
        Spinner month = screen.findViewById(R.id.spinnerRevenueBreakDown);
        assertEquals("Nov 2026", month.getSelectedItem().toString());
        RecyclerView breakdown = screen.findViewById(R.id.rvRevenueBreakDown);
        assertEquals("Top Up", text(breakdown, 0, R.id.tvRevenueGridTitle));
        assertEquals("RM50.00", text(breakdown, 0, R.id.tvRevenueGridValue1));
        assertEquals("2 counts", text(breakdown, 0, R.id.tvRevenueGridValue2));
        assertEquals("1 count", text(breakdown, 2, R.id.tvRevenueGridValue2));
        // Own revenue 205 (top-up 50, subscription 35, shop 120); tier one's 1,800.
        RecyclerView cards = screen.findViewById(R.id.rvLegendIncentiveRevenue);
        // 205 own plus 1,800 from tier one gives 2,005.00.
        assertEquals("2,005.00", text(cards, 1, R.id.tvAmount));
        assertEquals("RM205.00", text(cards, 1, R.id.tvOwnAmount));
        assertEquals("RM1,800.00", text(cards, 1, R.id.tvDownLineAmount));
        // Incentive: seeded 295.50 plus 2 % of tier one's revenue (36); tier one's own TTL 1.00.
        assertEquals("RM331.50", text(cards, 0, R.id.tvOwnAmount));
        assertEquals("RM1.00", text(cards, 0, R.id.tvDownLineAmount));

        // The chart (revenue first): the last bar is November, own then tier one.
        BarChart chart = screen.findViewById(R.id.stackedBarChart);
        List<BarEntry> revenue = bars(chart);
        BarEntry november = revenue.get(revenue.size() - 1);
        // Each stacked bar holds its segments in order: index 0 is own, index 1 is tier one.
        assertEquals(205f, november.getYVals()[0], 0.001);
        assertEquals(1800f, november.getYVals()[1], 0.001);
        ((Spinner) screen.findViewById(R.id.spinnerGraph)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        List<BarEntry> simRegistrations = bars(chart);
        assertEquals(0f, simRegistrations.get(simRegistrations.size() - 1).getYVals()[0], 0.001);

        screen.findViewById(R.id.btnSaveRevenuePdf).performClick();
        // The click only enqueues a download; waiting for exactly one request confirms that the
        // PDF URL was obtained first.
        await(() -> shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 1);
        // The path names the dealer and the yyyy-MM of the selected month.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/ttaPdf/D1001/2026-11")));
        // ISO-8859-1 maps every byte to one character, so binary PDF content cannot break the
        // decode and the plain-text operators can be matched.
        String pdf = new String(completeLatestDownload(screen), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Tier one revenue: RM1800.00)"));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoicePreviewAc.class.getName(), preview.getComponent().getClassName());
        assertEquals(api.url() + "/files/tta/D1001/2026-11.pdf", preview.getStringExtra("pdfUrlLink"));
        assertEquals("temp.pdf", preview.getStringExtra("localPDFFileName"));
        // The preview is told it was opened from the legend module.
        assertTrue(preview.getBooleanExtra("isLegendModule", false));

        // The toolbar action opens My Gang.
        screen.findViewById(R.id.rlAgentToolbarAction).performClick();
        assertEquals(MyGangAc.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hexagon of a dealer in a tier row of My Gang. */
    static RecyclerView.ViewHolder hexagon(RecyclerView tiers, int tier, String dealerId) {
        // Null while the tier row is not yet bound; callers wrap this in await to poll until it
        // is.
        RecyclerView.ViewHolder row = ReportingTest.row(tiers, tier);
        if (row == null) return null;
        RecyclerView hexagons = row.itemView.findViewById(R.id.rvTiersHorizontal);
        // Walks the tier's horizontal list and matches on the id text; it returns null if the
        // dealer is absent or its cell is not bound yet.
        for (int i = 0; i < hexagons.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = ReportingTest.row(hexagons, i);
            if (h != null && dealerId.equals(((TextView) h.itemView.findViewById(R.id.tvAgentId)).getText().toString())) return h;
        }
        return null;
    }

    static String amount(RecyclerView.ViewHolder hexagon) {
        return ((TextView) hexagon.itemView.findViewById(R.id.tvAgentAmount)).getText().toString();
    }

    @Test
    public void myGangWalksTheTiersAndSearchesAPartner() {
        MyGangAc screen = Robolectric.buildActivity(MyGangAc.class).setup().get();
        RecyclerView tiers = screen.findViewById(R.id.rvTiersVertical);
        // Waiting for a tier-one hexagon confirms that the hierarchy has loaded.
        await(() -> hexagon(tiers, 0, "D5101") != null);
        assertEquals("D1001", text(screen, R.id.tvDealerID));
        // Saved so the test can later check that opening tier two leaves the header unchanged.
        String ownRevenue = text(screen, R.id.tvOwnRevenueAmount);
        assertEquals("RM1000.0", amount(hexagon(tiers, 0, "D5101")));
        assertEquals("RM1000.0", amount(hexagon(tiers, 0, "D5102")));
        assertNotNull(hexagon(tiers, 0, "D2001"));

        // Tier two under D5101, with its own revenue (not the first tier-one dealer's).
        hexagon(tiers, 0, "D5101").itemView.findViewById(R.id.ivMyGangHexagonBackground).performClick();
        // Tier two is fetched only after the click, so the test waits for its row.
        await(() -> hexagon(tiers, 1, "D5201") != null);
        assertEquals("RM50.0", amount(hexagon(tiers, 1, "D5201")));
        assertEquals("Tier 2", ((TextView) ReportingTest.row(tiers, 1).itemView.findViewById(R.id.tvTierNumber)).getText().toString());
        // Opening a deeper tier must not change the signed-in dealer's own revenue header.
        assertEquals(ownRevenue, text(screen, R.id.tvOwnRevenueAmount));

        // A partner not shown in any tier.
        TextView search = screen.findViewById(R.id.etDealerId);
        search.setText("D5301");
        // The search runs on the Done editor action; the idle lets the not-found dialog show.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.partner_id_not_found), customDialogMessage());

        // Searching the tier-two partner opens its downline.
        search.setText("d5201");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        await(() -> hexagon(tiers, 2, "D5301") != null);
        assertEquals("RM5.0", amount(hexagon(tiers, 2, "D5301")));
        // The search fetches the found partner's own hierarchy, which fills tier three.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/hierarchy/D5201")));

        // View details opens the legend summary for this partner; the extras carry the tier and id
        // read from the row.
        hexagon(tiers, 1, "D5201").itemView.findViewById(R.id.tvViewDetails).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LegendSummaryAc.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("tierNo"));
        assertEquals("D5201", details.getStringExtra("dealerId"));
        // Builds the summary from the same intent, just as the system would launch it.
        LegendSummaryAc summary = Robolectric.buildActivity(LegendSummaryAc.class, details).setup().get();
        await(() -> text(summary, R.id.tvPartnerId).equals("ID: D5201"));
        assertEquals("2", text(summary, R.id.tvTier));
        // The My Gang shortcut is hidden when the summary shows a partner instead of the signed-in
        // dealer.
        assertEquals(View.GONE, summary.findViewById(R.id.rlAgentToolbarAction).getVisibility());
        // The partner's revenue PDF, not the dealer's own.
        summary.findViewById(R.id.btnSaveRevenuePdf).performClick();
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/ttaPdf/D5201/")));

        // On My Gang the same toolbar action leads to incentive information.
        screen.findViewById(R.id.rlAgentToolbarAction).performClick();
        assertEquals(IncentiveInfoAc.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incentiveInfoShowsTiersAndOpensADocument() throws Exception {
        // Settings as the splash keeps them: the stub's answer to GET settings, as it comes.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "/api/dealer/settings").openConnection();
        // The raw body is parsed with Gson into the same response type the app uses.
        SettingResp settings = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), "UTF-8"), SettingResp.class);
        // Stored in the shared dealer singleton, where IncentiveInfoAc reads the tier figures at
        // creation.
        EvvoDexDealer.getInstance().setSettings(settings.getSettings(), RuntimeEnvironment.getApplication());

        IncentiveInfoAc screen = Robolectric.buildActivity(IncentiveInfoAc.class).setup().get();
        // 2% of RM30,000.00 gives the RM600.00 commission shown below.
        assertEquals("2%", text(screen, R.id.tvTierPercentage));
        assertEquals("RM30,000.00", text(screen, R.id.tvTierRevenueSharing));
        assertEquals("RM600.00", text(screen, R.id.tvTierCommission));
        screen.findViewById(R.id.llMoreInfoIncentive).performClick();
        assertEquals(IncentiveInstructionAc.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.btnViewDocument).performClick();
        // Idling commits the fragment transaction, so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("IncentiveDocumentDialog");
        RecyclerView rows = sheet.getView().findViewById(R.id.rvList);
        assertEquals("Ranking", text(rows, 1, R.id.tvDocumentType));
        // Tapping row 1 enqueues the ranking PDF's download.
        ReportingTest.row(rows, 1).itemView.findViewById(R.id.llDocument).performClick();
        String pdf = new String(completeLatestDownload(screen), "ISO-8859-1");
        assertTrue(pdf.contains("(Legend ranking)"));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoicePreviewAc.class.getName(), preview.getComponent().getClassName());
        assertEquals(api.url() + "/files/legend/ranking.pdf", preview.getStringExtra("pdfUrlLink"));
    }

    @Test
    public void monthlyIncentiveShowsTilesAndPastMonthsDocuments() throws Exception {
        // Eleven months ago (the spinner's last row): an incentive, and a tier-one sale that earns the TTL incentive;
        // nothing else of that month.
        Calendar last = Calendar.getInstance();
        // Moves back eleven months and then sets day 10, so the seeded sale's timestamp lies well
        // inside that month.
        last.add(Calendar.MONTH, -11);
        last.set(Calendar.DAY_OF_MONTH, 10);
        String period = new SimpleDateFormat("yyyy-MM", Locale.US).format(last.getTime());
        SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM", Locale.US);
        // Replaces all incentives so only the one seeded below exists.
        api.state.add("incentives", new JsonArray());
        JsonArray kept = new JsonArray();
        // createdDate is epoch millis; any transaction whose yyyy-MM equals the target period is
        // dropped, so that month holds only the sale added below.
        for (com.google.gson.JsonElement e : api.state.getAsJsonArray("transactions"))
            if (!ym.format(new java.util.Date(e.getAsJsonObject().get("createdDate").getAsLong())).equals(period)) kept.add(e);
        api.state.add("transactions", kept);
        JsonObject seeded = new JsonObject();
        seeded.addProperty("dealerId", "D1001");
        seeded.addProperty("period", period);
        // 100.00 + 25.50 = 125.50; the 145.50 total expected later adds 20.00 of TTL incentive,
        // which is 2% of the 1,000.00 tier-one sale.
        seeded.addProperty("awrAmount", 100.0);
        seeded.addProperty("mnpAmount", 25.5);
        api.state.getAsJsonArray("incentives").add(seeded);
        JsonObject sale = new JsonObject();
        // D5102 is one of D1001's tier-one dealers in My Gang, so this sale counts as tier-one
        // revenue.
        sale.addProperty("dealerId", "D5102");
        sale.addProperty("type", "TOPUP");
        sale.addProperty("amount", "1000.00");
        sale.addProperty("createdDate", last.getTimeInMillis());
        api.state.getAsJsonArray("transactions").add(sale);

        // The controller is kept so that the activity can be recreated later with the sheet open.
        org.robolectric.android.controller.ActivityController<IncentiveAc> controller = Robolectric.buildActivity(IncentiveAc.class).setup();
        IncentiveAc screen = controller.get();
        // This month has no incentive yet: a zero total and no tiles.
        String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(Calendar.getInstance().getTime());
        // Waits for both the current month's request and the adapter, because the zero state can
        // only be checked once both exist.
        await(() -> api.requests.contains("GET /api/dealer/incentive?period=" + thisMonth)
                && ((RecyclerView) screen.findViewById(R.id.rvIncentive)).getAdapter() != null);
        assertEquals("0.00", text(screen, R.id.tvIncentiveTotalAmount));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvIncentive)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnViewDocument).getVisibility());

        ((Spinner) screen.findViewById(R.id.spnIncentiveMonth)).setSelection(11);
        await(() -> "145.50".equals(text(screen, R.id.tvIncentiveTotalAmount)));
        RecyclerView tiles = screen.findViewById(R.id.rvIncentive);
        // Two tiles come from the seeded amounts, and the third is the TTL incentive.
        assertEquals(3, tiles.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.incentive_ttl), text(tiles, 2, R.id.tvIncentive));

        screen.findViewById(R.id.btnViewDocument).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("IncentiveDocumentDialog") != null);
        // The document list is requested for the selected period with getXiusPdf=true.
        assertTrue(api.requests.contains("GET /api/dealer/incentive?period=" + period + "&getXiusPdf=true"));
        // The system rebuilds the screen with the sheet open (after a restart or a settings change).
        IncentiveAc rebuilt = controller.recreate().get();
        // The fragment manager restores the sheet under its tag; the idle that follows lets it
        // bind its list.
        DialogFragment sheet = (DialogFragment) rebuilt.getSupportFragmentManager().findFragmentByTag("IncentiveDocumentDialog");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = sheet.getView().findViewById(R.id.rvList);
        // Row 2 of the restored sheet must still hold the TTL report, so the document list
        // survives the rebuild.
        assertEquals("TTL Incentive Report", text(rows, 2, R.id.tvDocumentType));
        ReportingTest.row(rows, 2).itemView.findViewById(R.id.llDocument).performClick();
        String pdf = new String(completeLatestDownload(rebuilt), "ISO-8859-1");
        // RM20.00 is the 2% TTL incentive on the 1,000.00 sale.
        assertTrue(pdf.contains("(mlmIncentiveAmount: RM20.00)"));
        Intent preview = shadowOf(rebuilt).getNextStartedActivity();
        assertEquals(InvoicePreviewAc.class.getName(), preview.getComponent().getClassName());
        assertEquals(api.url() + "/files/incentive/D1001/" + period + "/ttl.pdf", preview.getStringExtra("pdfUrlLink"));
    }
}
