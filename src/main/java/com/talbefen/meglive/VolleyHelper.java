/*
 * Keeps one Volley RequestQueue, created lazily from the application context of a static Context
 * set by the constructor.
 */
package com.talbefen.meglive;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class VolleyHelper {
    public static VolleyHelper mInstance;
    public RequestQueue mRequestQueue;
    public static Context mCtx;

    public VolleyHelper(Context context) {
        mCtx = context;
        mRequestQueue = getRequestQueue();
    }

    /**
     * Returns null without creating anything while no context is stored.
     */
    public final RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            if (mCtx != null) {
                mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
            } else return null;
        }
        return mRequestQueue;
    }
}
