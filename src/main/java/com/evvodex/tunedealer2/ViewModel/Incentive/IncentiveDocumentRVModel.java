package com.evvodex.tunedealer2.ViewModel.Incentive;

/**
 * Row model for a document list: its title, and either the URL of its PDF or the id of a bundled
 * drawable. Both stay null when the document is not available.
 */
public class IncentiveDocumentRVModel {

    String documentType;

    String fileUrl;

    Integer drawableId;

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
