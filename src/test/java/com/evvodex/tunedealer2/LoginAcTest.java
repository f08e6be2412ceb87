package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.ChangePasswordAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;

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


@RunWith(RobolectricTestRunner.class)
public class LoginAcTest extends StubBackend {

    @Before
    public void signedOut() {
        fresh();
    }

    /** The session singleton outlives a test: start each one with nothing stored or held. */
    static void fresh() {
        Context app = RuntimeEnvironment.getApplication();
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        d.getSharedPreferences(app).edit().clear().commit();
        d.setmAccount(null);
        d.setTempAPIkey(null, app);
        d.settings = null;
        BaseActivity.pushNotification = false;
        BaseActivity.message = null;
    }

    /** On a device without biometrics: types the credentials, taps Sign in and Okay on the no-biometric dialog. */
    static LoginAc signIn(String dealerId, String password) {
        ShadowBiometricManager bio = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        bio.setCanAuthenticate(false);
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        ((TextView) login.findViewById(R.id.etUsername)).setText(dealerId);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals(login.getString(R.string.set_device_password), customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        return login;
    }

    @Test
    public void signInOpensHome() {
        LoginAc login = signIn("d1001", "Passw0rd!");
        // What is typed in the password field is hidden.
        assertTrue(((TextView) login.findViewById(R.id.etPassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountAc.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        assertEquals("D1001", api.sessions.get(d.getAPIkey(login)));
        assertTrue(d.isLoggedIn(login));
        assertEquals("Aminah", d.getFirstName(login));
        assertTrue(d.getRolePermission(login).isTopup());
        assertTrue(api.requests.contains("POST /api/dealer/login {\"dealerId\":\"D1001\",\"password\":\"Passw0rd!\"}"));
        // The next sign-in screen offers the same dealer ID.
        LoginAc again = Robolectric.buildActivity(LoginAc.class).setup().get();
        assertEquals("D1001", ((TextView) again.findViewById(R.id.etUsername)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void wrongPasswordOrBlockedDealerIsRefused() {
        LoginAc login = signIn("D1001", "wrong");
        await(() -> latestDialogMessage() != null);
        assertEquals("Invalid dealer ID or password. Please try again.", latestDialogMessage());
        // The alert's button reads on the dialog, not white on white.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor() != 0xFFFFFFFF);
        assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());

        LoginAc blocked = signIn("D2002", "Passw0rd!");
        await(() -> customDialogMessage() != null && customDialogMessage().startsWith("Your dealer account has been blocked"));
        // The message lies on a panel of its own, not straight over the screen behind.
        View panel = (View) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage).getParent();
        assertTrue(((ColorDrawable) panel.getBackground()).getAlpha() > 0);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(null, shadowOf(blocked).getNextStartedActivity());
        assertFalse(EvvoDexDealer.getInstance().isLoggedIn(login));
        assertTrue(api.sessions.isEmpty());
    }

    @Test
    public void forcedChangeGoesToChangePasswordWithTheTemporaryKey() {
        LoginAc login = signIn("D2003", "Temp1234");
        await(() -> login.getString(R.string.force_to_change_password_desc).equals(customDialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChangePasswordAc.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("forceToChangePassword", false));
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        assertFalse(d.isLoggedIn(login));
        assertEquals("D2003", api.sessions.get(d.getTempAPIKey()));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(login).getString(KEY.kDealerID, ""));
    }

    @Test
    public void faqBannersShowAndOpenTheirLink() {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        RecyclerView faqs = login.findViewById(R.id.rvFaqs);
        await(() -> faqs.getAdapter() != null && faqs.getAdapter().getItemCount() == 2);
        faqs.measure(0, 0);
        faqs.layout(0, 0, 2000, 1000);
        faqs.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(api.url() + "/faq/1.html", open.getDataString());
    }
}
