/*
 * Pairs a document type string with a drawable resource id. Unlike the row models beside it, its
 * setters return void and cannot be chained.
 */
package com.evvodex.tunedealer2.ViewModel.Postpaid;

public class ShareBillModel {

    String documentType;

    Integer drawableId;

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Integer getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(Integer drawableId) {
        this.drawableId = drawableId;
    }
}
