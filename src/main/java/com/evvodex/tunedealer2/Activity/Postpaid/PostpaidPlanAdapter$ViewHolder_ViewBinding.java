/*
 * Finds the six views of one plan card in a given root view, stores them in the holder's fields,
 * and nulls them on unbind; a missing or mistyped view makes the lookup throw.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws instead of running twice.
   */
  private PostpaidPlanAdapter.ViewHolder target;

  public PostpaidPlanAdapter$ViewHolder_ViewBinding(PostpaidPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text is used only to name the field in the lookup's error message.
    target.item_subscription_topup = Utils.findRequiredViewAsType(source, R.id.item_subscription_topup, "field 'item_subscription_topup'", LinearLayout.class);
    target.llPlanCard = Utils.findRequiredViewAsType(source, R.id.llPlanCard, "field 'llPlanCard'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBigPoints = Utils.findRequiredViewAsType(source, R.id.tvBigPoints, "field 'tvBigPoints'", TextView.class);
    // Looked up without a type check because the field is declared as a plain View.
    target.vSideBar = Utils.findRequiredView(source, R.id.vSideBar, "field 'vSideBar'");
  }

  @Override
  public void unbind() {
    PostpaidPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any repeated call.
    this.target = null;

    target.item_subscription_topup = null;
    target.llPlanCard = null;
    target.tvDescription = null;
    target.tvValidity = null;
    target.tvPrice = null;
    target.tvBigPoints = null;
    target.vSideBar = null;
  }
}
