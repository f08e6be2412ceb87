/*
 * Sets up the Unleash feature-toggle client and keeps all its state in static fields. init builds
 * the context and config, picks the client key from the saved server-host preference, and creates
 * the shared client only if none exists yet. The client polls toggles on its own, and each update
 * runs updateUnleashData, which refreshes isFestival and then notifies the registered callback.
 * init must run before any update reads unleashClient.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;

import io.getunleash.UnleashClient;
import io.getunleash.UnleashConfig;
import io.getunleash.UnleashContext;
import io.getunleash.polling.PollingModes;
import io.getunleash.polling.TogglesUpdatedListener;

public class UnleashSingleton {

    /**
     * Assigned when the class loads, so getInstance returns this object, which holds nothing
     * because every other member is static.
     */
    private static volatile UnleashSingleton instance = new UnleashSingleton();
    public static UnleashClient unleashClient;
    public static UnleashContext unleashContext;
    /**
     * Optional listener; while it is null, a toggle refresh only updates isFestival.
     */
    public static UnleashCallback unleashCallback;
    public static UnleashConfig unleashConfig;
    /**
     * Stays false until updateUnleashData first runs.
     */
    public static boolean isFestival = false;

    //Keys
    private static String proxyUrl = "https://eu.app.unleash-hosted.com/YOUR_INSTANCE_ID/api/frontend/";

    private static String clientKeyDev = "*:development.YOUR_DEV_CLIENT_KEY";
    private static String clientKeyProd = "*:production.YOUR_PROD_CLIENT_KEY";

    public static UnleashSingleton getInstance() {
        if(instance == null)
        {
            instance = new UnleashSingleton();
        }

        return instance;
    }

    public static void init(final Context context)
    {
        //set unleash context
        unleashContext = new UnleashContext.Builder()
                .appName("Partner")
                .userId("Partner user")
                .sessionId("Partner session ID")
                .build();

        //Init UnleashConfig
        int serverType = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY.SERVER_HOST, "1"));

        // SERVER_HOST is stored as text and defaults to "1". Only 0 picks the development key and
        // any other number picks the production key. A non-numeric value makes parseInt throw out
        // of init.
        String clientKey = serverType == 0 ? clientKeyDev : clientKeyProd;

        unleashConfig = new UnleashConfig.Builder()
                .appName("Partner")
                .instanceId("Partner instance")
                .proxyUrl(URL.hostOr(proxyUrl, "/proxy"))
                .clientKey(clientKey)
                .pollingMode(PollingModes.INSTANCE.autoPoll(600L, new TogglesUpdatedListener() { //10 mins
                    @Override
                    public void onTogglesUpdated() {
                        updateUnleashData();
                }
            }))
            .build();

        // A later init builds a new config but keeps the existing client, so a changed server-host
        // preference does not switch its key.
        if(unleashClient == null)
        {
            unleashClient = new UnleashClient.Builder()
                                .unleashConfig(unleashConfig)
                                .unleashContext(unleashContext)
                                .build();
        }
    }

    /**
     * Reads unleashClient without a null check, so it throws NullPointerException if init has not
     * run.
     */
    public static void updateUnleashData() {
        // isFestival is true when the "raya_2024" variant is enabled.
        isFestival = unleashClient.getVariant("raya_2024").getEnabled();

        if (unleashCallback != null) {
            unleashCallback.OnSuccessCallBack();
        }
    }

    //call back interface
    public interface UnleashCallback {
        void OnSuccessCallBack();
    }
}
