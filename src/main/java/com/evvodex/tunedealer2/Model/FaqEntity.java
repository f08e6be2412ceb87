package com.evvodex.tunedealer2.Model;

import java.util.List;

/**
 * Reply of FaqURL: the banners shown on the login screen, each an image with the page it opens.
 */
public class FaqEntity extends BaseResponse {
    private List<Faq> faqs;

    public List<Faq> getFaqs() {
        return faqs;
    }

    public static class Faq {
        private String imageUrl;
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
