package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

/**
 * One uploaded registration document as the server lists it: its url and its type ("PHOTO" or
 * "PDF").
 */
public class Document implements Serializable {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    /**
     * A document picked on the device: a PDF's file name and its copied location, or two empty
     * strings for a photo.
     */
    public static class PdfPreview implements Serializable {
        private String fileName;
        private String fileLocation;

        public PdfPreview(String fileName, String fileLocation) {
            this.fileName = fileName;
            this.fileLocation = fileLocation;
        }

        public String getFileLocation() {
            return fileLocation;
        }
    }
}
