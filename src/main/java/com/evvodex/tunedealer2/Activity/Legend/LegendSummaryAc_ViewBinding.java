/*
 * Assigns the view fields of LegendSummaryAc (partner detail texts, a stacked BarChart, two
 * spinners, two recycler views and several containers) by looking each id up under a root view,
 * and nulls them all in unbind. All lookups run in the constructor, so the activity's layout must
 * already be in place; after unbind the fields are null and a second unbind throws.
 */
package com.evvodex.tunedealer2.Activity.Legend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evvodex.tunedealer2.R;

public class LegendSummaryAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on its null state to reject a second
   * call.
   */
  private LegendSummaryAc target;

  @UiThread
  public LegendSummaryAc_ViewBinding(LegendSummaryAc target) {
    // Searches the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegendSummaryAc_ViewBinding(LegendSummaryAc target, View source) {
    this.target = target;

    // Each call throws with the quoted field name if the id is absent or the view is not the
    // requested class, so all seventeen views are mandatory in the layout.
    target.tvPartnerId = Utils.findRequiredViewAsType(source, R.id.tvPartnerId, "field 'tvPartnerId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvTier = Utils.findRequiredViewAsType(source, R.id.tvTier, "field 'tvTier'", TextView.class);
    // The view under stackedBarChart must be an MPAndroidChart BarChart or a subclass of it.
    target.stackedBarChart = Utils.findRequiredViewAsType(source, R.id.stackedBarChart, "field 'stackedBarChart'", BarChart.class);
    target.btnSaveRevenuePdf = Utils.findRequiredViewAsType(source, R.id.btnSaveRevenuePdf, "field 'btnSaveRevenuePdf'", Button.class);
    // The field name and the id differ: rlMyAdvisor is filled from the rlAgentToolbarAction view,
    // the same id the Legend info screens hide, so renaming either side requires changing this
    // line.
    target.rlMyAdvisor = Utils.findRequiredViewAsType(source, R.id.rlAgentToolbarAction, "field 'rlMyAdvisor'", RelativeLayout.class);
    target.cvFilterChart = Utils.findRequiredViewAsType(source, R.id.cvFilterChart, "field 'cvFilterChart'", CardView.class);
    target.clLegendPartnerInformation = Utils.findRequiredViewAsType(source, R.id.clLegendPartnerInformation, "field 'clLegendPartnerInformation'", ConstraintLayout.class);
    target.spinnerGraph = Utils.findRequiredViewAsType(source, R.id.spinnerGraph, "field 'spinnerGraph'", Spinner.class);
    target.spinnerRevenueBreakDown = Utils.findRequiredViewAsType(source, R.id.spinnerRevenueBreakDown, "field 'spinnerRevenueBreakDown'", Spinner.class);
    target.llPartnerId = Utils.findRequiredViewAsType(source, R.id.llPartnerId, "field 'llPartnerId'", LinearLayout.class);
    target.ivPartnerId = Utils.findRequiredViewAsType(source, R.id.ivPartnerId, "field 'ivPartnerId'", ImageView.class);
    target.rvLegendIncentiveRevenue = Utils.findRequiredViewAsType(source, R.id.rvLegendIncentiveRevenue, "field 'rvLegendIncentiveRevenue'", RecyclerView.class);
    target.rvRevenueBreakDown = Utils.findRequiredViewAsType(source, R.id.rvRevenueBreakDown, "field 'rvRevenueBreakDown'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendSummaryAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding keeps no reference to
    // the activity afterwards.
    this.target = null;

    target.tvPartnerId = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvEmail = null;
    target.tvMobileNo = null;
    target.tvTier = null;
    target.stackedBarChart = null;
    target.btnSaveRevenuePdf = null;
    target.rlMyAdvisor = null;
    target.cvFilterChart = null;
    target.clLegendPartnerInformation = null;
    target.spinnerGraph = null;
    target.spinnerRevenueBreakDown = null;
    target.llPartnerId = null;
    target.ivPartnerId = null;
    target.rvLegendIncentiveRevenue = null;
    target.rvRevenueBreakDown = null;
  }
}
