/*
 * Looks up each view of one wallet transaction row by id inside the row's root view and stores it
 * in the matching DealerWalletViewHolder field. unbind later clears those same fields. Every
 * lookup throws if its id is absent or the view has a different type, so the row layout must hold
 * all eight ids.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class DealerWalletAc$DealerWalletViewHolder_ViewBinding implements Unbinder {
  private DealerWalletAc.DealerWalletViewHolder target;

  @UiThread
  public DealerWalletAc$DealerWalletViewHolder_ViewBinding(DealerWalletAc.DealerWalletViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the lookup fails, so it should
    // match the holder field being assigned.
    target.tvTransType = Utils.findRequiredViewAsType(source, R.id.tvTransType, "field 'tvTransType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.cvInvoice = Utils.findRequiredViewAsType(source, R.id.cvInvoice, "field 'cvInvoice'", CardView.class);
    target.tvTransRef = Utils.findRequiredViewAsType(source, R.id.tvTransRef, "field 'tvTransRef'", TextView.class);
    target.tvTransDescription = Utils.findRequiredViewAsType(source, R.id.tvTransDescription, "field 'tvTransDescription'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerWalletAc.DealerWalletViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransType = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvStatus = null;
    target.cvInvoice = null;
    target.tvTransRef = null;
    target.tvTransDescription = null;
    target.tvRemarks = null;
  }
}
