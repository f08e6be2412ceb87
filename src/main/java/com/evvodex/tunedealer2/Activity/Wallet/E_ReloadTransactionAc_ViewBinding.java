/*
 * Binds the reload-transaction screen's refresh layout, reload row, transaction list, empty-state
 * layout and amount text into the activity's fields, and clears them again on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one, which looks up
 * each view by id and casts it to the field's type.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class E_ReloadTransactionAc_ViewBinding implements Unbinder {
  private E_ReloadTransactionAc target;

  public E_ReloadTransactionAc_ViewBinding(E_ReloadTransactionAc target) {
    // The decor view is the root of the whole window, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public E_ReloadTransactionAc_ViewBinding(E_ReloadTransactionAc target, View source) {
    this.target = target;

    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.srRefresh, "field 'srRefresh'", SwipeRefreshLayout.class);
    target.llreload = Utils.findRequiredViewAsType(source, R.id.llreload, "field 'llreload'", LinearLayout.class);
    target.rvBankTranRecord = Utils.findRequiredViewAsType(source, R.id.rvBankTranRecord, "field 'rvBankTranRecord'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
  }

  @Override
  public void unbind() {
    E_ReloadTransactionAc target = this.target;
    // Binding and unbinding are one-to-one: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srRefresh = null;
    target.llreload = null;
    target.rvBankTranRecord = null;
    target.llEmptyView = null;
    target.amounttv = null;
  }
}
