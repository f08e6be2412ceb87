/*
 * Wraps the dealer stock, soft-pin, online-shop, delivery-address, order-history, downline-search
 * and eSIM-stock endpoints as static methods. Each method builds its own APIHelper, sets its
 * loading and sometimes alert flags, then issues a single GET, POST or DELETE with an anonymous
 * WebServiceCallBack. That handler either maps the JSON reply onto a model with Gson or pulls a
 * message from the error body, and forwards the result to a method-specific interface declared at
 * the bottom. Every such interface reports both outcomes through one method whose first argument,
 * success, tells them apart. No state is shared between calls.
 */
package com.evvodex.tunedealer2.WebServices;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.BaseResponse;
import com.evvodex.tunedealer2.Model.DealerDownlineEntity;
import com.evvodex.tunedealer2.Model.DeliveryAddress;
import com.evvodex.tunedealer2.Model.InventoryEntity.SoftPinEntity;
import com.evvodex.tunedealer2.Model.OnlineShopTotalEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.Model.PostCodeArea;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.SoftPin;
import com.evvodex.tunedealer2.Model.Stock;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockInventoryAPI {

    //Stock
    public static void getStockList(Context context, stockListCallBack callBack){
        // A new helper per call means the flags set on it next apply only to this request.
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.get(URL.StockURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                Gson gson = new Gson();
                Stock stock = gson.fromJson(response.toString(), Stock.class);
                // The whole reply is mapped onto Stock, and message is null on success, so callers
                // should read it only when success is false.
                callBack.onSuccessCallBack(true,stock,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                // On failure the error body is parsed as BaseResponse and only its message is
                // forwarded, with stock null.
                BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(false,null,baseResponse.getMessage());
            }
        });
    }

    //Stock
    public static void postStock(Context context, String stockType,String qty,String dealerId, postStockCallBack callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // This is (false,false), while postUpdateSoftPin passes (false,true), so the two POSTs
        // differ in alert setup.
        apiHelper.shouldShowAlert(false,false);

        // getParameterStock takes dealerId first, a different order from this method's own
        // parameters (stockType, qty, dealerId).
        apiHelper.post(URL.StockURL, ParameterHelper.getParameterStock(dealerId,stockType,qty), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                // The response body is ignored; success carries no payload.
                callBack.onSuccessCallBack(true,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(false,baseResponse.getMessage());
            }
        });
    }

    //SoftPin update
    public static void postUpdateSoftPin(Context context, ArrayList<SoftPinEntity> list, softPinUpdateCallBack callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.shouldShowAlert(false,true);

        // The whole list of SoftPinEntity items goes into one POST body built by
        // getParameterSoftPinList.
        apiHelper.post(URL.SoftPinUpdateURL, ParameterHelper.getParameterSoftPinList(list), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                callBack.onSuccessCallBack(true,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {

                // Unlike the Gson-based handlers, this reads the "message" key straight from the
                // JSONObject; getString throws JSONException when that key is missing, and the
                // catch then still reports failure, but with a null message.
                try {
                    callBack.onSuccessCallBack(false,responseError.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onSuccessCallBack(false,null);
                }
            }
        });
    }

    //SoftPin List
    public static void getSoftPinList(Context context, softPinListCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.get(URL.SoftPinURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                Gson gson = new Gson();
                SoftPin softPin = gson.fromJson(response.toString(), SoftPin.class);
                callBack.onSuccessCallBack(true,softPin,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                // Neither the Error nor the error body is inspected here.
                callBack.onSuccessCallBack(false,null,null);
            }
        });
    }

    //GET Product List
    public static void getProductList(Context context,String productType,productListCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // productType fills the OnlineShopListURL format template through String.format, without
        // the Uri.encode step that searchDealerDownline applies.
        apiHelper.get(String.format(URL.OnlineShopListURL,productType), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                Gson gson = new Gson();
                Product product = gson.fromJson(response.toString(), Product.class);
                callBack.onSuccessCallBack(true,product);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                // Only false and a null Product reach the caller; no error message is forwarded.
                callBack.onSuccessCallBack(false,null);
            }
        });
    }

    //POST Online Shop Summary
    public static void postItemOrderSummary(Context context,JSONObject parameter,String shopCode,onlineShopTotalCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // The caller builds the JSON body itself; shopCode only selects the URL through the
        // OnlineShopTotalURL template.
        apiHelper.post(String.format(URL.OnlineShopTotalURL,shopCode), parameter, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                Gson gson = new Gson();
                OnlineShopTotalEntity entity = gson.fromJson(response.toString(), OnlineShopTotalEntity.class);
                // The interface method here is spelled onSuccessCallback, unlike the
                // onSuccessCallBack of the other interfaces.
                callBack.onSuccessCallback(true,entity);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                callBack.onSuccessCallback(false,null);
            }
        });
    }

    //POST ORDER TOTAL
    public static void postTotalOrder(Context context,OnlineShopTotalEntity total,String productType,JSONArray starterKitItemSelectionList,String password, postTotalOrderCallback callBack){
        // total has the OnlineShopTotalEntity type that postItemOrderSummary delivers.
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.shouldShowLoading(true);

        // The try covers building the body as well as the request: if getParameterOrder or post
        // throws, the stack trace is printed and callBack is not called, so the caller hears
        // neither outcome.
        try {
            // productType is sent twice: once as the productType query value, and once to
            // getParameterOrder for the body.
            apiHelper.post(URL.OnlineShopOrderURL+"?productType="+productType, ParameterHelper.getParameterOrder(total,productType,starterKitItemSelectionList,password), new WebServiceCallBack() {
                @Override
                public void successCallBack(String TAG, JSONObject response) {
                    callBack.onSuccessCallBack(true,null);
                }

                @Override
                public void failCallBack(String TAG, Error error, JSONObject responseError) {
                    // The failure message comes from the error body parsed as BaseResponse, as in
                    // postStock.
                    BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                    callBack.onSuccessCallBack(false,baseResponse.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //GET POSTCODE AREA
    public static void getPostCodeArea(Context context,String areaCode,postcodeListCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // areaCode is substituted into the OnlineShopPostcodeURL template with String.format.
        apiHelper.get(String.format(URL.OnlineShopPostcodeURL,areaCode), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                Gson gson = new Gson();
                PostCodeArea entity = gson.fromJson(response.toString(), PostCodeArea.class);
                callBack.onSuccessCallBack(true,entity);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                callBack.onSuccessCallBack(false,null);
            }
        });
    }

    //ADDRESS LIST
    public static void getAddressList(Context context, addressListCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // This GET shares OnlineShopDeliveryAddressURL with the POST in postAddress; deleteAddress
        // extends it with "/" and the id.
        apiHelper.get(URL.OnlineShopDeliveryAddressURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {

                Gson gson = new Gson();
                DeliveryAddress entity = gson.fromJson(response.toString(), DeliveryAddress.class);
                callBack.onSuccessCallBack(true,entity);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                callBack.onSuccessCallBack(false,null);
            }
        });
    }

    //GET MY ORDER HISTORY LIST
    public static void getMyOrderList(Context context,String parameter, orderHistoryCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);

        // OnlineShopOrderURL is also the POST target of postTotalOrder; here it is read with GET.
        String URL_FULL=URL.OnlineShopOrderURL;

        // A non-null parameter is appended verbatim with no separator, so any '?' or '/' must
        // already be in it: "?page=2" yields OnlineShopOrderURL followed by "?page=2". A null
        // parameter leaves the base URL.
        if(parameter!=null) {
            URL_FULL=URL_FULL+parameter;
        }

        apiHelper.get(URL_FULL, new WebServiceCallBack () {
            @Override
            public void successCallBack(String TAG, JSONObject response) {

                Gson gson = new Gson();
                OrderHistory orderHistory = gson.fromJson(response.toString(), OrderHistory.class);
                callBack.onSuccessCallBack(true,orderHistory);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                callBack.onSuccessCallBack(false,null);
            }
        });
    }

    //POST NEW ADDRESS
    public static void postAddress(Context context, DeliveryAddress.DeliveryAddressEntity deliveryAddress, postAddressCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.shouldShowAlert(false,false);

        // getParameterAddress turns the DeliveryAddressEntity into the POST body; nothing from the
        // reply is returned, only true and null.
        apiHelper.post(URL.OnlineShopDeliveryAddressURL, ParameterHelper.getParameterAddress(deliveryAddress), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                callBack.onSuccessCallBack(true,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(false,baseResponse.getMessage());
            }
        });
    }

    //DELETE ADDRESS
    public static void deleteAddress(Context context, int id, deleteAddressCallback callBack){

        // The id goes into the path: id 42 gives OnlineShopDeliveryAddressURL + "/42".
        String URL_FULL=URL.OnlineShopDeliveryAddressURL+"/"+id;

        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);

        // No shouldShowAlert call precedes this DELETE, so whatever alert setting the helper
        // starts with applies.
        apiHelper.delete(URL_FULL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                callBack.onSuccessCallBack(true,null);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                // GsonBuilder().create() with no options gives the same default configuration as
                // the new Gson() used elsewhere.
                Gson gson = new GsonBuilder().create();
                BaseResponse baseResponse = gson.fromJson(responseError.toString(),BaseResponse.class);   // pass the json and class model
                callBack.onSuccessCallBack(false,baseResponse.getMessage());
            }
        });
    }

    //Search Dealer Downline
    public static void searchDealerDownline(Context context,String keyword, searchDownlineCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);

        // keyword is URL-encoded and then placed into the search URL template.
        String url=String.format(URL.SearchDealerDownlineURL,Uri.encode(keyword));

        // For the keyword "a b&c", Uri.encode yields "a%20b%26c", so spaces and reserved
        // characters stay inside the single substituted value.
        apiHelper.get(url, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {

                Gson gson = new Gson();
                DealerDownlineEntity entity = gson.fromJson(response.toString(), DealerDownlineEntity.class);
                // The argument order is (success, message, entity), with message before the
                // payload, unlike stockListCallBack's (success, stock, message).
                callBack.onSuccessCallBack(true,null,entity);
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(false,baseResponse.getMessage(),null);
            }
        });
    }

    //check eSIM Stock
    public static void checkEsimStock(Context context,String esimPurchaseQuantity, checkEsimStockCallback callBack){
        APIHelper apiHelper=new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.shouldShowAlert(false,false);

        // esimPurchaseQuantity is a String and is substituted into the CheckEsimStockURL template
        // unchanged, for example "3".
        String url=String.format(URL.CheckEsimStockURL,esimPurchaseQuantity);

        apiHelper.get(url, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject response) {
                // Success carries no data model: the reply is read as BaseResponse and only its
                // message is passed on, the same shape as the failure branch, so callers tell the
                // two apart by the boolean.
                BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(true,baseResponse.getMessage());
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject responseError) {
                BaseResponse baseResponse = new Gson().fromJson(responseError.toString(), BaseResponse.class);
                callBack.onSuccessCallBack(false,baseResponse.getMessage());
            }
        });
    }


    //Stock List CallBack
    public interface stockListCallBack {
        /**
         * message is null when success is true; stock is null when success is false.
         */
        void onSuccessCallBack(boolean success, Stock stock, String message);
    }

    //Stock Post CallBack
    public interface postStockCallBack {
        /**
         * message is null on success and holds the BaseResponse message from the error body on
         * failure.
         */
        void onSuccessCallBack(boolean success, String message);
    }

    //SoftPin Update CallBack
    public interface softPinUpdateCallBack {
        /**
         * On failure message is the error body's "message" string, or null if that key is absent.
         */
        void onSuccessCallBack(boolean success, String message);
    }

    //SoftPin List CallBack
    public interface softPinListCallback {
        /**
         * The SoftPin payload arrives in the parameter named softPin. getSoftPinList passes null
         * as message in both outcomes.
         */
        void onSuccessCallBack(boolean success, SoftPin softPin, String message);
    }

    //Product List CallBack
    public interface productListCallback {
        /**
         * product is null on failure, and no message is offered.
         */
        void onSuccessCallBack(boolean success, Product product);
    }

    //Online Shop Total CallBack
    public interface onlineShopTotalCallback {
        /**
         * entity is null whenever success is false.
         */
        void onSuccessCallback(boolean success, OnlineShopTotalEntity entity);
    }

    //Post Total Order CallBack
    public interface postTotalOrderCallback {
        /**
         * Not invoked at all if building the order inside postTotalOrder throws.
         */
        void onSuccessCallBack(boolean success, String message);
    }

    //GET POSTCODE AREA
    public interface postcodeListCallback {
        /**
         * postCodeArea is null on failure.
         */
        void onSuccessCallBack(boolean success, PostCodeArea postCodeArea);
    }

    //GET Address List
    public interface addressListCallback {
        /**
         * address is null on failure.
         */
        void onSuccessCallBack(boolean success, DeliveryAddress address);
    }

    //ORDER HISTORY
    public interface orderHistoryCallback {
        /**
         * orders is null on failure.
         */
        void onSuccessCallBack(boolean success, OrderHistory orders);
    }

    //POST NEW ADDRESS
    public interface postAddressCallback {
        /**
         * message is null on success and holds the BaseResponse message on failure.
         */
        void onSuccessCallBack(boolean success, String message);
    }

    //DELETE ADDRESS
    public interface deleteAddressCallback {
        /**
         * message is null on success and holds the BaseResponse message from the DELETE error body
         * on failure.
         */
        void onSuccessCallBack(boolean success, String message);
    }

    //SEARCH DEALER DOWNLINE
    public interface searchDownlineCallback {
        /**
         * On success message is null and entity holds the result; on failure entity is null.
         */
        void onSuccessCallBack(boolean success, String message,DealerDownlineEntity entity);
    }

    //CHECK ESIM STOCK
    public interface checkEsimStockCallback {
        /**
         * Both outcomes carry a message read from a BaseResponse.
         */
        void onSuccessCallBack(boolean success,String message);
    }

}
