/*
 * Read-only code and message pair; neither field has a setter.
 */
package com.evvodex.tunedealer2.Model;

public class EsimResendEmailResp {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
