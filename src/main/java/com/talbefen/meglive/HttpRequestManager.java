package com.talbefen.meglive;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a MultipartEntity through the shared Volley queue. The reply text goes to onSuccess; an
 * HTTP error goes to onFailure with its status and body, and a failure without a reply (no
 * connection, timeout) with status 0 and the error text as body. Volley calls back on the main
 * thread.
 * No anonymous classes here: the name HttpRequestManager$1 belongs to the get_biz_token callback.
 */
public class HttpRequestManager {
    public static HttpRequestManager instance;

    public static void sendMultipartRequest(Context context, String url, MultipartEntity entity, HashMap<String, String> headers, HttpRequestCallBack callBack) {
        if (VolleyHelper.mInstance == null) {
            VolleyHelper.mInstance = new VolleyHelper(context);
        }
        MultipartRequest request = new MultipartRequest(url, entity, headers, callBack);
        // Uploads are not repeated: a second get_biz_token or verify would use the sign again.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        VolleyHelper.mInstance.getRequestQueue().add(request);
    }

    static final class MultipartRequest extends Request<String> {
        private final MultipartEntity entity;
        private final HashMap<String, String> headers;
        private final HttpRequestCallBack callBack;

        MultipartRequest(String url, MultipartEntity entity, HashMap<String, String> headers, HttpRequestCallBack callBack) {
            super(Method.POST, url, error -> deliverFailure(callBack, error));
            this.entity = entity;
            this.headers = headers;
            this.callBack = callBack;
        }

        @Override
        public String getBodyContentType() {
            return entity.getContentType();
        }

        @Override
        public byte[] getBody() {
            return entity.getBody();
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers != null ? headers : new HashMap<>();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String text = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            callBack.onSuccess(response);
        }

        private static void deliverFailure(HttpRequestCallBack callBack, VolleyError error) {
            if (error.networkResponse != null) {
                byte[] body = error.networkResponse.data != null ? error.networkResponse.data : new byte[0];
                callBack.onFailure(error.networkResponse.statusCode, body);
            } else {
                callBack.onFailure(0, String.valueOf(error).getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
