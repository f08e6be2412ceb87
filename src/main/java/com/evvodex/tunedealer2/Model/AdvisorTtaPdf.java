package com.evvodex.tunedealer2.Model;

/**
 * Reply of the TTA PDF request: the link of the advisor's monthly PDF.
 */
public class AdvisorTtaPdf {
    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }
}
