/*
 * Connects SalesTargetAc's view fields to their layout views by id, and clears those fields on
 * unbind. Every lookup is required, so a view that is missing or of the wrong type makes binding
 * fail at once. unbind can run only once per binding, because it clears target first.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SalesTargetAc_ViewBinding implements Unbinder {
  private SalesTargetAc target;

  @UiThread
  public SalesTargetAc_ViewBinding(SalesTargetAc target) {
    // With no root given, it searches the activity's whole window from the decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesTargetAc_ViewBinding(SalesTargetAc target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or has another
    // type.
    target.llSalesNTarget = Utils.findRequiredViewAsType(source, R.id.llSalesNTarget, "field 'llSalesNTarget'", LinearLayout.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tvDateRange, "field 'tvDateRange'", TextView.class);
    target.spnSalesTargetMonth = Utils.findRequiredViewAsType(source, R.id.spnSalesTargetMonth, "field 'spnSalesTargetMonth'", Spinner.class);
    target.rvSalesNTarget = Utils.findRequiredViewAsType(source, R.id.rvSalesNTarget, "field 'rvSalesNTarget'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesTargetAc target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure part way through cannot let unbind run
    // twice.
    this.target = null;

    target.llSalesNTarget = null;
    target.tvSummary = null;
    target.tvDateRange = null;
    target.spnSalesTargetMonth = null;
    target.rvSalesNTarget = null;
    target.tvNoRecord = null;
  }
}
