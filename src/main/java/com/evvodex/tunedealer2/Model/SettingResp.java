package com.evvodex.tunedealer2.Model;

import java.util.List;

/**
 * Reply of SettingsURL: the list of server settings.
 */
public class SettingResp extends BaseResponse {
    private List<SettingVo> settings;

    public List<SettingVo> getSettings() {
        return settings;
    }
}
