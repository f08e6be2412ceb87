/*
 * Binds the five views of one reporting grid cell onto a ReportingAc.ReportingViewHolder and
 * clears them again. The constructor looks up each view by id in the given item view and casts it
 * to its field type. unbind nulls those same fields, and it may run only once per binding.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ReportingAc$ReportingViewHolder_ViewBinding implements Unbinder {
  private ReportingAc.ReportingViewHolder target;

  public ReportingAc$ReportingViewHolder_ViewBinding(ReportingAc.ReportingViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; unbind sets it to null, which is how a second call is
    // detected and rejected.
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.iv_reporting = Utils.findRequiredViewAsType(source, R.id.iv_reporting, "field 'iv_reporting'", ImageView.class);
    target.arrowiv = Utils.findRequiredViewAsType(source, R.id.arrowiv, "field 'arrowiv'", ImageView.class);
    target.tvRM = Utils.findRequiredViewAsType(source, R.id.tvRM, "field 'tvRM'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportingAc.ReportingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvName = null;
    target.iv_reporting = null;
    target.arrowiv = null;
    target.tvRM = null;
  }
}
