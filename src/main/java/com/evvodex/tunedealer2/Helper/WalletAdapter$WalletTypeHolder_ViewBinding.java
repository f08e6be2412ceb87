/*
 * Binds the view fields of WalletAdapter.WalletTypeHolder to the views of the dealer wallet card,
 * and releases them on unbind. It runs from the holder's ButterKnife.bind call, looking up each id
 * under the item root and casting the view to the field's declared type. A missing or mistyped
 * view throws IllegalStateException, naming the field from the quoted text. unbind may be called
 * once, and it nulls every field it set.
 */
package com.evvodex.tunedealer2.Helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evvodex.tunedealer2.R;

public class WalletAdapter$WalletTypeHolder_ViewBinding implements Unbinder {
  private WalletAdapter.WalletTypeHolder target;

  public WalletAdapter$WalletTypeHolder_ViewBinding(WalletAdapter.WalletTypeHolder target, View source) {
    this.target = target;

    target.cvDealerWallet = Utils.findRequiredViewAsType(source, R.id.cvDealerWallet, "field 'cvDealerWallet'", CardView.class);
    target.notransactiontv = Utils.findRequiredViewAsType(source, R.id.notransactiontv, "field 'notransactiontv'", TextView.class);
    // Field and id names differ here. rlWalletStatus is looked up by the lower-case rlwalletstatus
    // id and typed as LinearLayout, so a layout change must keep both that id and that type.
    target.rlWalletStatus = Utils.findRequiredViewAsType(source, R.id.rlwalletstatus, "field 'rlWalletStatus'", LinearLayout.class);
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
    target.rlItem1 = Utils.findRequiredViewAsType(source, R.id.rlItem1, "field 'rlItem1'", RelativeLayout.class);
    target.tvitem1 = Utils.findRequiredViewAsType(source, R.id.tvItem1, "field 'tvitem1'", TextView.class);
    target.rlItem2 = Utils.findRequiredViewAsType(source, R.id.rlItem2, "field 'rlItem2'", RelativeLayout.class);
    target.tvitem2 = Utils.findRequiredViewAsType(source, R.id.tvItem2, "field 'tvitem2'", TextView.class);
    target.rlItem3 = Utils.findRequiredViewAsType(source, R.id.rlItem3, "field 'rlItem3'", RelativeLayout.class);
    target.tvitem3 = Utils.findRequiredViewAsType(source, R.id.tvItem3, "field 'tvitem3'", TextView.class);
    target.tvItem1Amount = Utils.findRequiredViewAsType(source, R.id.tvItem1Amount, "field 'tvItem1Amount'", TextView.class);
    target.tvItem2Amount = Utils.findRequiredViewAsType(source, R.id.tvItem2Amount, "field 'tvItem2Amount'", TextView.class);
    target.tvItem3Amount = Utils.findRequiredViewAsType(source, R.id.tvItem3Amount, "field 'tvItem3Amount'", TextView.class);
    // btnReload is bound to the llreload container, a LinearLayout that WalletAdapter uses as the
    // reload click target.
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.llreload, "field 'btnReload'", LinearLayout.class);
    target.shimmer_view = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'shimmer_view'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.WalletTypeHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are nulled so the holder drops every reference into the wallet card.
    target.cvDealerWallet = null;
    target.notransactiontv = null;
    target.rlWalletStatus = null;
    target.amounttv = null;
    target.rlItem1 = null;
    target.tvitem1 = null;
    target.rlItem2 = null;
    target.tvitem2 = null;
    target.rlItem3 = null;
    target.tvitem3 = null;
    target.tvItem1Amount = null;
    target.tvItem2Amount = null;
    target.tvItem3Amount = null;
    target.btnReload = null;
    target.shimmer_view = null;
  }
}
