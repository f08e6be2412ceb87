/*
 * Serializable main line with a number, a plan id, a SIM number and its sub-lines, whose identity
 * rests on the number alone.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PostpaidMainLineEntity implements Serializable {

    String msisdn;
    String postpaidPlanId;
    String simNumber;
    List<PostpaidSublineEntity> postpaidSublineList;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPostpaidPlanId() {
        return postpaidPlanId;
    }

    public void setPostpaidPlanId(String postpaidPlanId) {
        this.postpaidPlanId = postpaidPlanId;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public List<PostpaidSublineEntity> getPostpaidSublineList() {
        // Creates the list lazily so callers can add sub-lines straight away; after
        // setPostpaidSublineList(null), the next call puts a fresh empty list in place.
        if (postpaidSublineList == null) {
            postpaidSublineList = new ArrayList<>();
        }
        return postpaidSublineList;
    }

    public void setPostpaidSublineList(List<PostpaidSublineEntity> postpaidSublineList) {
        this.postpaidSublineList = postpaidSublineList;
    }

    // Same number, same main line: lets the HashSet in ParameterHelper merge repeated principals.
    @Override
    public boolean equals(Object o) {
        // Only msisdn is compared, so lines that differ in plan, SIM or sub-lines still count as
        // equal, and two lines with null numbers are equal too.
        return o instanceof PostpaidMainLineEntity && Objects.equals(msisdn, ((PostpaidMainLineEntity) o).msisdn);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null number hashes to 0. Changing msisdn after the object is
        // stored in a hash-based collection leaves it under its old hash.
        return Objects.hashCode(msisdn);
    }
}
