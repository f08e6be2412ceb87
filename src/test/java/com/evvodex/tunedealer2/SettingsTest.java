/*
 * Checks the settings screen reached from the home drawer and from the sign-in screen. It covers
 * the push and device-authentication switches, the About link, and the language choice that
 * restarts the previous screen in the new language. Choosing a language changes the JVM's default
 * Locale, so the locale found before each test is put back after it. Every test starts signed out,
 * and those that need a dealer sign in as D1001 themselves.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.AboutAc;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Activity.SettingsAc;
import com.evvodex.tunedealer2.Activity.TopUpAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StubBackend {

    private Locale locale;

    @Before
    public void signedOut() {
        LoginAcTest.fresh();
        // Saved because a language choice changes the default Locale, which the whole JVM shares
        // and which would carry into later tests.
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Picks a row of the language list the settings screen shows. */
    private static void chooseLanguage(SettingsAc settings, int position) {
        settings.findViewById(R.id.llLanguage).performClick();
        // The language list sits in the newest dialog shown.
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.layout_language_lv);
        // There are four rows. In the tests below, position 1 stores en and position 2 stores ms.
        assertEquals(4, languages.getAdapter().getCount());
        // performItemClick needs the row view, so it is taken from the adapter for the same
        // position. The position doubles as the id.
        languages.performItemClick(languages.getAdapter().getView(position, null, languages), position, position);
    }

    @Test
    public void settingsFromTheDrawer() {
        signInAs("D1001");
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Settings, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsAc.class.getName(), open.getComponent().getClassName());
        SettingsAc settings = Robolectric.buildActivity(SettingsAc.class, open).setup().get();

        Switch push = settings.findViewById(R.id.swPushNotification);
        // Push starts enabled for the signed-in dealer.
        assertTrue(push.isChecked());
        settings.findViewById(R.id.llPushNotification).performClick();
        // Tapping the row, not the switch itself, unsubscribes the device in OneSignal.
        assertFalse(OneSignal.getDeviceState().isSubscribed());

        settings.findViewById(R.id.llAbout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutAc.class.getName(), about.getComponent().getClassName());
        // Drains the looper before the language dialog is opened.
        shadowOf(Looper.getMainLooper()).idle();

        chooseLanguage(settings, 2);
        // Stored under "language" in the "setting" preferences.
        assertEquals("ms", FileUtils.GetSharedPreferenceLanguage(settings, "setting", "language"));
        assertEquals("ms", Locale.getDefault().getLanguage());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountAc.class.getName(), next.getComponent().getClassName());
        // Home is restarted with CLEAR_TOP and the settings screen finishes, so the new language
        // applies from a fresh home.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(settings.isFinishing());
    }

    /** Home's drawer, the settings, a language chosen: the home screen the app then opens. */
    private static AccountAc languageFromHome(AccountAc home, int position) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.Settings, 0);
        // Built from the intent that home started.
        SettingsAc settings = Robolectric.buildActivity(SettingsAc.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseLanguage(settings, position);
        // Returns the home screen that the language change starts, so the next call can chain from
        // it.
        return Robolectric.buildActivity(AccountAc.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static List<String> serviceTiles(AccountAc home) {
        RecyclerView services = home.findViewById(R.id.serviceListRV);
        // The tiles appear once the adapter is set. laidOut then gives the children to read.
        await(() -> services.getAdapter() != null);
        laidOut(services);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < services.getChildCount(); i++) {
            labels.add(((TextView) services.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return labels;
    }

    @Test
    public void theNextScreensReadInTheChosenLanguage() {
        signInAs("D1001");
        AccountAc home = languageFromHome(Robolectric.buildActivity(AccountAc.class).setup().get(), 3);
        // Position 3 gives Chinese labels.
        assertTrue(serviceTiles(home).contains("充值"));
        // Chains from the Chinese home on to Malay.
        AccountAc malay = languageFromHome(home, 2);
        assertTrue(serviceTiles(malay).contains("Tambah Nilai"));
        // The tiles still lead where they did.
        assertEquals(TopUpAc.class.getName(), TopUpTest.tapHomeTile(R.string.top_up).getComponent().getClassName());
        // Signed out, the sign-in screen's own words and the server's refusal read Malay too.
        ((NavigationView) malay.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logOut, 0);
        // Log-out starts the sign-in screen. Waiting for it comes before signing in.
        await(() -> shadowOf(malay).peekNextStartedActivity() != null);
        // A wrong password, so the server refuses the sign-in.
        LoginAc login = LoginAcTest.signIn("D1001", "wrong");
        assertEquals("Log Masuk", ((TextView) login.findViewById(R.id.btnSignIn)).getText().toString());
        await(() -> latestDialogMessage() != null);
        assertEquals("ID pengedar atau kata laluan tidak sah. Sila cuba lagi.", latestDialogMessage());
    }

    @Test
    public void deviceAuthenticationNeedsBiometrics() {
        signInAs("D1001");
        ShadowBiometricManager bio = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // The device reports that biometrics are unavailable.
        bio.setCanAuthenticate(false);
        SettingsAc settings = Robolectric.buildActivity(SettingsAc.class).setup().get();
        Switch auth = settings.findViewById(R.id.swDeviceAuthentication);
        // Device authentication starts switched on.
        assertTrue(auth.isChecked());
        settings.findViewById(R.id.llDeviceAuthentication).performClick();
        // With no biometrics, tapping the row shows the set-device-password message.
        assertEquals(settings.getString(R.string.set_device_password), customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertTrue(auth.isChecked());
        // The stored setting stays enabled too, not just the switch.
        assertTrue(EvvoDexDealer.getInstance().isDeviceAuthenticationEnabled(settings));
    }

    @Test
    public void settingsFromTheSignInScreen() {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        login.findViewById(R.id.ivSettings).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        // The default is true, so reading false proves the extra was sent as false.
        assertFalse(open.getBooleanExtra("isLoggedIn", true));
        SettingsAc settings = Robolectric.buildActivity(SettingsAc.class, open).setup().get();
        // Signed out, the push and device-authentication rows are hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.llPushNotification).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llDeviceAuthentication).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        chooseLanguage(settings, 1);
        assertEquals("en", FileUtils.GetSharedPreferenceLanguage(settings, "setting", "language"));
        // Started from the sign-in screen, the language change returns to the sign-in screen
        // rather than to home.
        assertEquals(LoginAc.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
