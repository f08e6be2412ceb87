/*
 * Tests SIM replacement made with no network. The submit is stored as a task in the local SQLite
 * queue and a pending-task notification is posted; once the network returns, HyperTaskingService
 * uploads the task to the stub and the queue empties. The steps must run in order: replaceOffline
 * queues one task, then either a connectivity broadcast or the alarm starts the service.
 * runUploadService then runs it by hand, because Robolectric only records started services. The
 * last test points the host at a closed port to show that a failed upload leaves the task queued
 * until a later run succeeds.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Activity.SimReplacementAc;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Fragment.History.SimRepHistoryFragment;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.SQL.HyperTaskingService;
import com.evvodex.tunedealer2.SQL.SQLiteHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest extends StubBackend {

    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Granting these permissions up front lets the camera, notification and location checks
        // pass without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        signInAs("D1001");
        // The host is re-applied for each test because the failure test changes it through a
        // system property.
        URL.setSelectedHOST(app);
        // Both dialog flags are static fields, so they are reset to false to stop a previous
        // test's choice carrying over.
        SimEsimTypeDialogBoxHelper.isEsim = false;
        PostpaidPrepaidDialog.isPostpaid = false;
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a connected Wi-Fi NetworkInfo reads as online.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A SIM replacement made with no network: card read, photo, SIM scanned, number, reason, submit. */
    private SimReplacementAc replaceOffline(String simNumber, String msisdn) {
        network(false);
        Intent intent = new Intent(app, SimReplacementAc.class);
        intent.putExtra("Type", "MyKadReader");
        // The card data is PortInTest's MyKad sample, passed as if the MyKadReader had read it.
        intent.putExtra("data", PortInTest.myKad());
        SimReplacementAc screen = Robolectric.buildActivity(SimReplacementAc.class, intent).setup().get();
        // The screen opens the camera first; only after the photo result does it start the
        // scanner, so the two results must be answered in this order.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("ImageBuffer", PortInTest.photo()));
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", simNumber));
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(msisdn);
        ((Spinner) screen.findViewById(R.id.spnSimRepReason)).setSelection(2);
        // Advances the main looper by six seconds so work the screen delayed after these inputs
        // runs before submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen.findViewById(R.id.btnSubmitSimRegis).performClick();
        await(() -> customDialogMessage() != null);
        // The offline message shows the submit went to the queue instead of the network.
        assertEquals(screen.getString(R.string.sim_replacement_offline), customDialogMessage());
        return screen;
    }

    /** The network comes back: the receiver every screen registers starts the upload service, which is run. */
    private void networkReturns() {
        network(true);
        // The broadcast reaches receivers that open screens have registered, and the idle lets
        // them handle it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runUploadService();
    }

    /** The upload service that was started last, run. */
    private void runUploadService() {
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(HyperTaskingService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, which is when the
        // service uploads.
        Robolectric.buildService(HyperTaskingService.class, service).create().startCommand(0, 1);
    }

    private int queued() {
        // A new helper reads the table each time, so the count reflects the database right now.
        return new SQLiteHelper(app).readTaskList().size();
    }

    /**
     * Returns null if the stub has no line with that msisdn.
     */
    private JsonObject line(String msisdn) {
        for (JsonElement e : api.state.getAsJsonArray("mobileLines")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void queuedOfflineThenUploadedWhenOnline() {
        replaceOffline("896019990080000103", "0123000001");
        assertEquals(1, queued());
        // Nothing reached the replacement endpoint while offline.
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/simReplacement")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification pending = shadowOf(nm).getAllNotifications().get(0);
        // The notification text gives the number of pending tasks, here one.
        assertEquals("You have 1 pending task", shadowOf(pending).getContentText().toString());

        // Still offline, the history lists the queued task as pending.
        org.robolectric.android.controller.ActivityController<ActivityLogAc> history = Robolectric.buildActivity(ActivityLogAc.class).setup();
        ActivityLogAc log = history.get();
        ((androidx.viewpager.widget.ViewPager) log.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is found by type among the pager's fragments because it has no tag to look it up
        // by.
        SimRepHistoryFragment tab = null;
        for (androidx.fragment.app.Fragment f : log.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimRepHistoryFragment) tab = (SimRepHistoryFragment) f;
        }
        android.widget.ListView list = tab.getView().findViewById(R.id.lv_list);
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so the check does not need the ListView
            // laid out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.tvTitle);
            if (title != null && title.getText().toString().equals("896019990080000103")) {
                listed = true;
                assertEquals(log.getString(R.string.pending), ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
            }
        }
        // The queued SIM number must be listed, and its status is checked as pending.
        assertTrue(listed);
        // The history is closed: only the screen still open starts the upload.
        history.pause().stop().destroy();

        networkReturns();
        // With the history closed, exactly one service start was recorded and there is no second
        // one.
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedService());
        await(() -> queued() == 0);
        // The upload took effect: the line now holds the scanned SIM number.
        assertEquals("896019990080000103", line("0123000001").get("simNumber").getAsString());
        JsonObject t = null;
        // The loop leaves t holding the last entry in the transactions array.
        for (JsonElement e : api.state.getAsJsonArray("transactions")) t = e.getAsJsonObject();
        assertEquals("SIM_REPLACEMENT", t.get("type").getAsString());
        // Spinner position 2 is sent as the remark Damaged SIM card.
        assertEquals("Damaged SIM card", t.get("userRemark").getAsString());
    }

    @Test
    public void theStartArmsTheAlarmThatRemindsSignedOutAndUploadsSignedIn() {
        // The application's start sends AlarmReceiver its first run: nothing is pending, so it arms the next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // An alarm is already scheduled at start even though no task exists yet.
        assertNotNull(alarms.peekNextScheduledAlarm());
        replaceOffline("896019990080000103", "0123000001");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        EvvoDexDealer.getInstance().setLoggedIn(false, app);
        // Signed out, the alarm only posts reminder 1000 asking to log in and starts no service.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(nm).getNotification(1000);
        assertEquals(app.getString(R.string.notification_please_login), shadowOf(reminder).getContentTitle().toString());
        assertEquals(null, shadowOf(app).getNextStartedService());

        EvvoDexDealer.getInstance().setLoggedIn(true, app);
        // Signed in and online, the same alarm starts the upload service.
        network(true);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        runUploadService();
        await(() -> queued() == 0);
        assertEquals("896019990080000103", line("0123000001").get("simNumber").getAsString());
    }

    @Test
    public void anUploadThatFailsStaysQueued() throws Exception {
        replaceOffline("896019990080000103", "0123000001");
        // The backend cannot be reached when the service runs.
        int closed;
        // Port 0 picks a free port; closing the socket at once leaves a port nothing listens on,
        // so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("tunedealer.host", "http://127.0.0.1:" + closed);
        // Re-applied after setting the property so the service picks up the new host.
        URL.setSelectedHOST(app);
        networkReturns();
        // A fixed three-second window is used instead of await because the state expected
        // afterwards, one task queued, already holds before the upload fails.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, queued());
        assertFalse(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/simReplacement")));

        // Back on the stub, the next run uploads it.
        System.setProperty("tunedealer.host", api.url());
        // Points back at the stub so the next run can upload.
        URL.setSelectedHOST(app);
        networkReturns();
        await(() -> queued() == 0);
        assertEquals("896019990080000103", line("0123000001").get("simNumber").getAsString());
    }
}
