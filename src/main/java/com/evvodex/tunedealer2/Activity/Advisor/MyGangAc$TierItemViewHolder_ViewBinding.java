/*
 * Connects one dealer hexagon's six views to its TierItemViewHolder. The constructor looks up each
 * id in the item view with its expected type and assigns it to the matching holder field. unbind
 * later nulls the same six fields. The binding must run before TierItemAdapter reads any of these
 * fields.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MyGangAc$TierItemViewHolder_ViewBinding implements Unbinder {
  private MyGangAc.TierItemViewHolder target;

  public MyGangAc$TierItemViewHolder_ViewBinding(MyGangAc.TierItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or has a different
    // view type, so the item layout must contain all six views.
    target.tvAgentId = Utils.findRequiredViewAsType(source, R.id.tvAgentId, "field 'tvAgentId'", TextView.class);
    target.tvAgentAmount = Utils.findRequiredViewAsType(source, R.id.tvAgentAmount, "field 'tvAgentAmount'", TextView.class);
    target.tvTierShapeNumber = Utils.findRequiredViewAsType(source, R.id.tvTierShapeNumber, "field 'tvTierShapeNumber'", TextView.class);
    target.llTierShapeNumber = Utils.findRequiredViewAsType(source, R.id.llTierShapeNumber, "field 'llTierShapeNumber'", LinearLayout.class);
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tvViewDetails, "field 'tvViewDetails'", TextView.class);
    target.ivMyGangHexagonBackground = Utils.findRequiredViewAsType(source, R.id.ivMyGangHexagonBackground, "field 'ivMyGangHexagonBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyGangAc.TierItemViewHolder target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgentId = null;
    target.tvAgentAmount = null;
    target.tvTierShapeNumber = null;
    target.llTierShapeNumber = null;
    target.tvViewDetails = null;
    target.ivMyGangHexagonBackground = null;
  }
}
