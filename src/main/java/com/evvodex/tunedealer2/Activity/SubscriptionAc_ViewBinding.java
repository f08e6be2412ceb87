/*
 * Looks up the subscription screen's views by layout id and writes each one into the matching
 * field of a SubscriptionAc, then nulls the same fields on unbind so the activity stops holding
 * them. The one-argument constructor searches the window's decor view, so it must be called after
 * setContentView. Adding a view means adding both a lookup in the two-argument constructor and a
 * matching null assignment in unbind.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.R;

public class SubscriptionAc_ViewBinding implements Unbinder {
  private SubscriptionAc target;

  public SubscriptionAc_ViewBinding(SubscriptionAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is absent under source
   * or the view is not of the requested class. A layout change that drops any of these ids
   * therefore fails at bind time rather than later on first use.
   */
  public SubscriptionAc_ViewBinding(SubscriptionAc target, View source) {
    this.target = target;

    target.svSubscription = Utils.findRequiredViewAsType(source, R.id.svSubscription, "field 'svSubscription'", NestedScrollView.class);
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
    // The layout id is spelled rvPlanlist while the field is rvPlanList; the quoted string only
    // labels the field in error messages.
    target.rvPlanList = Utils.findRequiredViewAsType(source, R.id.rvPlanlist, "field 'rvPlanList'", RecyclerView.class);
    target.llPlanDetails = Utils.findRequiredViewAsType(source, R.id.llPlanDetails, "field 'llPlanDetails'", LinearLayout.class);
    target.tvtariffplandescription = Utils.findRequiredViewAsType(source, R.id.tvtariffplandescription, "field 'tvtariffplandescription'", TextView.class);
    target.tvactiveplandescription = Utils.findRequiredViewAsType(source, R.id.tvactiveplandescription, "field 'tvactiveplandescription'", TextView.class);
    target.tvNationalityDescription = Utils.findRequiredViewAsType(source, R.id.tvNationalityDescription, "field 'tvNationalityDescription'", TextView.class);
    target.tvStatusDescription = Utils.findRequiredViewAsType(source, R.id.tvStatusDescription, "field 'tvStatusDescription'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tvPlan, "field 'tvPlan'", TextView.class);
    target.ivCleartext = Utils.findRequiredViewAsType(source, R.id.ivclearText, "field 'ivCleartext'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionAc target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSubscription = null;
    target.amounttv = null;
    target.rvPlanList = null;
    target.llPlanDetails = null;
    target.tvtariffplandescription = null;
    target.tvactiveplandescription = null;
    target.tvNationalityDescription = null;
    target.tvStatusDescription = null;
    target.etMobileNo = null;
    target.tvPlan = null;
    target.ivCleartext = null;
    target.tabLayout = null;
  }
}
