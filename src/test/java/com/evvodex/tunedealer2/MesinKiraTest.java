/*
 * Drives the MesinKira screens end to end under Robolectric against the stub backend from
 * StubBackend, whose request log (api.requests) and seed data (api.state) the tests both read and
 * edit. Each test signs in as a seeded dealer and follows the home MesinKira tile to either the
 * registration form or the agent profile. It then checks views, started intents and the request
 * lines sent. D1001 starts as a non-agent and becomes agent MKA1001, while D3001 is already agent
 * MKA3001 with seeded registrations. Each started intent is taken from the shadow and built into
 * its activity by hand, in the order the app would open them.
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

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraHistoryAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraHistoryDetailAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraProfileAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraRegisterAc;
import com.evvodex.tunedealer2.Model.MesinKiraPos;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MesinKiraTest extends StubBackend {

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps home's MesinKira tile (shown as the role has isMesinKiraPos); the screen it opens once it has looked. */
    private static Intent mesinKiraTile(AccountAc home) {
        // The tile list is filled after setup, so the lookup waits until the RecyclerView has an
        // adapter.
        await(() -> ((RecyclerView) home.findViewById(R.id.othersListRV)).getAdapter() != null);
        // The tile's position comes from its label's place in others_array, not a fixed index, so
        // the test follows any reordering of that array.
        int at = java.util.Arrays.asList(home.getResources().getStringArray(R.array.others_array)).indexOf(home.getString(R.string.mesinKira));
        RecyclerView others = home.findViewById(R.id.othersListRV);
        // A RecyclerView only creates views for positions it lays out, so scrolling and laying out
        // are needed before findViewByPosition returns the tile.
        others.scrollToPosition(at);
        laidOut(others);
        View tile = others.getLayoutManager().findViewByPosition(at);
        assertEquals(home.getString(R.string.mesinKira), text(tile, R.id.otherstv));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        tile.findViewById(R.id.cvOthers).performClick();
        // The tap first fetches the dealer profile (the first test checks that GET), so the
        // started intent is awaited rather than read at once.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The seeded agent's profile, opened from the home tile. */
    private ActivityController<MesinKiraProfileAc> agentProfile() {
        // D3001 is already an agent, so its tile must lead straight to the profile carrying its
        // referral code.
        signInAs("D3001");
        Intent next = mesinKiraTile(Robolectric.buildActivity(AccountAc.class).setup().get());
        assertEquals(MesinKiraProfileAc.class.getName(), next.getComponent().getClassName());
        assertEquals("MKA3001", next.getStringExtra("referral_code"));
        return Robolectric.buildActivity(MesinKiraProfileAc.class, next).setup();
    }

    @Test
    public void registerAsAgentFromTheHomeTile() {
        signInAs("D1001");
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        // Not an agent yet: the profile prefills the registration form.
        Intent next = mesinKiraTile(home);
        assertEquals(MesinKiraRegisterAc.class.getName(), next.getComponent().getClassName());
        // Shows the tile queries the dealer profile before deciding which screen to open.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/profile")));

        MesinKiraRegisterAc register = Robolectric.buildActivity(MesinKiraRegisterAc.class, next).setup().get();
        // Name and contact arrive prefilled from that profile fetch; the test never types them.
        assertEquals("Aminah Rahman", text(register.getWindow().getDecorView(), R.id.etFullName));
        assertEquals("0123456789", text(register.getWindow().getDecorView(), R.id.etContact));
        // An agent's own registration hides the company name row, which the merchant flow below
        // shows.
        assertEquals(View.GONE, register.findViewById(R.id.llCompanyName).getVisibility());
        // Ticking the terms is what enables the register button; the last test shows it starts
        // off.
        register.findViewById(R.id.llAgreeTerms).performClick();
        tap(register.findViewById(R.id.btnRegister));
        await(() -> customDialogMessage() != null);
        assertEquals(register.getString(R.string.mesinKira_register_success_agent), customDialogMessage());
        String body = api.requests.stream().filter(r -> r.startsWith("POST /api/dealer/mesinKiraPos")).findFirst().get();
        // A self-registration carries the dealer's own e-mail and no referrerCode, unlike the
        // merchant registration below.
        assertTrue(body.contains("\"emailAddress\":\"aminah@dealer.example\"") && !body.contains("referrerCode"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Dismissing the success dialog returns to the home screen.
        assertEquals(AccountAc.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // The tile now opens the agent's profile with the referral code.
        next = mesinKiraTile(home);
        // After registering, the same home screen's tile now routes to the profile with MKA1001.
        assertEquals(MesinKiraProfileAc.class.getName(), next.getComponent().getClassName());
        assertEquals("MKA1001", next.getStringExtra("referral_code"));
    }

    @Test
    public void agentProfileAndMerchantRegistration() {
        ActivityController<MesinKiraProfileAc> screen = agentProfile();
        MesinKiraProfileAc profile = screen.get();
        // The history list fills after a request, so the adapter is awaited before rows are
        // counted.
        await(() -> ((RecyclerView) profile.findViewById(R.id.rvMesinKiraHistory)).getAdapter() != null);
        assertEquals("MKA3001", text(profile.getWindow().getDecorView(), R.id.tvReferralCode));
        RecyclerView latest = laidOut(profile.findViewById(R.id.rvMesinKiraHistory));
        // The profile shows three of D3001's seeded registrations, with Restoran Sedap first.
        assertEquals(3, latest.getAdapter().getItemCount());
        assertEquals("Restoran Sedap", text(latest.getChildAt(0), R.id.tvTitle));

        // The cvMyOrder card opens the registration form in merchant mode.
        tap(profile.findViewById(R.id.cvMyOrder));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MesinKiraRegisterAc.class.getName(), next.getComponent().getClassName());
        MesinKiraRegisterAc register = Robolectric.buildActivity(MesinKiraRegisterAc.class, next).setup().get();
        // Merchant mode shows the company name row.
        assertEquals(View.VISIBLE, register.findViewById(R.id.llCompanyName).getVisibility());
        type(register, R.id.etCompanyName, "Kedai Baru");
        type(register, R.id.etFullName, "Tan Mei Ling");
        type(register, R.id.etEmail, "tan@baru.example");
        type(register, R.id.etContact, "0124455667");
        register.findViewById(R.id.llAgreeTerms).performClick();
        tap(register.findViewById(R.id.btnRegister));
        await(() -> customDialogMessage() != null);
        assertEquals(register.getString(R.string.mesinKira_register_success_merchant), customDialogMessage());
        String body = api.requests.stream().filter(r -> r.startsWith("POST /api/dealer/mesinKiraPos")).findFirst().get();
        // The merchant registration sends the agent's code as referrerCode along with the typed
        // company name.
        assertTrue(body.contains("\"referrerCode\":\"MKA3001\"") && body.contains("\"companyName\":\"Kedai Baru\""));

        // Back on the profile, the newest registration leads the three.
        api.requests.clear();
        // With the log cleared, pausing and resuming must issue a new request, and the await then
        // needs the new merchant to lead the list.
        screen.pause().resume();
        await(() -> api.requests.size() > 0 && "Kedai Baru".equals(text(laidOut(profile.findViewById(R.id.rvMesinKiraHistory)).getChildAt(0), R.id.tvTitle)));
        // The test expects the count to stay at three even though a registration was just added.
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.rvMesinKiraHistory)).getAdapter().getItemCount());
    }

    @Test
    public void historyByDateRangeToDetail() {
        MesinKiraProfileAc profile = agentProfile().get();
        // The history icon opens the date-range history screen.
        tap(profile.findViewById(R.id.ivHistory));
        Intent toHistory = shadowOf(profile).getNextStartedActivity();
        assertEquals(MesinKiraHistoryAc.class.getName(), toHistory.getComponent().getClassName());
        // The default range is the last month: move the seeded registrations into it.
        long now = System.currentTimeMillis();
        // The seed is edited before the history screen is built, so its first request already sees
        // the new timestamps.
        for (JsonElement e : api.state.getAsJsonArray("mesinKira")) {
            JsonObject r = e.getAsJsonObject();
            // Merchant rows get now minus 3,600,000 ms (one hour) and other rows now minus
            // 172,800,000 ms (48 hours), so both fall in the last month and merchants are the
            // newer.
            if (r.get("dealerId").getAsString().equals("D3001")) r.addProperty("createdAt", now - 3600_000L * (r.has("merchant") ? 1 : 48));
        }
        MesinKiraHistoryAc history = Robolectric.buildActivity(MesinKiraHistoryAc.class, toHistory).setup().get();
        await(() -> ((RecyclerView) history.findViewById(R.id.rvMesinKiraHistory)).getAdapter() != null);
        // The range is sent as two dates in the path query; the pattern checks only their 4-2-2
        // digit shape.
        assertTrue(api.requests.stream().anyMatch(r -> r.matches("GET /api/dealer/mesinKiraPos\\?startDate=\\d{4}-\\d{2}-\\d{2}&endDate=\\d{4}-\\d{2}-\\d{2}")));
        RecyclerView rows = laidOut(history.findViewById(R.id.rvMesinKiraHistory));
        assertEquals(3, rows.getAdapter().getItemCount());
        // The third row is the agent's own registration; its id shows "AG-3001 / " with nothing
        // after the slash.
        View agent = rows.getChildAt(2);
        assertEquals("AG-3001 / ", text(agent, R.id.tvId));
        agent.findViewById(R.id.llHistoryMesinKira).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(MesinKiraHistoryDetailAc.class.getName(), next.getComponent().getClassName());
        // The row's model reaches the detail screen as a Serializable extra, read here to check a
        // field the screen does not show.
        MesinKiraPos pos = (MesinKiraPos) next.getSerializableExtra("mesinKiraPosHistory");
        MesinKiraHistoryDetailAc detail = Robolectric.buildActivity(MesinKiraHistoryDetailAc.class, next).setup().get();
        assertEquals("Hafiz Osman", text(detail.getWindow().getDecorView(), R.id.tvFullName));
        assertEquals(detail.getString(R.string.success), text(detail.getWindow().getDecorView(), R.id.tvStatus));
        assertEquals("MKA3001", pos.getReferrerCode());

        // A range with no registrations shows the empty notice.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -2);
        // One Calendar two years back is passed as both start and end, a one-day range that no
        // seeded row falls in.
        history.setDateCallback(List.of(day, day));
        await(() -> history.findViewById(R.id.llNoRecordRefresh).getVisibility() == View.VISIBLE);
        // The empty notice replaces the list rather than showing over it.
        assertEquals(View.GONE, history.findViewById(R.id.rvMesinKiraHistory).getVisibility());
    }

    @Test
    public void registrationRefusesUntickedTermsAndABadEmail() {
        signInAs("D1001");
        // The form is built straight from these extras; the e-mail has no dot after the at sign,
        // which the form's check refuses.
        Intent intent = new Intent().putExtra("fullName", "Aminah Rahman").putExtra("email", "aminah@dealer")
                .putExtra("contactNo", "0123456789").putExtra("companyName", "");
        MesinKiraRegisterAc register = Robolectric.buildActivity(MesinKiraRegisterAc.class, intent).setup().get();
        // Terms not ticked: the button stays off.
        assertFalse(register.findViewById(R.id.btnRegister).isEnabled());
        register.findViewById(R.id.llAgreeTerms).performClick();
        // The terms row toggles the register button on.
        assertTrue(register.findViewById(R.id.btnRegister).isEnabled());
        // An invalid e-mail: nothing is sent.
        tap(register.findViewById(R.id.btnRegister));
        // Draining the main looper lets any work the tap queued run before checking that nothing
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/mesinKiraPos")));
        // The refusal shows as the e-mail field's error text.
        assertEquals(register.getString(R.string.invalid_email), ((TextView) register.findViewById(R.id.etEmail)).getError().toString());
    }
}
