/*
 * Connects each view field of the SimRegDetailAdapter row holder to the matching view inside an
 * inflated row, and later disconnects them. The constructor keeps the holder as its target and
 * fills every field by looking up its id under the given root view, so it can only run once the
 * row layout exists. ButterKnife.bind on the holder reaches this class by its name and calls that
 * constructor. unbind drops the target first and then sets the same fields to null, and it works
 * only once per instance.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class FullScreenDialogAc$SimRegDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; the constructor sets it and unbind sets it back to null,
   * which is how a repeated unbind is detected.
   */
  private FullScreenDialogAc.SimRegDetailAdapter.ViewHolder target;

  /**
   * Must run on the main thread, as the annotation states; source is the row's root view, and each
   * lookup searches its subtree by id.
   */
  @UiThread
  public FullScreenDialogAc$SimRegDetailAdapter$ViewHolder_ViewBinding(
      FullScreenDialogAc.SimRegDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view found is not of
    // the given class; the quoted text names the field in that exception's message.
    target.tvSimIndex = Utils.findRequiredViewAsType(source, R.id.tvSimIndex, "field 'tvSimIndex'", TextView.class);
    target.tvSimId = Utils.findRequiredViewAsType(source, R.id.tvSimId, "field 'tvSimId'", TextView.class);
    target.tvTransactionTime = Utils.findRequiredViewAsType(source, R.id.tvTransactionTime, "field 'tvTransactionTime'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.tvTopUpAmount = Utils.findRequiredViewAsType(source, R.id.tvTopUpAmount, "field 'tvTopUpAmount'", TextView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    target.tvSubscriptionName = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionName, "field 'tvSubscriptionName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.tvPlanTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvPlanTypeTitle, "field 'tvPlanTypeTitle'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tvPlanType, "field 'tvPlanType'", TextView.class);
    target.tvTelcoProvider = Utils.findRequiredViewAsType(source, R.id.tvTelcoProvider, "field 'tvTelcoProvider'", TextView.class);
    // The ll fields take LinearLayout rows that the adapter shows or hides as whole groups, while
    // the tv fields take the TextViews it fills with values.
    target.llmobileNo = Utils.findRequiredViewAsType(source, R.id.llmobileNo, "field 'llmobileNo'", LinearLayout.class);
    target.llTelcoProvider = Utils.findRequiredViewAsType(source, R.id.llTelcoProvider, "field 'llTelcoProvider'", LinearLayout.class);
    target.llPlanType = Utils.findRequiredViewAsType(source, R.id.llPlanType, "field 'llPlanType'", LinearLayout.class);
    target.llSimHeader = Utils.findRequiredViewAsType(source, R.id.llSimHeader, "field 'llSimHeader'", LinearLayout.class);
    target.llemail = Utils.findRequiredViewAsType(source, R.id.llemail, "field 'llemail'", LinearLayout.class);
    target.llRemarks = Utils.findRequiredViewAsType(source, R.id.llRemarks, "field 'llRemarks'", LinearLayout.class);
    target.llTopUp = Utils.findRequiredViewAsType(source, R.id.llTopUp, "field 'llTopUp'", LinearLayout.class);
    target.llSubscription = Utils.findRequiredViewAsType(source, R.id.llSubscription, "field 'llSubscription'", LinearLayout.class);
    target.llTransId = Utils.findRequiredViewAsType(source, R.id.llTransId, "field 'llTransId'", LinearLayout.class);
    target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tvTransactionId, "field 'tvTransactionId'", TextView.class);
    target.llAccountNum = Utils.findRequiredViewAsType(source, R.id.llAccountNum, "field 'llAccountNum'", LinearLayout.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tvAccountNum, "field 'tvAccountNum'", TextView.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.llAmount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.llPostpaidPlans = Utils.findRequiredViewAsType(source, R.id.llPostpaidPlans, "field 'llPostpaidPlans'", LinearLayout.class);
    target.tvPostpaidPlan = Utils.findRequiredViewAsType(source, R.id.tvPostpaidPlan, "field 'tvPostpaidPlan'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the holder's fields be reset after this instance has already dropped its
    // own reference.
    FullScreenDialogAc.SimRegDetailAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the holder's references to the row's views; this list
    // mirrors the constructor's lookups field for field, so a field added to one needs a matching
    // line in the other.
    target.tvSimIndex = null;
    target.tvSimId = null;
    target.tvTransactionTime = null;
    target.tvMobileNumber = null;
    target.tvTopUpAmount = null;
    target.tvSubscription = null;
    target.tvSubscriptionName = null;
    target.tvEmail = null;
    target.tvStatus = null;
    target.tvRemarks = null;
    target.tvPlanTypeTitle = null;
    target.tvPlanType = null;
    target.tvTelcoProvider = null;
    target.llmobileNo = null;
    target.llTelcoProvider = null;
    target.llPlanType = null;
    target.llSimHeader = null;
    target.llemail = null;
    target.llRemarks = null;
    target.llTopUp = null;
    target.llSubscription = null;
    target.llTransId = null;
    target.tvTransactionId = null;
    target.llAccountNum = null;
    target.tvAccountNum = null;
    target.llAmount = null;
    target.tvAmount = null;
    target.llPostpaidPlans = null;
    target.tvPostpaidPlan = null;
  }
}
