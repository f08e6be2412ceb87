/*
 * Fetches reporting dashboard figures. Each method joins a base URL constant, an optional path
 * segment and a query string supplied by the caller, issues a GET through a new APIHelper, and
 * maps the reply with Gson onto a Reporting model. Callbacks whose signature takes a list also
 * receive the model's getSummaryDetailList() next to the model itself. Only the success path calls
 * back. There are no fields, so calls are independent.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.Reporting;
import com.evvodex.tunedealer2.Model.SummaryDetailsList;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import java.util.List;

import org.json.JSONObject;

public class ReportingAPI {

    /**
     * These interfaces differ only in whether the summary detail list is passed. That list is read
     * from the returned Reporting model, not parsed separately.
     */
    public interface subscriberSummaryCallBack {
        void OnsuccessCallBack(Reporting model, List<SummaryDetailsList> summaryDetailsList);
    }

    public interface subscriptionCallBack {
        void OnsuccessCallBack(Reporting callBackmodel, List<SummaryDetailsList> summaryDetailsList);
    }

    public interface reportSummaryCallBack {
        void OnsuccessCallBack(Reporting callBackmodel);
    }

    public interface reportCallBack {
        void OnsuccessCallBack(Reporting callBackmodel);
    }

    public interface portInCallBack {
        void OnsuccessCallBack(Reporting callBackmodel, List<SummaryDetailsList> summaryDetailsList);
    }

    public interface mySubscriberCallBack {
        void OnsuccessCallBack(Reporting callBackmodel, List<SummaryDetailsList> summaryDetailsList);
    }

    /**
     * params is appended verbatim after the path, so it must bring its own "?". For example,
     * "?month=1" gives ReportDashboardURL/subscriberSummary?month=1, and null leaves the path
     * without a query.
     */
    public static void getSubscriberSummary(Context mContext, String params, final subscriberSummaryCallBack callBack) {
        String serviceURL = "";
        if (params != null) {
            serviceURL = URL.ReportDashboardURL + "/subscriberSummary" + params;
        } else {
            serviceURL = URL.ReportDashboardURL + "/subscriberSummary";
        }
        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // A GsonBuilder with no options set creates a Gson with default behaviour, so this
                // mapping is the same as with new Gson().
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                callBack.OnsuccessCallBack(callBackmodel, callBackmodel.getSummaryDetailList());
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    /**
     * Uses the same URL rule as getSubscriberSummary, but against the subscriptionSummary path.
     */
    public static void getSubscription(Context mContext, String params, final subscriptionCallBack callBack) {
        String serviceURL = "";
        if (params != null) {
            serviceURL = URL.ReportDashboardURL + "/subscriptionSummary" + params;
        } else {
            serviceURL = URL.ReportDashboardURL + "/subscriptionSummary";
        }
        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                callBack.OnsuccessCallBack(callBackmodel, callBackmodel.getSummaryDetailList());
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    /**
     * When type is given, the URL already holds "?type=...", so params must then begin with "&".
     * Without type, params must begin with "?". For example, type "daily" and params "&month=1"
     * give ReportSummaryURL?type=daily&month=1.
     */
    public static void getReportSummary(Context mContext, String params, String type, final reportSummaryCallBack callBack) {

        String serviceURL = "";
        if (type != null) {
            serviceURL = URL.ReportSummaryURL + String.format("?type=%s", type);
        } else {
            serviceURL = URL.ReportSummaryURL;
        }
        if (params != null) {
            serviceURL = serviceURL + params;
        }

        // The full request URL is written to the log at error level under the tag "debug".
        Log.e("debug", "getReportSummary: " + serviceURL);

        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                callBack.OnsuccessCallBack(callBackmodel);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    /**
     * Uses the same URL rules as getReportSummary, but on ReportDashboardURL with no path segment,
     * and only the model is returned.
     */
    public static void getReportingDashboardSummary(Context mContext, String params, String type, final reportCallBack callBack) {

        String serviceURL = "";
        if (type != null) {
            serviceURL = URL.ReportDashboardURL + String.format("?type=%s", type);
        } else {
            serviceURL = URL.ReportDashboardURL;
        }
        if (params != null) {
            serviceURL = serviceURL + params;
        }

        Log.e("debug", "getReportSummary: " + serviceURL);

        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                callBack.OnsuccessCallBack(callBackmodel);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    /**
     * Port-in figures use the portInSummary path with the same optional query string appended
     * verbatim.
     */
    public static void getPortIn(Context mContext, String params, final portInCallBack callBack) {
        String serviceURL = "";
        if (params != null) {
            serviceURL = URL.ReportDashboardURL + "/portInSummary" + params;
        } else {
            serviceURL = URL.ReportDashboardURL + "/portInSummary";
        }
        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                callBack.OnsuccessCallBack(callBackmodel, callBackmodel.getSummaryDetailList());
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    public static void getMySubscriber(Context mContext, String params, String simStatus, final mySubscriberCallBack callBack) {
        String serviceURL = "";
        // simStatus carries the subscriber's number, which goes into the path.
        if (params != null) {
            // Neither simStatus nor params is encoded here, so both must already be safe to place
            // in a URL.
            serviceURL = URL.ReportDashboardURL + "/subscriber/" + simStatus + params;
        } else {
            serviceURL = URL.ReportDashboardURL + "/subscriber/" + simStatus;
        }
        APIHelper apiService = new APIHelper(mContext);

        apiService.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                Reporting callBackmodel = gson.fromJson(response.toString(), Reporting.class);
                // The list passed is the model's own getSummaryDetailList(), as in the other
                // list-returning methods.
                callBack.OnsuccessCallBack(callBackmodel, callBackmodel.getSummaryDetailList());
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }
}
