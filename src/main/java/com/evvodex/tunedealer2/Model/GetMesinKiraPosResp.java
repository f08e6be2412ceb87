package com.evvodex.tunedealer2.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer's Mesin Kira referral code (empty until registered as an agent) and the
 * registrations made (mesinKiraPosList[], never null).
 */
public class GetMesinKiraPosResp extends BaseResponse {

    private String referrerCode;
    private List<MesinKiraPos> mesinKiraPosList;

    public String getReferrerCode() {
        return referrerCode;
    }

    public List<MesinKiraPos> getMesinKiraPosList() {
        if (mesinKiraPosList == null)
            mesinKiraPosList = new ArrayList<>();
        return mesinKiraPosList;
    }
}
