/*
 * Robolectric tests of the dealer home screen, run against the backend stub inherited from
 * StubBackend. Each test signs a dealer in, builds an activity, and then waits on the requests the
 * stub records and on the views those requests fill. Together they cover the balance and sales
 * cards, the cached account, pull-to-refresh, the tiles, promotions, sign-out, an expired session,
 * and starting through the splash screen. The helpers row, home and card lay out lists and read
 * their rows back as views.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Activity.PromotionAc;
import com.evvodex.tunedealer2.Activity.SplashAc;
import com.evvodex.tunedealer2.Activity.TopUpAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class AccountAcTest extends StubBackend {

    /**
     * Runs before every test, so each test starts from whatever LoginAcTest.fresh sets up and then
     * signs in on its own.
     */
    @Before
    public void signedOut() {
        LoginAcTest.fresh();
    }

    /** Lays a list out wide and tall enough for its first rows to exist as views. */
    static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED for both sides. The fixed 4000 px layout then gives the
        // layout manager room to create the rows a test reads. findViewByPosition returns null for
        // any row that was not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private AccountAc home() {
        // setup takes the activity through its lifecycle to visible. The wait then covers the
        // three fetches the screen starts and the promotion adapter being set, so callers see
        // loaded data.
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/eWallet"))
                && api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/eReload"))
                && api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/promotion"))
                && ((RecyclerView) home.findViewById(R.id.rvPromotion)).getAdapter() != null);
        return home;
    }

    private static String card(AccountAc home, int position) {
        View card = row(home.findViewById(R.id.rvWallet), position);
        // Reads the amount exactly as shown, grouping included. Position 0 is the wallet card and
        // position 1 the e-reload card.
        return ((TextView) card.findViewById(R.id.amounttv)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeShowsTheDealersDataAndOpensATile() {
        signInAs("D1001");
        // Sales against target of this month, whichever month it is.
        api.state.getAsJsonObject("salesAndTarget").getAsJsonObject("D1001").add(YearMonth.now().toString(), new Gson().fromJson(
                "{awr:{salesValue:'45',targetValue:'60'},dataPlan:{salesValue:'450.00',targetValue:'1800.00'}}", JsonObject.class));
        // home() returns once the requests are made, but their replies may still be arriving, so
        // the card values below are awaited.
        AccountAc home = home();
        // The wallet and the e-reload balance come by two calls, in either order.
        await(() -> "1,500.00".equals(card(home, 0)) && "500.00".equals(card(home, 1)));
        // The sales-target card asks with no period: this month's.
        await(() -> "45/60 (75.00%)".equals(((TextView) row(home.findViewById(R.id.rvWallet), 3).findViewById(R.id.tvAwrValue)).getText().toString()));
        // This is the same card at position 3. The data plan is 450.00 of 1800.00, which is
        // 25.00%, and the numbers are shown as sent. The AWR line above is 45 of 60, which is
        // 75.00%.
        assertEquals("450.00/1800.00 (25.00%)", ((TextView) row(home.findViewById(R.id.rvWallet), 3).findViewById(R.id.tvDataPlanValue)).getText().toString());
        // contains matches an exact entry, which proves the sales request carried no query string.
        assertTrue(api.requests.contains("GET /api/dealer/salesAndTarget"));
        TextView greeting = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvGreeting);
        assertTrue(greeting.getText().toString().endsWith(", Aminah!"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvPromotion)).getAdapter().getItemCount());
        // The incentive call does carry a period, as a four-digit year and a two-digit month.
        assertTrue(api.requests.stream().anyMatch(r -> r.matches("GET /api/dealer/incentive\\?period=\\d{4}-\\d{2}")));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/donorTelco")));

        // What the home screen cached reads back once the in-memory account is gone.
        EvvoDexDealer.getInstance().setmAccount(null);
        // The cache stores the raw server value, 1500.00, not the grouped 1,500.00 that the card
        // shows.
        assertEquals("1500.00", EvvoDexDealer.getInstance().getmAccount(home).geteWalletBalance());
        assertEquals(2, EvvoDexDealer.getInstance().getmAccount(home).getPromotions().size());

        // Pull-to-refresh shows what the server holds now.
        api.dealer("D1001").addProperty("dealerWalletBalance", 1234.5);
        JsonArray promotions = api.state.getAsJsonObject("promotions").getAsJsonArray("promotions");
        // Duplicating the first promotion makes the server's list three long, so an adapter count
        // of 3 proves that the refresh reloaded promotions.
        promotions.add(promotions.get(0).deepCopy());
        pullToRefresh(home.findViewById(R.id.swRefresh));
        // The new balance of 1234.5 is shown grouped and with two decimals, as 1,234.50.
        await(() -> "1,234.50".equals(card(home, 0)));
        await(() -> ((RecyclerView) home.findViewById(R.id.rvPromotion)).getAdapter().getItemCount() == 3);

        RecyclerView services = home.findViewById(R.id.serviceListRV);
        assertEquals(6, services.getAdapter().getItemCount());
        // On a phone, a finger on the Top Up tile's label opens it.
        TextView topUp = row(services, 0).findViewById(R.id.textView);
        assertEquals(home.getString(R.string.top_up), topUp.getText().toString());
        touch(topUp);
        // getNextStartedActivity removes and returns the oldest start that Robolectric recorded
        // for this activity.
        assertEquals(TopUpAc.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionsOpenFromHome() {
        signInAs("D1001");
        AccountAc home = home();
        home.findViewById(R.id.llmore).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PromotionAc.class.getName(), open.getComponent().getClassName());
        // PromotionAc is built from the very intent home started, so it sees the same extras.
        PromotionAc promotions = Robolectric.buildActivity(PromotionAc.class, open).setup().get();
        RecyclerView list = promotions.findViewById(R.id.promotionListRV);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.imageView).performClick();
        Intent link = shadowOf(promotions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The expected link is built from api.url(), so it matches the stub's address in every
        // run.
        assertEquals(api.url() + "/promo/2.html", link.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTileTheRoleDoesNotPermitIsRefused() {
        // The flag is set on the stub before sign-in, so the dealer's role data already has it
        // when home loads. The test expects the Inventory tile to be refused as a result.
        api.dealer("D2001").addProperty("starterKitDownLine", false);
        signInAs("D2001");
        AccountAc home = home();
        RecyclerView others = home.findViewById(R.id.othersListRV);
        await(() -> others.getAdapter() != null);
        View inventory = row(others, 0);
        assertEquals(home.getString(R.string.inventory), ((TextView) inventory.findViewById(R.id.otherstv)).getText().toString());
        // The refused tile is drawn at 0.4 alpha, checked within 0.01, yet a click on it still
        // reaches its handler.
        assertEquals(0.4f, inventory.findViewById(R.id.llOthers).getAlpha(), 0.01f);
        inventory.findViewById(R.id.cvOthers).performClick();
        assertEquals(home.getString(R.string.no_permission), customDialogMessage());
        // The refusal has one button: no second one shows beside it.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tvdismiss).isShown());
        // A null result means no activity was started; the click ended at the dialog.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signOutEndsTheSession() {
        signInAs("D1001");
        // The key is read before sign-out so the test can check afterwards that the stub dropped
        // that session.
        String key = EvvoDexDealer.getInstance().getAPIkey(RuntimeEnvironment.getApplication());
        AccountAc home = home();
        // Clears the starts recorded during home's setup, so the next intent read comes from
        // sign-out.
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logOut, 0);
        // Sign-out does not finish at once. The wait peeks, so the recorded start stays in place
        // for the read on the next line.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(api.sessions.containsKey(key));
        assertFalse(EvvoDexDealer.getInstance().isLoggedIn(home));
        assertEquals("", EvvoDexDealer.getInstance().getAPIkey(home));
    }

    @Test
    public void anExpiredSessionReturnsToSignIn() {
        signInAs("D1001");
        // Clearing the stub's sessions turns the stored key stale, so the server refuses the home
        // screen's calls.
        api.sessions.clear();
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        await(() -> "Session expired. Please log in again".equals(latestDialogMessage()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), next.getComponent().getClassName());
        // The sign-in intent must carry FLAG_ACTIVITY_CLEAR_TASK, which clears the task that holds
        // the home screen.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(EvvoDexDealer.getInstance().isLoggedIn(home));
    }

    @Test
    public void startingSignedInOpensHome() {
        signInAs("D1001");
        // No biometrics here: the code's own warning comes first, Okay goes on.
        ShadowBiometricManager bio = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        bio.setCanAuthenticate(false);
        // These permissions are granted up front, so the splash finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        // The splash waits for the feature flags at most 3 s, then prompts 1 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 3 s idle covers the flag wait, and 2 s more covers the 1 s prompt delay with time to
        // spare. idleFor runs the main looper's tasks that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> splash.getString(R.string.set_device_password).equals(customDialogMessage()));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AccountAc.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The permission fetch must already have been made by the time home opens.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/permission")));
    }
}
