/*
 * Carries two pairs of response fields: a numeric ErrCode with ErrMsg, both settable, and a
 * read-only String code with message, plus an apiKey.
 */
package com.evvodex.tunedealer2.Model;

public class BaseResponse {
    /**
     * Boxed Integer, so it is null when unset and unboxing it then throws.
     */
    private Integer ErrCode;
    private String ErrMsg;
    private String apiKey;

    public Integer getErrCode() {
        return ErrCode;
    }

    public void setErrCode(Integer errCode) {
        ErrCode = errCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private String code;
    private String message;
}
