/*
 * Checks the dealer profile screens against the stub backend: opening the profile from the home
 * drawer header, refreshing it, editing and saving it, and requesting or revoking account
 * deletion. Each test signs in as D1001 and reads or changes that dealer's profile object in the
 * stub state through profile(). A change made there shows on the next load, and a change made in
 * the app can be asserted there. Each screen is built from the intent the one before it started,
 * so every step depends on the one before.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.EditProfileAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.ProfileAc;
import com.evvodex.tunedealer2.Activity.ProfileDeleteAc;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StubBackend {

    @Before
    public void signIn() {
        LoginAcTest.fresh();
        signInAs("D1001");
    }

    private JsonObject profile() {
        // getAsJsonObject hands back the stub's own object, so properties added here are what the
        // next profile request returns.
        return api.dealer("D1001").getAsJsonObject("profile");
    }

    /** The profile as the home screen's drawer header opens it, with its data loaded. */
    private ProfileAc openProfile() {
        // Home is built first so the profile is reached the way the app reaches it, through the
        // drawer header.
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // The header click only starts the profile screen. It is built from that intent below.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileAc.class.getName(), open.getComponent().getClassName());
        ProfileAc profile = Robolectric.buildActivity(ProfileAc.class, open).setup().get();
        // The email stays empty until the profile data has arrived, so a non-empty email marks the
        // screen as loaded.
        await(() -> !text(profile, R.id.tvProfileEmail).isEmpty());
        return profile;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void profileShowsTheDealerAndRevokesAPendingDeletion() {
        ProfileAc profile = openProfile();
        assertEquals("Aminah Rahman", text(profile, R.id.tvFullName));
        // On a phone the name shows within the screen.
        Rect name = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible. It fills the
        // rect in screen pixels.
        assertTrue(profile.findViewById(R.id.tvFullName).getGlobalVisibleRect(name));
        assertTrue(name.height() > 0 && name.bottom <= 1280);
        assertEquals("123456789", text(profile, R.id.tvProfileMobileNo));
        assertEquals("aminah@dealer.example", text(profile, R.id.tvProfileEmail));
        assertEquals("12 Jalan Ampang, Kuala Lumpur, Wilayah Persekutuan Kuala Lumpur, Malaysia", text(profile, R.id.tvContactAddress));
        assertEquals("Maybank", text(profile, R.id.tvBankName));
        Button delete = profile.findViewById(R.id.btnDeleteAcc);
        // With no deletion pending, the button offers deletion.
        assertEquals(profile.getString(R.string.delete_account), delete.getText().toString());

        // A deletion requested elsewhere shows on pull-to-refresh, and can be revoked.
        profile().addProperty("accountDeletionStatus", "PENDING");
        profile().addProperty("email", "aminah.r@dealer.example");
        pullToRefresh(profile.findViewById(R.id.srlProfileRefresh));
        // The button flips to revoke once the refreshed profile reports PENDING.
        await(() -> profile.getString(R.string.revoke_delete_account).equals(delete.getText().toString()));
        assertEquals("aminah.r@dealer.example", text(profile, R.id.tvProfileEmail));
        // With a deletion pending, the same button revokes it. The stub then records REVOKED and
        // the button turns back.
        delete.performClick();
        await(() -> profile.getString(R.string.delete_account).equals(delete.getText().toString()));
        assertEquals("REVOKED", profile().get("accountDeletionStatus").getAsString());
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/profile/delete/revoke")));
    }

    @Test
    public void editProfileSavesTheChanges() {
        ProfileAc profile = openProfile();
        // The toolbar's single action opens the editor and passes the loaded profile as a
        // serializable extra.
        shadowOf(profile).clickMenuItem(R.id.acSingleAction);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileAc.class.getName(), open.getComponent().getClassName());
        assertEquals("aminah@dealer.example", ((ProfileEntity) open.getSerializableExtra("profileExtra")).getEmail());
        EditProfileAc edit = Robolectric.buildActivity(EditProfileAc.class, open).setup().get();
        // The editor splits the contact address: its first line and its city land in their own
        // fields.
        assertEquals("12 Jalan Ampang", text(edit, R.id.etContactAddress));
        assertEquals("Kuala Lumpur", text(edit, R.id.etContactCity));

        ((TextView) edit.findViewById(R.id.etProfilePhoneNo)).setText("0123456789");
        ((TextView) edit.findViewById(R.id.etBillingAddress)).setText("3 Jalan Tun Razak");
        ((TextView) edit.findViewById(R.id.etBillingPostcode)).setText("10000");
        // Typing the postcode alone fills the city and the state, before any save.
        assertEquals("George Town", text(edit, R.id.etBillingCity));
        assertEquals("Pulau Pinang", text(edit, R.id.etBillingState));
        edit.findViewById(R.id.btnSaveProfile).performClick();
        // Waits for the success message in the custom dialog.
        await(() -> edit.getString(R.string.profile_update_success).equals(customDialogMessage()));
        assertEquals("3 Jalan Tun Razak", profile().get("billingAddressAddress1").getAsString());
        assertEquals("10000", profile().get("billingAddressZipcode").getAsString());
        // The phone number typed with a leading zero is stored without it.
        assertEquals("123456789", profile().get("contactNo").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Okay on the success dialog goes back to the profile screen.
        assertEquals(ProfileAc.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileRefusesAMissingEmail() {
        ProfileAc profile = openProfile();
        shadowOf(profile).clickMenuItem(R.id.acSingleAction);
        EditProfileAc edit = Robolectric.buildActivity(EditProfileAc.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.etProfilePhoneNo)).setText("0123456789");
        ((TextView) edit.findViewById(R.id.etProfileEmail)).setText(" ");
        // A lone space is refused just like an empty email.
        edit.findViewById(R.id.btnSaveProfile).performClick();
        // The message shown for the email is the general missing-field one.
        assertEquals(edit.getString(R.string.missing_field_address), customDialogMessage());
        // Refused before any request: no profile POST reaches the stub.
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/profile")));
    }

    /** From the profile's delete button to the request screen with the agreement read to its end. */
    private ProfileDeleteAc deleteScreen() {
        ProfileAc profile = openProfile();
        profile.findViewById(R.id.btnDeleteAcc).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileDeleteAc.class.getName(), open.getComponent().getClassName());
        ProfileDeleteAc delete = Robolectric.buildActivity(ProfileDeleteAc.class, open).setup().get();
        android.widget.ScrollView agreement = delete.findViewById(R.id.svAgreement);
        // A ScrollView has no size until it is measured and laid out. This fixes a 480 by 200
        // pixel viewport.
        agreement.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        agreement.layout(0, 0, 480, 200);
        // Scrolls until the content's bottom meets the viewport's bottom, the last possible scroll
        // position.
        agreement.scrollTo(0, agreement.getChildAt(0).getBottom() - 200);
        // Called directly so the screen checks the scroll position now and shows the agreement
        // controls.
        delete.onScrollChanged();
        assertEquals(View.VISIBLE, delete.findViewById(R.id.llAgreementView).getVisibility());
        return delete;
    }

    @Test
    public void deletionRequestGoesPending() {
        ProfileDeleteAc delete = deleteScreen();
        delete.findViewById(R.id.llAgreeTerms).performClick();
        ((TextView) delete.findViewById(R.id.etDealerId)).setText("d1001");
        // Lower-case d1001 still enables the button for the signed-in D1001, so the id match
        // ignores case.
        assertTrue(delete.findViewById(R.id.btnConfirm).isEnabled());
        delete.findViewById(R.id.btnConfirm).performClick();
        Intent open = shadowOf(delete).getNextStartedActivity();
        assertEquals(EnterDealerPasswordAc.class.getName(), open.getComponent().getClassName());
        // The id as typed, not the signed-in code, travels on to the password screen.
        assertEquals("d1001", open.getStringExtra("profileDelete"));

        EnterDealerPasswordAc enter = Robolectric.buildActivity(EnterDealerPasswordAc.class, open).setup().get();
        submitPassword(enter, "Passw0rd!");
        await(() -> enter.getString(R.string.account_deletion_request_send).equals(customDialogMessage()));
        assertEquals("PENDING", profile().get("accountDeletionStatus").getAsString());
        // The exact request body: the typed dealer code and the password entered.
        assertTrue(api.requests.contains("POST /api/dealer/profile/delete {\"dealerCode\":\"d1001\",\"password\":\"Passw0rd!\"}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        Intent back = shadowOf(enter).getNextStartedActivity();
        assertEquals(ProfileAc.class.getName(), back.getComponent().getClassName());
        // Checked as a bitmask. Non-zero means CLEAR_TOP is set, so the stack is cleared down to
        // an existing profile screen.
        assertNotEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ProfileAc profile = Robolectric.buildActivity(ProfileAc.class, back).setup().get();
        // The rebuilt profile reads the deletion as pending and offers revoke.
        await(() -> profile.getString(R.string.revoke_delete_account).equals(text(profile, R.id.btnDeleteAcc)));
    }

    @Test
    public void deletionNeedsTheTickAndTheSameDealerId() {
        ProfileDeleteAc delete = deleteScreen();
        ((TextView) delete.findViewById(R.id.etDealerId)).setText("D1001");
        // A matching id alone is not enough while the terms are unticked.
        assertFalse(delete.findViewById(R.id.btnConfirm).isEnabled());
        delete.findViewById(R.id.llAgreeTerms).performClick();
        assertTrue(delete.findViewById(R.id.btnConfirm).isEnabled());
        ((TextView) delete.findViewById(R.id.etDealerId)).setText("D2001");
        // A different id disables the button again, even with the tick.
        assertFalse(delete.findViewById(R.id.btnConfirm).isEnabled());
        // Nothing was sent, as the button never ended enabled with a wrong id.
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/profile/delete")));
    }
}
