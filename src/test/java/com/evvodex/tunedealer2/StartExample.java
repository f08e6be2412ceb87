/*
 * Drives the app from its launcher to the first screen a user can act on, with every HTTP call
 * answered by the stub backend that the base class starts for each test. The test grants
 * permissions, builds the splash activity and runs the main looper until the splash starts another
 * activity. It then builds that activity from the same intent and gives it time to load. Finally
 * it prints the screen's view tree and draws the tree into a PNG. The test waits on the stub's
 * request log and on Robolectric's records of started activities and dialogs, and reports from
 * them.
 */
package com.evvodex.tunedealer2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.SplashAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the stub backend on loopback, the manifest's launcher under Robolectric with the host
 * setting pointed at the stub, followed to the first screen a user acts on; prints its visible texts and saves
 * target/start/first-screen.png. Run by name only: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends StubBackend {

    @Test
    public void start() throws Exception {
        // The port is picked once per class by the base class, so this line shows which loopback
        // address this run used.
        System.out.println("stub backend: " + api.url());
        // The host's part: the user allows what the launcher asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // setup() runs the activity through create, start and resume, so the splash begins its
        // work here. The await below keeps running the main looper until that work starts another
        // activity.
        Activity splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        // The splash goes on when the feature flags come from the stub.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // These lines are printed, not asserted. They show which feature-flag requests reached the
        // stub before the splash moved on.
        api.requests.stream().filter(r -> r.startsWith("GET /proxy")).forEach(r -> System.out.println("feature flags: " + r));
        // Unlike the peek in the wait above, getNextStartedActivity takes the intent off
        // Robolectric's queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The splash's own intent is passed on, so the screen gets whatever extras the splash put
        // in it.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // The screen counts as loaded once it has asked the stub for the FAQ.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/faq")));
        // The extra two seconds of main-looper time let delayed posts run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("first screen: " + screenClass.getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // The latest dialog may already be off screen, so it is printed only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // The size is 720 by 1280 pixels, which is the configured 360 by 640 dp at xhdpi's density
        // of 2, so the PNG holds one full screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what lets draw put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/first-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. Buttons and edit fields are TextViews too, so their labels and hints
     * also print.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
