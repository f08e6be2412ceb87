package com.evvodex.tunedealer2.Model;

/**
 * Answer of the document-verification call (microblinkDocVer): the verified document in data.
 */
public class DocVerResp {

    String code;
    String message;
    DocVerData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DocVerData getData() {
        return data;
    }
}
