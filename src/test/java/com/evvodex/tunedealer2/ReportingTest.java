/*
 * Exercises the reporting screens against the stub backend: the dashboard of eight report cards,
 * the breakdown screen for one report, and the subscriber look-up. Each dashboard load asks for
 * every card's total in a call of its own. Tests therefore count the GET requests on the report
 * path to know when a load has finished. Row text is read through helpers that lay a list out
 * before looking up a view holder. Ranges are chosen in the screen's own calendar dialog, and the
 * dates then appear as from and to query parameters.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.evvodex.tunedealer2.Activity.ReportingAc;
import com.evvodex.tunedealer2.Activity.Reporting_MySubscriberAc;
import com.evvodex.tunedealer2.Activity.Reporting_TypeAc;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends StubBackend {

    // Card positions (reportingType_array order).
    static final int SIM_REG = 0, PORT_IN = 1, SIM_REP = 2, TOP_UP = 3, SUBSCRIPTION = 4, CHURN = 5, PORT_OUT = 6, SUBSCRIBERS = 7;

    @Before
    public void signIn() {
        signInAs("D1001");
    }

    /** Lays the list out tall enough for every row and gives the holder at the position. */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Laid out 20000 pixels tall so that every row gets a bound holder. A position with no
        // holder gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder h = row(rv, position);
        // Returns null rather than throwing when the row has no holder yet, so await conditions
        // can keep polling until it appears.
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    static List<String> totals(RecyclerView rv) {
        List<String> totals = new ArrayList<>();
        // Relies on the card constants running 0 to 7 in order, which gives eight totals, one per
        // card.
        for (int i = SIM_REG; i <= SUBSCRIBERS; i++) totals.add(text(rv, i, R.id.tvTotal));
        return totals;
    }

    static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so the result is midnight, which makes getTimeInMillis
        // comparable with the extra the screen passes on.
        c.clear();
        // Calendar months count from 0, so day(2026, 11, 1) sets month 10, which is November.
        c.set(y, m - 1, d);
        return c;
    }

    /** Picks a range in the screen's real date picker (cvFilterDate → CalenderFragment) and confirms it. */
    static void pickRange(AppCompatActivity screen, Calendar from, Calendar to) {
        screen.findViewById(R.id.cvFilterDate).performClick();
        // Runs the queued work so the dialog fragment is committed and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CalenderView");
        View sheet = picker.getView();
        // The range picker takes every day of the range.
        List<Calendar> days = new ArrayList<>();
        // Inclusive of both ends: 1 to 30 November gives 30 entries. Each is a clone, since the
        // loop variable keeps moving.
        for (Calendar c = (Calendar) from.clone(); !c.after(to); c.add(Calendar.DATE, 1)) days.add((Calendar) c.clone());
        ((CalendarView) sheet.findViewById(R.id.simpleCalendarView)).setSelectedDates(days);
        sheet.findViewById(R.id.btnOkay).performClick();
        // Lets the work posted by the confirmation run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    long answered(String path) {
        // A prefix match. "/api/dealer/report?" matches only the dashboard calls, because the
        // summary and subscriber paths continue with "Summary" or "/" instead of "?".
        return api.requests.stream().filter(r -> r.startsWith("GET " + path)).count();
    }

    @Test
    public void dashboardCountsTheRangeAndOpensTheBreakdown() {
        // A registration done today (as the SIM registration handler records it) is in the default range.
        JsonObject t = new JsonObject();
        t.addProperty("msisdn", "0123409999");
        t.addProperty("status", "SUCCESS");
        api.record(api.dealer("D1001"), "SIM_REGISTRATION", t);

        ReportingAc screen = Robolectric.buildActivity(ReportingAc.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.reportingListRV);
        // Counts show with a leading #. Eight report calls mark the first load as complete.
        await(() -> "#1".equals(text(rv, SIM_REG, R.id.tvTotal)) && "#0".equals(text(rv, PORT_IN, R.id.tvTotal))
                && answered("/api/dealer/report?") == 8);
        assertEquals("SIM Registration", text(rv, SIM_REG, R.id.tvName));
        assertEquals("#0", text(rv, PORT_IN, R.id.tvTotal));

        // November 2026 from the seeded transactions.
        pickRange(screen, day(2026, 11, 1), day(2026, 11, 30));
        // Each total comes by a call of its own: wait for all eight.
        List<String> november = Arrays.asList("#2", "#1", "#1", "50", "#1", "#1", "#1", "#2");
        // The second load adds 8 calls, 16 in all. The top-up total reads 50, without the #.
        await(() -> november.equals(totals(rv)) && answered("/api/dealer/report?") == 16);
        // The range is sent as yyyy-MM-dd from and to values.
        assertTrue(api.requests.contains("GET /api/dealer/report?type=simRegistrationTotal&from=2026-11-01&to=2026-11-30"));
        assertEquals("#1", text(rv, PORT_IN, R.id.tvTotal));
        assertEquals("#1", text(rv, SIM_REP, R.id.tvTotal));
        assertEquals("50", text(rv, TOP_UP, R.id.tvTotal));
        assertEquals("#1", text(rv, SUBSCRIPTION, R.id.tvTotal));
        assertEquals("#1", text(rv, CHURN, R.id.tvTotal));
        assertEquals("#1", text(rv, PORT_OUT, R.id.tvTotal));
        // Lines registered or ported in, less the churned one.
        assertEquals("#2", text(rv, SUBSCRIBERS, R.id.tvTotal));
        // Only the top-up total is an amount in RM.
        for (int i = SIM_REG; i <= SUBSCRIBERS; i++)
            assertEquals(i == TOP_UP ? View.VISIBLE : View.GONE, row(rv, i).itemView.findViewById(R.id.tvRM).getVisibility());

        // The card's arrow opens the breakdown, carrying the report key and the range.
        row(rv, TOP_UP).itemView.findViewById(R.id.iv_reporting).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Reporting_TypeAc.class.getName(), next.getComponent().getClassName());
        assertEquals("topUpAmount", next.getStringExtra("currentItem"));
        // startDate is midnight of the range's first day.
        assertEquals(day(2026, 11, 1).getTimeInMillis(), next.getLongExtra("startDate", 0));

        Reporting_TypeAc detail = Robolectric.buildActivity(Reporting_TypeAc.class, next).setup().get();
        TextView total = detail.findViewById(R.id.tvTotal);
        await(() -> "50".equals(total.getText().toString()));
        // The breakdown makes its own summary request for the same key and range.
        assertTrue(api.requests.contains("GET /api/dealer/reportSummary?type=topUpAmount&from=2026-11-01&to=2026-11-30"));
        assertEquals("Top Up", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView byDay = detail.findViewById(R.id.rvSummaryDetail);
        assertEquals("2026-11-15", text(byDay, 0, R.id.tvSummaryKey));
        // The by-day amounts, 30.00 and 20.00, add up to the 50.00 total, all of it successful
        // below.
        assertEquals("RM30.00", text(byDay, 0, R.id.tvSummaryValue));
        assertEquals("RM20.00", text(byDay, 1, R.id.tvSummaryValue));
        RecyclerView byStatus = detail.findViewById(R.id.rvSummaryStatus);
        assertEquals("Successful", text(byStatus, 0, R.id.tvSummaryKey));
        assertEquals("RM50.00", text(byStatus, 0, R.id.tvSummaryValue));
    }

    @Test
    public void emptyRangeShowsNothingAndResetAsksForAllTime() {
        ReportingAc screen = Robolectric.buildActivity(ReportingAc.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.reportingListRV);
        // The first load is done before the range is picked, so the counts below belong to the
        // second load.
        await(() -> answered("/api/dealer/report?") == 8);
        pickRange(screen, day(2026, 9, 1), day(2026, 9, 30));
        await(() -> answered("/api/dealer/report?") == 16);
        // The seeded transactions include none in September, so every count reads #0 and the
        // top-up reads 0.
        for (int i = 0; i < 8; i++) assertEquals(i == TOP_UP ? "0" : "#0", text(rv, i, R.id.tvTotal));

        // The breakdown of an empty range: no rows.
        row(rv, SIM_REG).itemView.findViewById(R.id.iv_reporting).performClick();
        Reporting_TypeAc detail = Robolectric.buildActivity(Reporting_TypeAc.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> answered("/api/dealer/reportSummary?type=simRegistrationTotal&from=2026-09-01") == 1
                && "#0".equals(((TextView) detail.findViewById(R.id.tvTotal)).getText().toString()));
        // An empty range still gives an adapter, one with no items.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rvSummaryDetail)).getAdapter().getItemCount());

        // Reset: no range at all, so every seeded registration counts (one of them failed).
        screen.findViewById(R.id.tvResetFilter).performClick();
        // The third load brings the count to 24. With no range, all four seeded registrations
        // count, the failed one included.
        await(() -> "#4".equals(text(rv, SIM_REG, R.id.tvTotal)) && answered("/api/dealer/report?") == 24);
        // Without a range, the query carries only the type.
        assertTrue(api.requests.contains("GET /api/dealer/report?type=simRegistrationTotal"));
        // Subscribers: the lines registered or ported in less those gone since; the failed registration is none.
        assertEquals("#2", text(rv, SUBSCRIBERS, R.id.tvTotal));
        // The date label goes back to its placeholder text.
        assertEquals(screen.getString(R.string.filter_date), ((TextView) screen.findViewById(R.id.tvFilterDate)).getText().toString());
        // Without a range the detail gets no dates.
        row(rv, SIM_REG).itemView.findViewById(R.id.iv_reporting).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // There is no startDate extra at all, not a zero.
        assertFalse(next.hasExtra("startDate"));
        Reporting_TypeAc all = Robolectric.buildActivity(Reporting_TypeAc.class, next).setup().get();
        RecyclerView byStatus = all.findViewById(R.id.rvSummaryStatus);
        await(() -> "#4".equals(((TextView) all.findViewById(R.id.tvTotal)).getText().toString()));
        assertTrue(api.requests.contains("GET /api/dealer/reportSummary?type=simRegistrationTotal"));
        assertEquals("Successful", text(byStatus, 0, R.id.tvSummaryKey));
        // Status counts are plain numbers: 3 and 1 make the total of 4.
        assertEquals("3", text(byStatus, 0, R.id.tvSummaryValue));
        assertEquals("Failed", text(byStatus, 1, R.id.tvSummaryKey));
        assertEquals("1", text(byStatus, 1, R.id.tvSummaryValue));
    }

    @Test
    public void subscriberCardLooksUpTheTypedNumber() {
        ReportingAc dashboard = Robolectric.buildActivity(ReportingAc.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.reportingListRV);
        await(() -> answered("/api/dealer/report?") == 8);
        // The subscribers card opens its own look-up screen, not the breakdown.
        row(cards, SUBSCRIBERS).itemView.findViewById(R.id.iv_reporting).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Reporting_MySubscriberAc.class.getName(), next.getComponent().getClassName());

        Reporting_MySubscriberAc screen = Robolectric.buildActivity(Reporting_MySubscriberAc.class, next).setup().get();
        RecyclerView rv = screen.findViewById(R.id.reportingListRV);
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0123400001");
        // Looked up 500 ms after typing stops.
        await(() -> "RM30.00".equals(text(rv, 0, R.id.tvCreditsamount)));
        // The number goes in the path, with no range.
        assertTrue(api.requests.contains("GET /api/dealer/report/subscriber/0123400001"));
        assertEquals("0123400001", text(rv, 0, R.id.tvSimNo));
        assertEquals("RM35.00", text(rv, 0, R.id.tvDebitamount));
        // Data usage shows in MB, voice in minutes and SMS as a bare count.
        assertEquals("1536 MB", text(rv, 0, R.id.tvDataUsage));
        assertEquals("42 min", text(rv, 0, R.id.tvVoiceAmount));
        assertEquals("8", text(rv, 0, R.id.tvSMSamount));

        // A range narrows the figures; Submit keeps it.
        pickRange(screen, day(2026, 11, 1), day(2026, 11, 10));
        // Picking a range fetches again with it: credits drop to 0.00 and data usage to 1024 MB.
        await(() -> "RM0.00".equals(text(rv, 0, R.id.tvCreditsamount)));
        assertEquals("1024 MB", text(rv, 0, R.id.tvDataUsage));
        screen.findViewById(R.id.btnSubmit).performClick();
        // Two calls carry this range: one from the pick and one from Submit.
        await(() -> answered("/api/dealer/report/subscriber/0123400001?from=2026-11-01&to=2026-11-10") == 2);
        assertEquals(View.VISIBLE, rv.getVisibility());

        // A number the dealer never registered: the empty panel.
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0199999999");
        // Waits first for the request for the unknown number.
        await(() -> answered("/api/dealer/report/subscriber/0199999999") == 1);
        long asked = System.currentTimeMillis();
        // Then waits more than 500 ms of real time, past the typing delay, before reading the
        // panels.
        await(() -> System.currentTimeMillis() - asked > 500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoNumber).getVisibility());
        // The list hides, and the empty panel takes its place.
        assertEquals(View.GONE, rv.getVisibility());
    }
}
