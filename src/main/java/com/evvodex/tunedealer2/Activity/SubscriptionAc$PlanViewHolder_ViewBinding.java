/*
 * Links a SubscriptionAc.PlanViewHolder to the card and label in its item view by id, and clears
 * both on unbind so the holder stops pointing at those views.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SubscriptionAc$PlanViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAc.PlanViewHolder target;

  public SubscriptionAc$PlanViewHolder_ViewBinding(SubscriptionAc.PlanViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view is not the named type,
    // so the item layout must hold both.
    target.cvPlan = Utils.findRequiredViewAsType(source, R.id.cvPlan, "field 'cvPlan'", CardView.class);
    target.tvPlanCTA = Utils.findRequiredViewAsType(source, R.id.tvPlanCTA, "field 'tvPlanCTA'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionAc.PlanViewHolder target = this.target;
    // Unbind works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvPlan = null;
    target.tvPlanCTA = null;
  }
}
