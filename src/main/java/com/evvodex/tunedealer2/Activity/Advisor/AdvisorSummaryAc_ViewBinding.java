/*
 * Connects each view field of an AdvisorSummaryAc to its view in a layout, and later disconnects
 * them. The constructor looks up each required view by resource id, casts it to the field's type
 * and assigns it directly into the activity's fields, so the layout must already be in place when
 * the binding is created. unbind sets the same fields back to null and can succeed only once; a
 * second call throws. The target reference is the only state, and it records whether the bindings
 * are still live.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evvodex.tunedealer2.R;

public class AdvisorSummaryAc_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private AdvisorSummaryAc target;

  public AdvisorSummaryAc_ViewBinding(AdvisorSummaryAc target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // beforehand or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AdvisorSummaryAc_ViewBinding(AdvisorSummaryAc target, View source) {
    this.target = target;

    // The description names the field and appears in the exception thrown when the id is missing
    // or the view has another type, so a layout change surfaces here.
    target.tvPartnerId = Utils.findRequiredViewAsType(source, R.id.tvPartnerId, "field 'tvPartnerId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvTier = Utils.findRequiredViewAsType(source, R.id.tvTier, "field 'tvTier'", TextView.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tvTopUp, "field 'tvTopUp'", TextView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    target.tvOnlineShop = Utils.findRequiredViewAsType(source, R.id.tvOnlineShop, "field 'tvOnlineShop'", TextView.class);
    target.tvSimRegistration = Utils.findRequiredViewAsType(source, R.id.tvSimRegistration, "field 'tvSimRegistration'", TextView.class);
    target.tvSimReplacement = Utils.findRequiredViewAsType(source, R.id.tvSimReplacement, "field 'tvSimReplacement'", TextView.class);
    target.tvPortIn = Utils.findRequiredViewAsType(source, R.id.tvPortIn, "field 'tvPortIn'", TextView.class);
    target.tvOwnRevenue = Utils.findRequiredViewAsType(source, R.id.tvOwnRevenue, "field 'tvOwnRevenue'", TextView.class);
    target.tvDownlinesRevenue = Utils.findRequiredViewAsType(source, R.id.tvDownlinesRevenue, "field 'tvDownlinesRevenue'", TextView.class);
    target.tvOwnIncentive = Utils.findRequiredViewAsType(source, R.id.tvOwnIncentive, "field 'tvOwnIncentive'", TextView.class);
    target.tvDownlinesIncentive = Utils.findRequiredViewAsType(source, R.id.tvDownlinesIncentive, "field 'tvDownlinesIncentive'", TextView.class);
    target.tvRevenueAmount = Utils.findRequiredViewAsType(source, R.id.tvRevenueAmount, "field 'tvRevenueAmount'", TextView.class);
    target.tvIncentiveAmount = Utils.findRequiredViewAsType(source, R.id.tvIncentiveAmount, "field 'tvIncentiveAmount'", TextView.class);
    target.tvTopUpCount = Utils.findRequiredViewAsType(source, R.id.tvTopUpCount, "field 'tvTopUpCount'", TextView.class);
    target.tvSubscriptionCount = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionCount, "field 'tvSubscriptionCount'", TextView.class);
    target.stackedBarChart = Utils.findRequiredViewAsType(source, R.id.stackedBarChart, "field 'stackedBarChart'", BarChart.class);
    target.llSaveRevenuePdf = Utils.findRequiredViewAsType(source, R.id.llSaveRevenuePdf, "field 'llSaveRevenuePdf'", LinearLayout.class);
    target.tvRevenueDate = Utils.findRequiredViewAsType(source, R.id.tvRevenueDate, "field 'tvRevenueDate'", TextView.class);
    // The field rlMyAdvisor is bound to the view with id rlAgentToolbarAction, so renaming that id
    // in the layout must be matched here.
    target.rlMyAdvisor = Utils.findRequiredViewAsType(source, R.id.rlAgentToolbarAction, "field 'rlMyAdvisor'", RelativeLayout.class);
    target.cvFilterChart = Utils.findRequiredViewAsType(source, R.id.cvFilterChart, "field 'cvFilterChart'", CardView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    AdvisorSummaryAc target = this.target;
    // A second call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared; the clearing goes through the
    // local copy.
    this.target = null;

    // After unbind, any code reading these fields gets null.
    target.tvPartnerId = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvEmail = null;
    target.tvMobileNo = null;
    target.tvTier = null;
    target.tvTopUp = null;
    target.tvSubscription = null;
    target.tvOnlineShop = null;
    target.tvSimRegistration = null;
    target.tvSimReplacement = null;
    target.tvPortIn = null;
    target.tvOwnRevenue = null;
    target.tvDownlinesRevenue = null;
    target.tvOwnIncentive = null;
    target.tvDownlinesIncentive = null;
    target.tvRevenueAmount = null;
    target.tvIncentiveAmount = null;
    target.tvTopUpCount = null;
    target.tvSubscriptionCount = null;
    target.stackedBarChart = null;
    target.llSaveRevenuePdf = null;
    target.tvRevenueDate = null;
    target.rlMyAdvisor = null;
    target.cvFilterChart = null;
    target.spinner = null;
  }
}
