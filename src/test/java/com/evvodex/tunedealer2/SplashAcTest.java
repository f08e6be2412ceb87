/*
 * Robolectric tests of the splash screen's start-up against the StubBackend's fake server. Each
 * test may first alter the backend's JSON state, such as the toggles, the maintenance flag or the
 * minimum version. It then builds SplashAc through start() and awaits either the next started
 * activity or a dialog. A normal start fetches the feature flags through the proxy, checks for a
 * forced update for version 2.40.2 on android, and reads the settings before opening LoginAc.
 * Other tests cover the festival launcher switch, a maintenance message, and a forced update that
 * sends the dealer to the store.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Activity.SplashAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAcTest extends StubBackend {

    /**
     * The permissions are granted beforehand, so the splash's permission checks see them as
     * already granted.
     */
    private SplashAc start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // The splash waits for the feature flags at most three seconds; the main clock never moves in these tests,
        // so it goes on only when the flags have come.
        return Robolectric.buildActivity(SplashAc.class).setup().get();
    }

    @Test
    public void startReachesSignIn() {
        SplashAc splash = start();
        // Waits until the splash starts any activity, then checks that it is the sign-in screen
        // and that all three start-up requests were made.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), next.getComponent().getClassName());
        assertEquals(true, api.requests.stream().anyMatch(r -> r.startsWith("GET /proxy?")));
        assertEquals(true, api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/forceUpdate/2.40.2/android")));
        assertEquals(true, api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/settings")));
    }

    @Test
    public void festivalVariantSwitchesTheArtworkAndTheLauncher() {
        // The proxy serves raya_2024 with its variant on: the festival theme, as the theme-icon setting is on.
        api.state.getAsJsonArray("toggles").get(0).getAsJsonObject().getAsJsonObject("variant").addProperty("enabled", true);
        SplashAc splash = start();
        await(() -> customDialogMessage() != null);
        assertEquals(splash.getString(R.string.app_content_updated), customDialogMessage());
        ImageView art = splash.findViewById(R.id.splash_iv_background);
        assertEquals(R.drawable.bg_splash_festival, shadowOf(art.getDrawable()).getCreatedFromResId());
        // The launcher component swap is checked only after the Okay button on the content-updated
        // dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        PackageManager pm = splash.getPackageManager();
        // The festival launcher alias is expected to be enabled and the SplashAc launcher
        // disabled, so the app's icon changes.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(splash, "com.evvodex.tunedealer2.Festival")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(splash, SplashAc.class)));
    }

    @Test
    public void maintenanceShowsTheServersMessage() {
        api.state.getAsJsonObject("maintenance").addProperty("on", true);
        SplashAc splash = start();
        await(() -> latestDialogMessage() != null);
        assertEquals("The system is under maintenance. Please try again later.", latestDialogMessage());
        // While maintenance is on, the splash must not move on to any other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void olderVersionMustUpdate() {
        // The app reports 2.40.2, which is below the minimum of 2.41.0, so an update is forced.
        // Had the minimum been 2.40.2 or lower, the splash would go on to sign-in instead.
        api.state.getAsJsonObject("forceUpdate").addProperty("minimumVersion", "2.41.0");
        SplashAc splash = start();
        await(() -> latestDialogMessage() != null);
        assertEquals(splash.getString(R.string.force_update_str), latestDialogMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the work posted by the button click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The store link is built from the app's package name, so the VIEW intent opens that app's
        // listing.
        assertEquals("market://details?id=com.evvodex.tunedealer2", open.getDataString());
    }
}
