/*
 * Covers forgotten, changed and forced password changes against the stub's dealer records. A reset
 * is sent from a screen opened by the login screen's link, with checkboxes choosing the login
 * and/or transaction password. A change goes through a form with a login section and a transaction
 * section, each enabled by its own checkbox. Tests check exact request lines, stored passwords and
 * flags, the dialog shown and whether the session ends. Client-side rules refuse bad input without
 * sending anything, while the server refuses a wrong or reused current password.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.ChangePasswordAc;
import com.evvodex.tunedealer2.Activity.ForgotPasswordAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends StubBackend {

    @Before
    public void signedOut() {
        LoginAcTest.fresh();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private ForgotPasswordAc forgot(String dealerId, boolean login, boolean transaction) {
        LoginAc signIn = Robolectric.buildActivity(LoginAc.class).setup().get();
        // The forgot link starts the reset screen; its intent is then built into a real activity.
        signIn.findViewById(R.id.txForgotPassword).performClick();
        Intent open = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ForgotPasswordAc.class.getName(), open.getComponent().getClassName());
        ForgotPasswordAc forgot = Robolectric.buildActivity(ForgotPasswordAc.class, open).setup().get();
        type(forgot, R.id.etDealerId, dealerId);
        ((CheckBox) forgot.findViewById(R.id.cbLogin)).setChecked(login);
        ((CheckBox) forgot.findViewById(R.id.cbTransaction)).setChecked(transaction);
        // Submits at once; callers await the dialog when a request is involved.
        forgot.findViewById(R.id.btnSubmit).performClick();
        return forgot;
    }

    @Test
    public void forgottenLoginPasswordIsReset() {
        signInAs("D2001");
        ForgotPasswordAc forgot = forgot("D2001", true, false);
        // The reset answer arrives asynchronously, so its message is awaited.
        await(() -> forgot.getString(R.string.reset_login_password_message).equals(customDialogMessage()));
        JsonObject dealer = api.dealer("D2001");
        // The login password is replaced and a change forced at next login, while the transaction
        // password stays 654321.
        assertNotEquals("Passw0rd!", dealer.get("password").getAsString());
        assertTrue(dealer.get("forceToChangeLoginPassword").getAsBoolean());
        assertEquals("654321", dealer.get("transactionPassword").getAsString());
        // The exact body shows only the login reset was asked for.
        assertTrue(api.requests.contains("POST /api/dealer/resetPassword "
                + "{\"dealerId\":\"D2001\",\"resetLoginPasswd\":true,\"resetTransPasswd\":false}"));
        // A reset ends the local session.
        assertFalse(EvvoDexDealer.getInstance().isLoggedIn(forgot));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertEquals(LoginAc.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusals() {
        ForgotPasswordAc none = forgot("D2001", false, false);
        // With no box ticked the refusal appears at once, without await.
        assertEquals(none.getString(R.string.select_password_type), customDialogMessage());
        ForgotPasswordAc unknown = forgot("D9999", false, true);
        await(() -> unknown.getString(R.string.partner_id_not_exist).equals(customDialogMessage()));
        ForgotPasswordAc invalid = forgot("D-1", false, true);
        await(() -> invalid.getString(R.string.partner_id_invalid).equals(customDialogMessage()));
        // Only the two ticked attempts reached the server, so the unticked one sent nothing.
        assertEquals(2, api.requests.stream().filter(r -> r.startsWith("POST /api/dealer/resetPassword")).count());
        // Neither refused reset touched D2001's transaction password.
        assertEquals("654321", api.dealer("D2001").get("transactionPassword").getAsString());
    }

    /** Taps Submit; the button ignores a second tap until the main looper has run. */
    private static void submit(ChangePasswordAc change) {
        // Idling first releases the previous submit's tap lock so this click counts.
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btnSubmit).performClick();
    }

    /** Types the login section and submits. */
    private static void changeLogin(ChangePasswordAc change, String current, String fresh, String again) {
        type(change, R.id.etLoginCurrentPassword, current);
        type(change, R.id.etLoginNewPassword, fresh);
        type(change, R.id.etLoginReenterPassword, again);
        submit(change);
    }

    @Test
    public void changeLoginPasswordFromTheDrawer() {
        signInAs("D1001");
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.changePassword, 0);
        // The drawer's changePassword item starts the change screen.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePasswordAc.class.getName(), open.getComponent().getClassName());
        ChangePasswordAc change = Robolectric.buildActivity(ChangePasswordAc.class, open).setup().get();
        changeLogin(change, "Passw0rd!", "N3w@pass", "N3w@pass");
        await(() -> change.getString(R.string.password_change_successful).equals(customDialogMessage()));
        assertEquals("N3w@pass", api.dealer("D1001").get("password").getAsString());
        // The exact body carries both change flags and the two encoded login password fields, old
        // and new.
        assertTrue(api.requests.contains("POST /api/dealer/changePassword {\"changeLoginPasswd\":true,\"changeTransPasswd\":false,"
                + "\"encodedNewLoginPasswd\":\"TjN3QHBhc3M=\",\"encodedOldLoginPasswd\":\"UGFzc3cwcmQh\"}"));
        // A successful login password change signs the dealer out.
        assertFalse(EvvoDexDealer.getInstance().isLoggedIn(change));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void forcedChangeUsesTheTemporaryKey() {
        // D2003 gets a fresh session set as the temporary API key instead of a full sign-in.
        String temp = api.newSession("D2003");
        EvvoDexDealer.getInstance().setTempAPIkey(temp, RuntimeEnvironment.getApplication());
        ChangePasswordAc change = Robolectric.buildActivity(ChangePasswordAc.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordAc.class).putExtra("forceToChangePassword", true)).setup().get();
        // A forced change hides the transaction password section.
        assertEquals(View.GONE, change.findViewById(R.id.cvTransactionPassword).getVisibility());
        changeLogin(change, "Temp1234", "Fresh#2024", "Fresh#2024");
        await(() -> change.getString(R.string.password_change_successful).equals(customDialogMessage()));
        assertEquals("Fresh#2024", api.dealer("D2003").get("password").getAsString());
        // Success clears the server's force-change flag.
        assertFalse(api.dealer("D2003").get("forceToChangeLoginPassword").getAsBoolean());
    }

    @Test
    public void passwordRulesRefuseBeforeSending() {
        signInAs("D1001");
        ChangePasswordAc change = Robolectric.buildActivity(ChangePasswordAc.class).setup().get();
        String rules = change.getString(R.string.password_validation);
        // Each pair holds an input and its expected message: Sh0rt@a has seven characters; the
        // next four each lack a digit, lowercase, uppercase or special character, the sixth has a
        // space, and the empty one gets the missing-field message.
        String[][] refused = {
                {"Sh0rt@a", rules}, {"NoDigits@abc", rules}, {"N0LOWER@ABC", rules}, {"n0upper@abc", rules},
                {"N0special1", rules}, {"N0 space@ab", rules}, {"", change.getString(R.string.missing_field_password)}};
        for (String[] r : refused) {
            changeLogin(change, "Passw0rd!", r[0], r[0]);
            // The input is the assertion's message, so a failure names the password that slipped
            // through.
            assertEquals(r[0], r[1], customDialogMessage());
        }
        // The re-entry differs only in the last letter's case, so the match is case-sensitive.
        changeLogin(change, "Passw0rd!", "N3w@pass", "N3w@pasS");
        assertEquals(change.getString(R.string.password_mismatch), customDialogMessage());
        ((CheckBox) change.findViewById(R.id.cbLogin)).performClick();
        // With the login box unticked no section is selected.
        submit(change);
        assertEquals(change.getString(R.string.no_checkbox_selected), customDialogMessage());
        // None of these refusals sent a changePassword request.
        assertFalse(api.requests.stream().anyMatch(r -> r.contains("changePassword")));
    }

    @Test
    public void serverRefusesAWrongOrReusedCurrentPassword() {
        signInAs("D1001");
        ChangePasswordAc change = Robolectric.buildActivity(ChangePasswordAc.class).setup().get();
        changeLogin(change, "Wrong@pass1", "N3w@pass", "N3w@pass");
        // The server rejects a wrong current password.
        await(() -> change.getString(R.string.current_password_is_wrong).equals(customDialogMessage()));

        // The transaction password changes and closes the screen; the same password again is refused.
        ((CheckBox) change.findViewById(R.id.cbTransaction)).performClick();
        type(change, R.id.etTransactionCurrentPassword, "123456");
        type(change, R.id.etTransactionNewPassword, "Tr@ns2024");
        type(change, R.id.etTransactionReenterPassword, "Tr@ns2024");
        submit(change);
        await(() -> change.getString(R.string.password_change_successful).equals(customDialogMessage()));
        assertEquals("Tr@ns2024", api.dealer("D1001").get("transactionPassword").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Unlike a login change, the transaction change's OK closes the screen instead of opening
        // login.
        assertTrue(change.isFinishing());

        ChangePasswordAc again = Robolectric.buildActivity(ChangePasswordAc.class).setup().get();
        ((CheckBox) again.findViewById(R.id.cbTransaction)).performClick();
        type(again, R.id.etTransactionCurrentPassword, "Tr@ns2024");
        type(again, R.id.etTransactionNewPassword, "Tr@ns2024");
        type(again, R.id.etTransactionReenterPassword, "Tr@ns2024");
        submit(again);
        // Using the current transaction password as the new one is refused by the server.
        await(() -> again.getString(R.string.cannot_reuse_old_password).equals(customDialogMessage()));
        // That refusal leaves the session signed in.
        assertTrue(EvvoDexDealer.getInstance().isLoggedIn(again));
    }
}
