/*
 * Single-method callback that delivers a chosen PostpaidPlan to its implementer.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;

public interface PlanSelectedCallBack {

    void onSelected(PostpaidPlan postpaidPlan);
}
