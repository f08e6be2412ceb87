/*
 * Binds BankListAc's RecyclerView field from the activity's views and clears it on unbind, which
 * throws if called twice.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class BankListAc_ViewBinding implements Unbinder {
  private BankListAc target;

  public BankListAc_ViewBinding(BankListAc target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BankListAc_ViewBinding(BankListAc target, View source) {
    this.target = target;

    target.rvBankTypes = Utils.findRequiredViewAsType(source, R.id.rvBankTypes, "field 'rvBankTypes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankListAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankTypes = null;
  }
}
