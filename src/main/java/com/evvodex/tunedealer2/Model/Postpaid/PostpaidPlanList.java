/*
 * Wraps the plan list, and the getter returns null when no list was filled.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.util.List;

/**
 * Gson body of GET PostpaidPlanListURL.
 */
public class PostpaidPlanList {
    List<PostpaidPlan> postpaidPlanList;

    public List<PostpaidPlan> getPostpaidPlanList() {
        return postpaidPlanList;
    }
}
