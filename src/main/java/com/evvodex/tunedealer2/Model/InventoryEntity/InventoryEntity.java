/*
 * Describes an inventory range. The setters store the from and to values behind a fixed prefix,
 * and the processed getters strip it again. The raw getters return the prefixed values, and
 * getProcessedRange joins the stripped ends.
 */
package com.evvodex.tunedealer2.Model.InventoryEntity;

import java.io.Serializable;

public class InventoryEntity implements Serializable {

    String type;
    String range;
    String fromRange;
    String toRange;
    Integer count;

    public Integer getCount() {
        return count;
    }

    public String getFromRange() {
        return fromRange;
    }
    public String getProcessedFromRange() {
        String from = getFromRange();
        // replaceFirst drops only the first occurrence of the prefix. For example, after
        // setFromRange("123") this returns "123", and a null value gives "".
        return from == null ? "" : from.replaceFirst("8960199900","");
    }


    public String getRange() {
        return range;
    }
    public String getProcessedRange() {
        String range = "";
        String from = getFromRange();
        if (from != null)
            from = from.replaceFirst("8960199900","");
        String to = getToRange();
        if (to != null)
            to = to.replaceFirst("8960199900","");
        // Both ends must be present. A single null end gives "" rather than half a range.
        if (from != null && to != null) {
            range = from + " - " + to;
        }
        return range;
    }

    public String getToRange() {
        return toRange;
    }
    public String getProcessedToRange() {
        String to = getToRange();
        return to == null ? "" : to.replaceFirst("8960199900","");
    }

    public String getType() {
        return type;
    }

    /**
     * Prepends the prefix, so a null argument is stored as the prefix followed by the text "null".
     */
    public void setFromRange(String from) {
        this.fromRange = "8960199900" + from;
    }
    public void setToRange(String to) {
        this.toRange = "8960199900" + to;
    }
    public void setCount(Integer count) {
        this.count = count;
    }

}
