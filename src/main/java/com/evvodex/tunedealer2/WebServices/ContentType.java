/*
 * Media type strings that APIHelper can send as the Content-Type header; its constructor uses
 * JSON.
 */
package com.evvodex.tunedealer2.WebServices;

interface ContentType {
    String JSON = "application/json";
    String FORM = "multipart/form-data";
    String TEXT = "text/plain";
    String XML = "application/xml";
    String X_WWW_FORM = "application/x-www-form-urlencoded";
    String NONE = "";
    String NULL = null;
}
