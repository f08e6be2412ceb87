package com.evvodex.tunedealer2.Model.Home;

import com.evvodex.tunedealer2.Model.BaseResponse;
import com.evvodex.tunedealer2.Model.Promotion;

import java.util.List;

/**
 * Reply of PromotionURL: the single promotion banner URL and the list of promotions.
 */
public class PromotionEntity extends BaseResponse {
    private String bannerPromotion;
    private List<Promotion> promotions;

    public String getBannerPromotion() {
        return bannerPromotion;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
