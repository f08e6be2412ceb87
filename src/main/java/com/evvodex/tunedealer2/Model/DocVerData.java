/*
 * Groups a document verification type string with its result flags and a details object; every
 * field has a plain getter and setter.
 */
package com.evvodex.tunedealer2.Model;

public class DocVerData {

    String type;
    DocVerResult result;
    DocVerDetails details;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DocVerResult getResult() {
        return result;
    }

    public void setResult(DocVerResult result) {
        this.result = result;
    }

    public DocVerDetails getDetails() {
        return details;
    }

    public void setDetails(DocVerDetails details) {
        this.details = details;
    }
}
