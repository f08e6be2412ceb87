/*
 * Binds the account screen's views to fields of an AccountAc instance and clears those fields
 * again on unbind. Each view is looked up by resource id under one root view. The one-argument
 * constructor uses the activity window's decor view as that root and hands it to the two-argument
 * constructor, which does the lookups. After unbind the fields are null, and the binding cannot be
 * used again.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evvodex.tunedealer2.R;

public class AccountAc_ViewBinding implements Unbinder {
  private AccountAc target;

  /**
   * Uses the decor view so lookups search the whole window, which means the activity's content
   * must be set first or the required lookups will not find their views.
   */
  public AccountAc_ViewBinding(AccountAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountAc_ViewBinding(AccountAc target, View source) {
    // Kept so unbind can later clear exactly the fields filled here.
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not the given
    // class; the quoted field name is used only in that error message.
    target.serviceListRV = Utils.findRequiredViewAsType(source, R.id.serviceListRV, "field 'serviceListRV'", RecyclerView.class);
    target.othersListRV = Utils.findRequiredViewAsType(source, R.id.othersListRV, "field 'othersListRV'", RecyclerView.class);
    target.rvPromotion = Utils.findRequiredViewAsType(source, R.id.rvPromotion, "field 'rvPromotion'", RecyclerView.class);
    target.rvWallet = Utils.findRequiredViewAsType(source, R.id.rvWallet, "field 'rvWallet'", RecyclerView.class);
    target.cvSimRegister = Utils.findRequiredViewAsType(source, R.id.cvSimRegister, "field 'cvSimRegister'", CardView.class);
    // The layout id is lowercase llpromotion while the field is llPromotion; the lookup depends
    // only on the id.
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llpromotion, "field 'llPromotion'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.llmore = Utils.findRequiredViewAsType(source, R.id.llmore, "field 'llmore'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.llAccount, "field 'llAccount'", LinearLayout.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    // The ids toolbar_layout and app_bar differ from the field names ctlToolbar and appBarLayout,
    // so search by id when changing the layout.
    target.ctlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'ctlToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivEvvoDex = Utils.findRequiredViewAsType(source, R.id.ivEvvoDex, "field 'ivEvvoDex'", ImageView.class);
    target.ivCollapsingBar = Utils.findRequiredViewAsType(source, R.id.ivCollapsingBar, "field 'ivCollapsingBar'", ImageView.class);
    target.llFunctionality = Utils.findRequiredViewAsType(source, R.id.llFunctionality, "field 'llFunctionality'", LinearLayout.class);
    target.cvReloadDealerWallet = Utils.findRequiredViewAsType(source, R.id.cvReloadDealerWallet, "field 'cvReloadDealerWallet'", CardView.class);
    target.ivArrowReload = Utils.findRequiredViewAsType(source, R.id.ivArrowReload, "field 'ivArrowReload'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep1Instruc = Utils.findRequiredViewAsType(source, R.id.tvStep1Instruc, "field 'tvStep1Instruc'", TextView.class);
    target.cvActivateStarterKit = Utils.findRequiredViewAsType(source, R.id.cvActivateStarterKit, "field 'cvActivateStarterKit'", CardView.class);
  }

  @Override
  public void unbind() {
    // Reads into a local and nulls the field first, so a second unbind finds null and throws; each
    // binding may be unbound once only.
    AccountAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding the old view tree; code
    // touching these fields after unbind sees null.
    target.serviceListRV = null;
    target.othersListRV = null;
    target.rvPromotion = null;
    target.rvWallet = null;
    target.cvSimRegister = null;
    target.llPromotion = null;
    target.tvMore = null;
    target.llmore = null;
    target.llAccount = null;
    target.swRefresh = null;
    target.ctlToolbar = null;
    target.appBarLayout = null;
    target.ivEvvoDex = null;
    target.ivCollapsingBar = null;
    target.llFunctionality = null;
    target.cvReloadDealerWallet = null;
    target.ivArrowReload = null;
    target.tvStep1 = null;
    target.tvStep1Instruc = null;
    target.cvActivateStarterKit = null;
  }
}
