/*
 * Binds WalletAdapter.eReloadTypeHolder's fields to the views of the same card_dealer_wallet
 * layout that the wallet holder uses. It adds tvDealerWalletTitle so the adapter can relabel the
 * shared card. The constructor runs from ButterKnife.bind in the holder. Each lookup throws
 * IllegalStateException when its id is missing or the view has another type. unbind clears each
 * field once and throws on a repeat call.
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

public class WalletAdapter$eReloadTypeHolder_ViewBinding implements Unbinder {
  private WalletAdapter.eReloadTypeHolder target;

  public WalletAdapter$eReloadTypeHolder_ViewBinding(WalletAdapter.eReloadTypeHolder target, View source) {
    this.target = target;

    target.cvDealerWallet = Utils.findRequiredViewAsType(source, R.id.cvDealerWallet, "field 'cvDealerWallet'", CardView.class);
    target.notransactiontv = Utils.findRequiredViewAsType(source, R.id.notransactiontv, "field 'notransactiontv'", TextView.class);
    // The lower-case rlwalletstatus id feeds rlWalletStatus, which is typed as LinearLayout, so
    // the layout must keep that view type.
    target.rlWalletStatus = Utils.findRequiredViewAsType(source, R.id.rlwalletstatus, "field 'rlWalletStatus'", LinearLayout.class);
    // tvDealerWalletTitle is the one field this binding has beyond the wallet binding. The adapter
    // writes the e-reload title into it on every bind.
    target.tvDealerWalletTitle = Utils.findRequiredViewAsType(source, R.id.tvDealerWalletTitle, "field 'tvDealerWalletTitle'", TextView.class);
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
    target.rlItem1 = Utils.findRequiredViewAsType(source, R.id.rlItem1, "field 'rlItem1'", RelativeLayout.class);
    target.rlItem2 = Utils.findRequiredViewAsType(source, R.id.rlItem2, "field 'rlItem2'", RelativeLayout.class);
    target.rlItem3 = Utils.findRequiredViewAsType(source, R.id.rlItem3, "field 'rlItem3'", RelativeLayout.class);
    target.tvitem1 = Utils.findRequiredViewAsType(source, R.id.tvItem1, "field 'tvitem1'", TextView.class);
    target.tvitem2 = Utils.findRequiredViewAsType(source, R.id.tvItem2, "field 'tvitem2'", TextView.class);
    target.tvitem3 = Utils.findRequiredViewAsType(source, R.id.tvItem3, "field 'tvitem3'", TextView.class);
    target.tvItem1Amount = Utils.findRequiredViewAsType(source, R.id.tvItem1Amount, "field 'tvItem1Amount'", TextView.class);
    target.tvItem2Amount = Utils.findRequiredViewAsType(source, R.id.tvItem2Amount, "field 'tvItem2Amount'", TextView.class);
    target.tvItem3Amount = Utils.findRequiredViewAsType(source, R.id.tvItem3Amount, "field 'tvItem3Amount'", TextView.class);
    // llreload becomes btnReload, the view the adapter attaches the reload click listener to.
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.llreload, "field 'btnReload'", LinearLayout.class);
    target.shimmer_view = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'shimmer_view'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    WalletAdapter.eReloadTypeHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen fields leaves the holder with no references into the card.
    target.cvDealerWallet = null;
    target.notransactiontv = null;
    target.rlWalletStatus = null;
    target.tvDealerWalletTitle = null;
    target.amounttv = null;
    target.rlItem1 = null;
    target.rlItem2 = null;
    target.rlItem3 = null;
    target.tvitem1 = null;
    target.tvitem2 = null;
    target.tvitem3 = null;
    target.tvItem1Amount = null;
    target.tvItem2Amount = null;
    target.tvItem3Amount = null;
    target.btnReload = null;
    target.shimmer_view = null;
  }
}
