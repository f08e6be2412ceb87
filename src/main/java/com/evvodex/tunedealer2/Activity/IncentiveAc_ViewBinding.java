/*
 * Butter Knife view binding for IncentiveAc: it finds each annotated view by id and assigns it to
 * the activity's field, and unbind sets those fields back to null. The one-argument constructor
 * searches from the window's decor view.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class IncentiveAc_ViewBinding implements Unbinder {
  private IncentiveAc target;

  public IncentiveAc_ViewBinding(IncentiveAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncentiveAc_ViewBinding(IncentiveAc target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the quoted field in that error.
    target.tvIncentiveTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvIncentiveTotalAmount, "field 'tvIncentiveTotalAmount'", TextView.class);
    target.btnViewDocument = Utils.findRequiredViewAsType(source, R.id.btnViewDocument, "field 'btnViewDocument'", Button.class);
    target.spnIncentiveMonth = Utils.findRequiredViewAsType(source, R.id.spnIncentiveMonth, "field 'spnIncentiveMonth'", Spinner.class);
    target.llPreliminaryEstimate = Utils.findRequiredViewAsType(source, R.id.llPreliminaryEstimate, "field 'llPreliminaryEstimate'", LinearLayout.class);
    target.tvPreliminaryEstimate = Utils.findRequiredViewAsType(source, R.id.tvPreliminaryEstimate, "field 'tvPreliminaryEstimate'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.rvIncentive = Utils.findRequiredViewAsType(source, R.id.rvIncentive, "field 'rvIncentive'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncentiveAc target = this.target;
    // A second unbind throws; clearing target before the fields is what makes this guard work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncentiveTotalAmount = null;
    target.btnViewDocument = null;
    target.spnIncentiveMonth = null;
    target.llPreliminaryEstimate = null;
    target.tvPreliminaryEstimate = null;
    target.tvSummary = null;
    target.rvIncentive = null;
  }
}
