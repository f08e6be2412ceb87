package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * One entry of a plan's bundlesV2 list. Nothing reads its contents; Serializable because
 * PostpaidPlan, which holds it, travels in intents.
 */
public class PostpaidPlanBundle implements Serializable {
}
