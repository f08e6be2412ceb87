package com.evvodex.tunedealer2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.evvodex.stub.DealerApi;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ProjectSingleton.UnleashSingleton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a fresh stub backend on loopback for each test, with the app's host setting pointed at it. */
public abstract class StubBackend {

    protected DealerApi api;
    private static int port;

    /** The host setting is in place before Robolectric creates the application, which reads it at its start. */
    @BeforeClass
    public static void hostSetting() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("tunedealer.host", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void clearHostSetting() {
        System.clearProperty("tunedealer.host");
    }

    @Before
    public void startBackend() throws Exception {
        // A process of its own per test: the session singleton keeps the preferences of the
        // application it first met, and Robolectric makes a new application for every test.
        Field instance = EvvoDexDealer.class.getDeclaredField("sSoleInstance");
        instance.setAccessible(true);
        Constructor<EvvoDexDealer> fresh = EvvoDexDealer.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        instance.set(null, fresh.newInstance());
        // The feature-flag client is built once a process, by the splash.
        UnleashSingleton.unleashClient = null;
        UnleashSingleton.isFestival = false;
        // ButterKnife turns clicks back on through the main looper, which a finished test may not have run.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The app's HTTP calls (AsyncTask) run at once on the thread that starts them, their results posted to the
        // main looper as ever: once it has run, a screen has all its replies, in the order it asked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        api = new DealerApi().start(port);
    }

    @After
    public void stopBackend() {
        api.stop();
    }

    /** Stores a stub session and the role the server gives the dealer, the way sign-in does. */
    protected void signInAs(String dealerId) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject dealer = api.dealer(dealerId);
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        d.setmAccount(null);
        d.setAPIkey(api.newSession(dealerId), app);
        d.setUsername(dealerId, app);
        d.setDeviceId(dealerId, app);
        d.setStarterKitDownLine(dealer.get("starterKitDownLine").getAsBoolean(), app);
        d.setFirstName(dealer.get("firstName").getAsString(), app);
        d.setLastName(dealer.get("lastName").getAsString(), app);
        d.setLoggedIn(true, app);
        d.setRolePermission(new Gson().fromJson(api.state.getAsJsonObject("roles").get(dealer.get("role").getAsString()),
                RolePermissionEntity.RolePermissionItem.class), app);
    }

    /** Runs the main looper until the condition holds: background HTTP calls post their results to it. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A click, then the main looper run: ButterKnife turns clicks back on through it. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a ButterKnife-bound view, after the debounce of the previous one has passed. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A finger on the middle of a view where the window lays it out: a touch down and up on the window. */
    protected static void touch(View view) {
        View window = view.getRootView();
        view.requestLayout();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the list down far enough: the layout's refresh listener runs. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out large enough for its first rows to exist as views. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 5000);
        return list;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the transaction password and submits it. */
    protected static void submitPassword(Activity enter, String password) {
        // The screen ignores a submit within 5 s of the previous one (and of boot, by its clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ((TextView) enter.findViewById(R.id.etPassword)).setText(password);
        enter.findViewById(R.id.btnSubmit).performClick();
    }

    /** The message of the latest dialog on screen, or null; the loading dialog is no answer. */
    protected static String latestDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d instanceof ProgressDialog) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The message of the app's own dialog (CustomDialogBox) on screen, or null. */
    protected static String customDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }
}
