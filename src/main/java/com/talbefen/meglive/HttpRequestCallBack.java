/*
 * Receives a success string, or an error code with raw body.
 */
package com.talbefen.meglive;

public interface HttpRequestCallBack {
    void onSuccess(String merchantId);
    void onFailure(int errorCode, byte[] response);
}
