/*
 * Looks up by id the nine views of a SubscriptionAc.SubscriptionPlanViewHolder inside its item
 * view and assigns them to the holder's fields. unbind later clears the same nine fields. The
 * holder's constructor creates this binding through ButterKnife.bind, and SubscriptionAdapter
 * fills the fields on each bind.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SubscriptionAc$SubscriptionPlanViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAc.SubscriptionPlanViewHolder target;

  public SubscriptionAc$SubscriptionPlanViewHolder_ViewBinding(
      SubscriptionAc.SubscriptionPlanViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the
    // item_subscription layout must contain every id below, including the nested rvPlan list.
    target.item_subscription = Utils.findRequiredViewAsType(source, R.id.item_subscription, "field 'item_subscription'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
    target.llPlanSelection = Utils.findRequiredViewAsType(source, R.id.llPlanSelection, "field 'llPlanSelection'", LinearLayout.class);
    target.tvPlanOption = Utils.findRequiredViewAsType(source, R.id.tvPlanOption, "field 'tvPlanOption'", TextView.class);
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rvPlan, "field 'rvPlan'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvComeWith = Utils.findRequiredViewAsType(source, R.id.tvComeWith, "field 'tvComeWith'", TextView.class);
    target.tvBigPoints = Utils.findRequiredViewAsType(source, R.id.tvBigPoints, "field 'tvBigPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionAc.SubscriptionPlanViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_subscription = null;
    target.tvDescription = null;
    target.tvValidity = null;
    target.llPlanSelection = null;
    target.tvPlanOption = null;
    target.rvPlan = null;
    target.tvPrice = null;
    target.tvComeWith = null;
    target.tvBigPoints = null;
  }
}
