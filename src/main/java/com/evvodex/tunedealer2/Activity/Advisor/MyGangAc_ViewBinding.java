/*
 * Connects MyGangAc's nine view fields to the views in its content. Each id is looked up under the
 * given root with its expected type and stored on the activity. unbind nulls every field again.
 * The activity reads these fields only after this binding has run.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MyGangAc_ViewBinding implements Unbinder {
  private MyGangAc target;

  public MyGangAc_ViewBinding(MyGangAc target) {
    // Without an explicit root, lookups start at the window's decor view, which contains the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MyGangAc_ViewBinding(MyGangAc target, View source) {
    this.target = target;

    target.nsvAdvisor = Utils.findRequiredViewAsType(source, R.id.nsvAdvisor, "field 'nsvAdvisor'", NestedScrollView.class);
    target.rvTiersVertical = Utils.findRequiredViewAsType(source, R.id.rvTiersVertical, "field 'rvTiersVertical'", RecyclerView.class);
    target.etDealerId = Utils.findRequiredViewAsType(source, R.id.etDealerId, "field 'etDealerId'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvDealerID = Utils.findRequiredViewAsType(source, R.id.tvDealerID, "field 'tvDealerID'", TextView.class);
    target.tvNameInitial = Utils.findRequiredViewAsType(source, R.id.tvNameInitial, "field 'tvNameInitial'", TextView.class);
    target.tvOwnRevenueAmount = Utils.findRequiredViewAsType(source, R.id.tvOwnRevenueAmount, "field 'tvOwnRevenueAmount'", TextView.class);
    target.llNoAgent = Utils.findRequiredViewAsType(source, R.id.llNoAgent, "field 'llNoAgent'", LinearLayout.class);
    // The field rlAgentInstruction is bound to the id rlAgentToolbarAction; the names differ, so
    // renaming either one must keep this pairing.
    target.rlAgentInstruction = Utils.findRequiredViewAsType(source, R.id.rlAgentToolbarAction, "field 'rlAgentInstruction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyGangAc target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvAdvisor = null;
    target.rvTiersVertical = null;
    target.etDealerId = null;
    target.tvFullName = null;
    target.tvDealerID = null;
    target.tvNameInitial = null;
    target.tvOwnRevenueAmount = null;
    target.llNoAgent = null;
    target.rlAgentInstruction = null;
  }
}
