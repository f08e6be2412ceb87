package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;
import java.util.List;

/**
 * Gson body of POST PostpaidSimRegistrationUrl. overallStatus is SUCCESS, PARTIALLY_SUCCESS or a
 * failure status.
 */
public class PostpaidSimRegResult implements Serializable {
    String overallStatus;
    List<PostpaidSimRegResp> postpaidSimRegRespList;

    public String getOverallStatus() {
        return overallStatus;
    }

    public List<PostpaidSimRegResp> getPostpaidSimRegRespList() {
        return postpaidSimRegRespList;
    }
}
