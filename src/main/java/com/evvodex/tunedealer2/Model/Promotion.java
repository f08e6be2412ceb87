package com.evvodex.tunedealer2.Model;

/**
 * A promotion banner: the image to show and the page a tap opens.
 */
public class Promotion {
    private String banner;
    private String bannerURL;

    public String getBanner() {
        return banner;
    }

    public String getBannerURL() {
        return bannerURL;
    }
}
