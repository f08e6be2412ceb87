/*
 * Checks the activity-log screen, whose ViewPager tabs list the signed-in dealer's transactions
 * fetched from the stub for a date range. Transactions are seeded through the stub's record call,
 * and each is given a createdDate that many days back. A tab is brought up by moving the pager and
 * idling the main looper, and its rows are read by inflating each adapter row. The port-in tests
 * open a row's details dialog and drive cancel and resubmit, checking both the message the app
 * shows and the transaction state the stub keeps in api.state. The last test resends an eSIM
 * registration email.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Fragment.History.PortInHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Postpaid.PrepaidToPostpaidHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SimRegHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SimRepHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SubscriptionHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.TopUpHistoryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends StubBackend {

    /**
     * One day in milliseconds, 86,400,000. The long factor makes daysAgo * DAY a long product; for
     * example, 45 days is 3,888,000,000, which is past the int maximum.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void signIn() {
        signInAs("D1001");
        // Runs after signInAs, so the host is selected with the dealer already signed in.
        URL.setSelectedHOST(RuntimeEnvironment.getApplication());
    }

    /** A transaction of D1001 as the stub records it, dated daysAgo. */
    private JsonObject done(String type, long daysAgo, String... fields) {
        JsonObject t = new JsonObject();
        // The varargs are read as key, value pairs, with i stepping by 2. An odd count makes
        // fields[i + 1] run past the end of the array.
        for (int i = 0; i < fields.length; i += 2) t.addProperty(fields[i], fields[i + 1]);
        JsonObject recorded = api.record(api.dealer("D1001"), type, t);
        // createdDate is set on the object that record returns, as epoch milliseconds daysAgo days
        // before now. For example, 2 days falls inside the default month-back range and 45 days
        // falls outside it.
        recorded.addProperty("createdDate", System.currentTimeMillis() - daysAgo * DAY);
        return recorded;
    }

    private static <T extends Fragment> T tab(ActivityLogAc log, Class<T> type, int position) {
        ((ViewPager) log.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager create and attach the fragment for the selected page before the
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Matches by class, not by position, because the manager can also hold neighbouring pages;
        // the first instance of the type is returned.
        for (Fragment f : log.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Reached when no fragment of the type is attached after the page change.
        throw new AssertionError("tab " + position + " not shown");
    }

    /** The titles of the rows a tab lists, once it has loaded some. */
    private static List<String> titles(Fragment tab) {
        // The fragment must already have a view; the tab helper idles the looper so that it does.
        ListView list = tab.getView().findViewById(R.id.lv_list);
        // All three conditions must hold: a non-null adapter, at least one row and a visible list.
        // A tab still loading, or showing its empty view, keeps the wait going.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getVisibility() == View.VISIBLE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter rather than read from on-screen
            // children, so rows outside the viewport are counted too.
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.tvTitle);
            // Rows without tvTitle are skipped, so the result can be shorter than the adapter's
            // count.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private JsonObject transaction(int id) {
        // Linear scan of the stub's transaction array. Entries without an id are skipped, and null
        // is returned when no id matches.
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("id") && t.get("id").getAsInt() == id) return t;
        }
        return null;
    }

    @Test
    public void everyTabListsTheDealersRecordsOfTheRange() {
        // Each record below goes to a different tab, except the two SIM registrations: the 2-day
        // one is inside the default range and the 45-day one is outside it.
        done("SIM_REGISTRATION", 2, "simNumber", "896019990080000201", "msisdn", "0118100001", "status", "SUCCESS");
        done("SIM_REGISTRATION", 45, "simNumber", "896019990080000299", "msisdn", "0118100099", "status", "SUCCESS");
        done("PORT_IN", 3, "simNumber", "896019990080000202", "msisdn", "0167100002", "status", "Acknowledged", "donor", "Digi");
        done("SIM_REPLACEMENT", 4, "simNumber", "896019990080000203", "msisdn", "0123100003", "status", "Successful");
        done("TOPUP", 5, "msisdn", "0123100004", "amount", "30.00", "transRefNumber", "REF4", "status", "SUCCESS");
        done("SUBSCRIPTION", 6, "msisdn", "0123100005", "planName", "Social Add-On", "transRefNumber", "REF5", "status", "SUCCESS");
        done("PRE_TO_POST", 7, "msisdn", "0123100006", "status", "SUCCESS");
        JsonObject other = new JsonObject();
        other.addProperty("msisdn", "0123100007");
        other.addProperty("amount", "5.00");
        // A top-up of D2001, recorded without done and so without a backdated createdDate. It must
        // not show in D1001's top-up tab.
        api.record(api.dealer("D2001"), "TOPUP", other);

        // Home tile "activity_log": no extras; the range starts a month back.
        ActivityLogAc log = Robolectric.buildActivity(ActivityLogAc.class).setup().get();
        // Pages 0 to 5 hold, in order, SIM registration, port-in, SIM replacement, top-up,
        // subscription and prepaid-to-postpaid.
        List<String> simReg = titles(tab(log, SimRegHistoryFragment.class, 0));
        assertTrue(simReg.contains("896019990080000201"));
        assertFalse(simReg.contains("896019990080000299"));
        assertTrue(titles(tab(log, PortInHistoryFragment.class, 1)).contains("896019990080000202"));
        assertTrue(titles(tab(log, SimRepHistoryFragment.class, 2)).contains("896019990080000203"));
        List<String> topUps = titles(tab(log, TopUpHistoryFragment.class, 3));
        assertTrue(topUps.contains("0123100004"));
        assertFalse(topUps.contains("0123100007"));
        assertTrue(titles(tab(log, SubscriptionHistoryFragment.class, 4)).contains("0123100005"));
        assertTrue(titles(tab(log, PrepaidToPostpaidHistoryFragment.class, 5)).contains("0123100006"));
        // The register history request must carry startDate and endDate in yyyy-MM-dd shape,
        // checked by pattern only and not by value.
        assertTrue(api.requests.stream().anyMatch(r -> r.matches("GET /api/dealer/history/register\\?startDate=\\d{4}-\\d{2}-\\d{2}&endDate=\\d{4}-\\d{2}-\\d{2}")));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/history/preToPost?startDate=")));
    }

    @Test
    public void aRangeWithoutRecordsShowsTheEmptyView() {
        done("TOPUP", 1, "msisdn", "0123100004", "amount", "30.00", "status", "SUCCESS");
        ActivityLogAc log = Robolectric.buildActivity(ActivityLogAc.class).setup().get();
        TopUpHistoryFragment topUp = tab(log, TopUpHistoryFragment.class, 3);
        // Used only to wait for the first load, so the new range is applied after the initial rows
        // are shown.
        titles(topUp);
        // CalenderFragment hands back the first and last picked day: a week in the past year.
        Calendar from = Calendar.getInstance();
        // The picked week starts a year before today and ends 7 days later, well before the one
        // top-up recorded a day ago.
        from.add(Calendar.YEAR, -1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 7);
        List<Calendar> picked = new ArrayList<>();
        picked.add(from);
        picked.add(to);
        // setDateCallback takes the picked days in order, first day then last day.
        log.setDateCallback(picked);
        View empty = topUp.getView().findViewById(R.id.llNoRecordRefresh);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // With no records the list is hidden (GONE), not merely emptied.
        assertEquals(View.GONE, topUp.getView().findViewById(R.id.lv_list).getVisibility());
    }

    /** Taps a port-in row: the details dialog (PortInDetailsDialogBox) with the stub's timeline. */
    private Dialog openPortIn(ActivityLogAc log, String simNumber) {
        // Row positions come from the titles list, which matches adapter positions only while
        // every row has a tvTitle.
        PortInHistoryFragment tab = tab(log, PortInHistoryFragment.class, 1);
        int row = titles(tab).indexOf(simNumber);
        ListView list = tab.getView().findViewById(R.id.lv_list);
        // The position doubles as the item id in the click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Holding rvPlanDetails is what tells the details dialog apart from any other dialog that
        // is the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvPlanDetails) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelAnAcknowledgedPortIn() {
        JsonObject portIn = done("PORT_IN", 1, "simNumber", "896019990080000202", "msisdn", "0167100002", "status", "Acknowledged", "donor", "Digi");
        ActivityLogAc log = Robolectric.buildActivity(ActivityLogAc.class).setup().get();
        Dialog details = openPortIn(log, "896019990080000202");
        // Opening the dialog asks the stub for the port-in status by the transaction's id.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/portInStatus/" + portIn.get("id").getAsInt())));
        cancel(details, "Customer changed mind");
        // Polls the stub's copy of the record until it reads Cancelled; the reason typed is kept
        // in errorDesc.
        await(() -> "Cancelled".equals(transaction(portIn.get("id").getAsInt()).get("status").getAsString()));
        await(() -> customDialogMessage() != null);
        assertEquals(log.getString(R.string.cancel_successful_message), customDialogMessage());
        assertEquals("Customer changed mind", transaction(portIn.get("id").getAsInt()).get("errorDesc").getAsString());

        // The list is not reloaded, so the row still offers Cancel: a second cancel is refused in words.
        ShadowDialog.getLatestDialog().dismiss();
        // The row is reopened from the unrefreshed list, and the stub refuses the second cancel.
        cancel(openPortIn(log, "896019990080000202"), "Again");
        // Waiting until the message differs from the first success text keeps the previous
        // dialog's message from being read as the answer.
        await(() -> !log.getString(R.string.cancel_successful_message).equals(customDialogMessage()));
        assertEquals(log.getString(R.string.api_portin_cannot_cancel), customDialogMessage());
    }

    private void cancel(Dialog details, String reason) {
        // Cancel opens a remark prompt, and idling lets it show before it is taken as the latest
        // dialog.
        details.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.etRemark)).setText(reason);
        prompt.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void resubmitARejectedPortInButNotAnOldOne() {
        // Rejected 2 days ago, so within the 8 days in which a resubmit is offered.
        JsonObject recent = done("PORT_IN", 2, "simNumber", "896019990080000202", "msisdn", "0167100002", "status", "Rejected", "errorDesc", "Name mismatch");
        // Rejected 10 days ago, so past the 8 days.
        JsonObject old = done("PORT_IN", 10, "simNumber", "896019990080000203", "msisdn", "0167100003", "status", "Rejected", "errorDesc", "Name mismatch");
        ActivityLogAc log = Robolectric.buildActivity(ActivityLogAc.class).setup().get();

        Dialog details = openPortIn(log, "896019990080000202");
        // For the recent one, btnOkay is relabelled as the resubmit action.
        Button okay = details.findViewById(R.id.btnOkay);
        assertEquals(log.getString(R.string.resubmit_portin), okay.getText().toString());
        // The dialog ignores a tap within 1 s of the previous one (and of boot, by its clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        okay.performClick();
        // A resubmit turns the stub's record from Rejected to Submitted.
        await(() -> "Submitted".equals(transaction(recent.get("id").getAsInt()).get("status").getAsString()));
        await(() -> customDialogMessage() != null);
        assertEquals(log.getString(R.string.resubmit_successful_message), customDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Older than 8 days: no resubmit is offered, and the stub refuses one too.
        Dialog oldDetails = openPortIn(log, "896019990080000203");
        Button close = oldDetails.findViewById(R.id.btnOkay);
        // For the old one, btnOkay shows some other text.
        assertFalse(log.getString(R.string.resubmit_portin).equals(close.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        close.performClick();
        // Idling runs any work the click posted before the request log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No simResubmitPortIn request for the old id, and its status is still Rejected.
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/simResubmitPortIn/" + old.get("id").getAsInt())));
        assertEquals("Rejected", transaction(old.get("id").getAsInt()).get("status").getAsString());
    }

    @Test
    public void resendAnEsimRegistrationEmail() {
        JsonObject reg = done("SIM_REGISTRATION", 1, "simNumber", "896019990080000301", "msisdn", "0118100301",
                "status", "SUCCESS", "emailAddr", "siti@mail.example");
        // isEsim is added to the returned object after recording; this flag is what the row's eSIM
        // resend card is checked against below.
        reg.addProperty("isEsim", true);
        ActivityLogAc log = Robolectric.buildActivity(ActivityLogAc.class).setup().get();
        SimRegHistoryFragment tab = tab(log, SimRegHistoryFragment.class, 0);
        int position = titles(tab).indexOf("896019990080000301");
        ListView list = tab.getView().findViewById(R.id.lv_list);
        // Inflated fresh from the adapter, as in titles.
        View row = list.getAdapter().getView(position, null, list);
        View resend = row.findViewById(R.id.cvEsim);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The resend first asks for confirmation, and OK on the latest dialog sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/resendEsimRegistrationEmail/" + reg.get("id").getAsInt())));
        await(() -> customDialogMessage() != null && customDialogMessage().equals(log.getString(R.string.esim_resend_email_success)));
        JsonArray all = api.state.getAsJsonArray("transactions");
        // The stub appends an ESIM_EMAIL_RESEND transaction carrying the registration's email
        // address; it is read as the last element of the array.
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("ESIM_EMAIL_RESEND", last.get("type").getAsString());
        assertEquals("siti@mail.example", last.get("emailAddr").getAsString());
    }
}
