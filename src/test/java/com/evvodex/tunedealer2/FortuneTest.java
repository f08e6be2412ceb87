/*
 * Drives the fortune-wheel flow under Robolectric against the inherited stub backend. A
 * subscription recorded for D1001 earns one data chance, and the wheel screen loads the stub's
 * landing page with the dealer's API key. The help menu shows a dialog, and the pages'
 * custom-scheme links are handed to each WebView's client to move from the wheel to the spin
 * screen and back. Robolectric's WebView only records the URL it was asked to load, so the
 * expected page text is fetched over HTTP from the stub by page().
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.evvodex.tunedealer2.Activity.FortuneSpinWebAc;
import com.evvodex.tunedealer2.Activity.FortuneWheelAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FortuneTest extends StubBackend {

    /**
     * API key of the signed-in dealer, read after signInAs so that the expected URLs carry the
     * same key the activities append as apiKey.
     */
    String key;

    @Before
    public void signIn() {
        signInAs("D1001");
        key = EvvoDexDealer.getInstance().getAPIkey(RuntimeEnvironment.getApplication());
    }

    /** What the WebView would get from the stub for the page. */
    static String page(String url) throws Exception {
        // Connects straight to the stub, the same way the WebView would. A status other than 200,
        // or a content type not starting with text/html, fails the test before the body is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body as UTF-8; try-with-resources closes the stream even when
            // reading fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void wheelOpensTheSpinPageAndShowsHelp() throws Exception {
        // One subscription sold this month: one chance on the data wheel.
        JsonObject t = new JsonObject();
        t.addProperty("msisdn", "0123400001");
        t.addProperty("amount", "35.00");
        // Recording the sale before the activity is built is what makes the landing page report 1
        // data chance and offer the subscription link.
        api.record(api.dealer("D1001"), "SUBSCRIPTION", t);

        FortuneWheelAc wheel = Robolectric.buildActivity(FortuneWheelAc.class).setup().get();
        WebView view = wheel.findViewById(R.id.wv_fortune_wheel);
        // The shadow only records the last URL passed to loadUrl, which here must be the stub's
        // wheel2 landing page with the key as the apiKey query parameter.
        String landing = shadowOf(view).getLastLoadedUrl();
        assertEquals(api.url() + "/wheel2/index.html?apiKey=" + key, landing);
        String html = page(landing);
        assertTrue(html.contains("Chances this month: 1 data, 0 SIM card."));
        assertTrue(html.contains("href=\"ttwheelspin:subscription\""));

        // Help from the toolbar menu.
        shadowOf(wheel).clickMenuItem(R.id.menu_help);
        // The poll needs the latest dialog to exist and to hold btn_wf_gotit, so some other dialog
        // showing at that moment does not satisfy it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_wf_gotit) != null);
        Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog's WebView reuses the id wv_fortune_wheel, and its HTML arrives through
        // loadData, so it is read from the last loaded data rather than a URL.
        String shown = shadowOf((WebView) help.findViewById(R.id.wv_fortune_wheel)).getLastLoadData().data;
        assertTrue(shown.startsWith("<p>Spin the wheel once for every subscription"));
        help.findViewById(R.id.btn_wf_gotit).performClick();

        // The page's subscription link.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ttwheelspin:subscription");
        // Passing the link to the WebViewClient is how a tap on it reaches the app. It must start
        // FortuneSpinWebAc with the extra Type set to data and finish the wheel.
        Intent next = shadowOf(wheel).getNextStartedActivity();
        assertEquals(FortuneSpinWebAc.class.getName(), next.getComponent().getClassName());
        assertEquals("data", next.getStringExtra("Type"));
        assertTrue(wheel.isFinishing());

        FortuneSpinWebAc spin = Robolectric.buildActivity(FortuneSpinWebAc.class, next).setup().get();
        WebView spinView = spin.findViewById(R.id.wv_fortune_wheel);
        String spinUrl = shadowOf(spinView).getLastLoadedUrl();
        // The spin page URL is the landing URL's key followed by type=data, the same value as the
        // intent's Type extra.
        assertEquals(api.url() + "/wheel2/pages/wheel_of_fortune/index.html?apiKey=" + key + "&type=data", spinUrl);
        String spinPage = page(spinUrl);
        assertTrue(spinPage.contains("<li>1GB data</li>"));
        assertTrue(spinPage.contains("href=\"ttwheelclose:\""));

        // Its close link goes back to the wheel.
        shadowOf(spinView).getWebViewClient().shouldOverrideUrlLoading(spinView, "ttwheelclose:");
        // The ttwheelclose: link starts the wheel again with FLAG_ACTIVITY_CLEAR_TOP set, checked
        // with a bit mask, and finishes the spin screen.
        Intent back = shadowOf(spin).getNextStartedActivity();
        assertEquals(FortuneWheelAc.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(spin.isFinishing());
    }
}
