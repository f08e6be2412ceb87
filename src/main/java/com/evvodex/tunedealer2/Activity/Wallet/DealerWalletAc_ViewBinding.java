/*
 * Binds the wallet screen's five views to DealerWalletAc's fields, looking each up by id in a
 * source view, and clears them again on unbind. Each lookup throws when its id is missing or its
 * view has a different type, so ac_dealer_wallet must contain all five.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class DealerWalletAc_ViewBinding implements Unbinder {
  private DealerWalletAc target;

  @UiThread
  public DealerWalletAc_ViewBinding(DealerWalletAc target) {
    // With no source given, the window's decor view is searched, which covers the whole content
    // hierarchy set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerWalletAc_ViewBinding(DealerWalletAc target, View source) {
    this.target = target;

    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.srRefresh, "field 'srRefresh'", SwipeRefreshLayout.class);
    // The layout id rvBankTranRecord feeds the field transRecordListRV, so renaming either one
    // means updating this pairing.
    target.transRecordListRV = Utils.findRequiredViewAsType(source, R.id.rvBankTranRecord, "field 'transRecordListRV'", RecyclerView.class);
    target.llreload = Utils.findRequiredViewAsType(source, R.id.llreload, "field 'llreload'", LinearLayout.class);
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.llTransfer, "field 'llTransfer'", RelativeLayout.class);
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerWalletAc target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than null fields on an
    // activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srRefresh = null;
    target.transRecordListRV = null;
    target.llreload = null;
    target.llTransfer = null;
    target.amounttv = null;
  }
}
