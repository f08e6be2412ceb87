/*
 * Connects each view field of WalletAdapter.IncentiveTypeHolder to its view inside an inflated
 * incentive card, and later releases those references. ButterKnife.bind in the holder's
 * constructor runs this class's constructor. That constructor looks up every id under the given
 * root view and assigns the typed result straight into the holder's package-private fields. unbind
 * reverses this by nulling the same fields, and it may run only once per binding.
 */
package com.evvodex.tunedealer2.Helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evvodex.tunedealer2.R;

public class WalletAdapter$IncentiveTypeHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind sets it to null, which also marks this
   * binding as spent.
   */
  private WalletAdapter.IncentiveTypeHolder target;

  /**
   * Each lookup throws IllegalStateException if its id is missing under source or the view found
   * there is of another class. The quoted field text only names the field in that error message,
   * so a broken layout id is reported by field name.
   */
  public WalletAdapter$IncentiveTypeHolder_ViewBinding(WalletAdapter.IncentiveTypeHolder target, View source) {
    this.target = target;

    target.cvIncentives = Utils.findRequiredViewAsType(source, R.id.cvIncentives, "field 'cvIncentives'", CardView.class);
    target.tvAwrAmount = Utils.findRequiredViewAsType(source, R.id.tvAwrAmount, "field 'tvAwrAmount'", TextView.class);
    target.tvMnpAmount = Utils.findRequiredViewAsType(source, R.id.tvMnpAmount, "field 'tvMnpAmount'", TextView.class);
    target.tvPerpetualAmount = Utils.findRequiredViewAsType(source, R.id.tvPerpetualAmount, "field 'tvPerpetualAmount'", TextView.class);
    target.tvDataPlanAmount = Utils.findRequiredViewAsType(source, R.id.tvDataPlanAmount, "field 'tvDataPlanAmount'", TextView.class);
    target.tvIncentiveTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvIncentiveTotalAmount, "field 'tvIncentiveTotalAmount'", TextView.class);
    target.tvTtlIncentive = Utils.findRequiredViewAsType(source, R.id.tvTtlIncentive, "field 'tvTtlIncentive'", TextView.class);
    target.tvTtlProjectedIncentive = Utils.findRequiredViewAsType(source, R.id.tvTtlProjectedIncentive, "field 'tvTtlProjectedIncentive'", TextView.class);
    target.tvTtlOverrideIncentive = Utils.findRequiredViewAsType(source, R.id.tvTtlOverrideIncentive, "field 'tvTtlOverrideIncentive'", TextView.class);
    target.rlAwr = Utils.findRequiredViewAsType(source, R.id.rlAwr, "field 'rlAwr'", RelativeLayout.class);
    target.rlMnp = Utils.findRequiredViewAsType(source, R.id.rlMnp, "field 'rlMnp'", RelativeLayout.class);
    target.rlPerpetual = Utils.findRequiredViewAsType(source, R.id.rlPerpetual, "field 'rlPerpetual'", RelativeLayout.class);
    target.rlDataPlan = Utils.findRequiredViewAsType(source, R.id.rlDataPlan, "field 'rlDataPlan'", RelativeLayout.class);
    target.rlTtlIncentive = Utils.findRequiredViewAsType(source, R.id.rlTtlIncentive, "field 'rlTtlIncentive'", RelativeLayout.class);
    target.rlTtlProjectedIncentive = Utils.findRequiredViewAsType(source, R.id.rlTtlProjectedIncentive, "field 'rlTtlProjectedIncentive'", RelativeLayout.class);
    target.rlTtlOverrideIncentive = Utils.findRequiredViewAsType(source, R.id.rlTtlOverrideIncentive, "field 'rlTtlOverrideIncentive'", RelativeLayout.class);
    // The shimmer container is bound last. The adapter starts and stops its animation to switch
    // the card between placeholder and loaded states.
    target.shimmer_view = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'shimmer_view'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.IncentiveTypeHolder target = this.target;
    // Reading target into a local and checking it makes a second call fail loudly instead of
    // nulling fields on a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the view fields means this binding no longer points at the
    // holder, even while the fields are being released.
    this.target = null;

    // Every one of the seventeen view fields is nulled, so the holder keeps no reference to the
    // card views after unbinding. Any later read of these fields yields null.
    target.cvIncentives = null;
    target.tvAwrAmount = null;
    target.tvMnpAmount = null;
    target.tvPerpetualAmount = null;
    target.tvDataPlanAmount = null;
    target.tvIncentiveTotalAmount = null;
    target.tvTtlIncentive = null;
    target.tvTtlProjectedIncentive = null;
    target.tvTtlOverrideIncentive = null;
    target.rlAwr = null;
    target.rlMnp = null;
    target.rlPerpetual = null;
    target.rlDataPlan = null;
    target.rlTtlIncentive = null;
    target.rlTtlProjectedIncentive = null;
    target.rlTtlOverrideIncentive = null;
    target.shimmer_view = null;
  }
}
