/*
 * Checks the inbox that push notifications feed. Pushes are handed in through OneSignal.deliver
 * and OneSignal.open and stored in the inbox that Inbox.get(app).findInbox returns. The inbox
 * screen shows them newest first, marks a message read when it is opened, and removes it after a
 * confirmation dialog. A tapped push whose message is already stored opens the details screen at
 * once. One not stored is held until the home screen starts, which then opens it. Every check on
 * what was kept reads the stored inbox back through stored().
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.InboxAc;
import com.evvodex.tunedealer2.Activity.InboxDetailsAc;
import com.evvodex.tunedealer2.Model.InboxEntity.Inbox;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxItem;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxMessageItem;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InboxTest extends StubBackend {

    /**
     * The application context, taken after sign-in and used for the inbox store and for intents
     * started outside an activity.
     */
    private Application app;

    @Before
    public void signIn() {
        // LoginAcTest.fresh runs before signInAs, so that the sign-in starts from the state fresh
        // leaves.
        LoginAcTest.fresh();
        signInAs("D1001");
        app = RuntimeEnvironment.getApplication();
    }

    /** A push as the push service hands it in. */
    private static JSONObject push(String id, int androidId, String title, String body) {
        // Builds the push JSON with the four keys the push service supplies: notificationId,
        // androidNotificationId, title and body.
        try {
            return new JSONObject().put("notificationId", id).put("androidNotificationId", androidId)
                    .put("title", title).put("body", body);
        } catch (JSONException e) {
            // put declares the checked JSONException, which is rethrown as an AssertionError so
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private List<InboxMessageItem> stored() {
        InboxItem inbox = Inbox.get(app).findInbox(app);
        // No stored inbox yet counts as an empty list, so size checks work before the first push
        // arrives.
        return inbox == null ? new ArrayList<>() : inbox.getMessageList();
    }

    private static void confirm() {
        // OK on the most recent dialog, then idling so that the confirmed action completes before
        // the test asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesReachTheInboxAndAreReadAndDeleted() {
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.inbox, 0);
        // The nav menu's inbox item starts InboxAc; its intent is then used to build the screen.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InboxAc.class.getName(), open.getComponent().getClassName());
        InboxAc inbox = Robolectric.buildActivity(InboxAc.class, open).setup().get();
        // The empty view is shown before any push arrives.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.llEmptyView).getVisibility());

        OneSignal.deliver(push("n1", 11, "Promo", "Double points today"));
        OneSignal.deliver(push("n2", 12, "Stock", "New SIM stock"));
        // Idling delivers the posted updates to the open inbox screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = inbox.findViewById(R.id.RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, stored().size());
        // Row 0 is the later push, Stock, because the list is newest first.
        View newest = AccountAcTest.row(list, 0);
        assertEquals("Stock", ((TextView) newest.findViewById(R.id.tvTitle)).getText().toString());
        // An unopened message shows its unread dot.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ivInboxDot).getVisibility());

        // Tapping the content area opens the details screen.
        newest.findViewById(R.id.llContent).performClick();
        Intent details = shadowOf(inbox).getNextStartedActivity();
        assertEquals(InboxDetailsAc.class.getName(), details.getComponent().getClassName());
        // The intent carries the message as the Object extra and the inbox as the Inbox extra.
        assertEquals("New SIM stock", ((InboxMessageItem) details.getSerializableExtra("Object")).getMessage());
        assertTrue(details.getSerializableExtra("Inbox") != null);
        // Index 0 of the store is the same Stock message, now marked read.
        assertTrue(stored().get(0).isRead());

        // The row's swipe-revealed delete, confirmed.
        AccountAcTest.row(list, 1).findViewById(R.id.llDelete).performClick();
        // Row 1 is the older Promo push n1; once deleted, only n2 is left in both the list and the
        // store.
        confirm();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, stored().size());
        assertEquals("n2", stored().get(0).getNotificationId());
    }

    @Test
    public void aTappedPushOpensTheStoredMessageWhichCanBeDeleted() {
        List<InboxMessageItem> messages = new ArrayList<>();
        // A message matching push n3 is stored before the push is opened.
        messages.add(new InboxMessageItem().setNotificationId("n3").setAndroidNotificationId(13)
                .setTitle("Bill").setMessage("Your bill is ready").setDate(System.currentTimeMillis()));
        // Saved under Inbox.getInboxName(app), the same name the inbox is looked up by.
        Inbox.get(app).save(app, new InboxItem().setInboxName(Inbox.getInboxName(app)).setMessageList(messages));

        // n3 matches the stored message, so the details screen is started at once from the
        // application context.
        OneSignal.open(push("n3", 13, "Bill", "Your bill is ready"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxDetailsAc.class.getName(), open.getComponent().getClassName());
        InboxDetailsAc details = Robolectric.buildActivity(InboxDetailsAc.class, open).setup().get();
        assertEquals("Your bill is ready", ((TextView) details.findViewById(R.id.tvMessage)).getText().toString());
        // Here the item with id menu_help opens a confirmation, and confirming deletes the message
        // and finishes the screen.
        shadowOf(details).clickMenuItem(R.id.menu_help);
        confirm();
        assertTrue(details.isFinishing());
        assertEquals(0, stored().size());
    }

    @Test
    public void aTappedPushNotInTheInboxOpensFromHomeAndDeletesNothing() {
        // n4 is not in the store: the open starts nothing from the application context.
        OneSignal.open(push("n4", 14, "News", "Raya promotion starts"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        // The next home screen to start opens the held push in InboxDetailsAc.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InboxDetailsAc.class.getName(), open.getComponent().getClassName());
        InboxDetailsAc details = Robolectric.buildActivity(InboxDetailsAc.class, open).setup().get();
        assertEquals("Raya promotion starts", ((TextView) details.findViewById(R.id.tvMessage)).getText().toString());
        shadowOf(details).clickMenuItem(R.id.menu_help);
        confirm();
        assertTrue(details.isFinishing());
        // Deleting a message that was never stored leaves the store empty.
        assertEquals(0, stored().size());
        // The flag BaseActivity.pushNotification must read false once the held push has been
        // shown.
        assertFalse(com.evvodex.tunedealer2.Extension.BaseActivity.pushNotification);
    }
}
