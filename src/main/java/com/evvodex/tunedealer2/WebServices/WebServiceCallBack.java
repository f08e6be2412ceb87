/*
 * Reports one request's result: the JSON reply, or an Error with the error-body JSON.
 */
package com.evvodex.tunedealer2.WebServices;

import org.json.JSONObject;

public interface WebServiceCallBack {

    public void successCallBack(String TAG,JSONObject response);
    public void failCallBack(String TAG, Error error, JSONObject responseError);
}
