package com.evvodex.tunedealer2.Model;

/**
 * One server setting, a key with its text value (e.g. "dealer.live_chat_url").
 */
public class SettingVo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
