/*
 * Connects one bank row's views to a BankAc.BankTypeViewHolder and later releases them: the
 * constructor looks up the text, image and row container in the item view, and unbind nulls those
 * fields.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class BankAc$BankTypeViewHolder_ViewBinding implements Unbinder {
  private BankAc.BankTypeViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so item_bank must hold all three ids.
   */
  public BankAc$BankTypeViewHolder_ViewBinding(BankAc.BankTypeViewHolder target, View source) {
    this.target = target;

    target.tvBankTypes = Utils.findRequiredViewAsType(source, R.id.tvBankTypes, "field 'tvBankTypes'", TextView.class);
    target.imgBankTypes = Utils.findRequiredViewAsType(source, R.id.imgBankTypes, "field 'imgBankTypes'", ImageView.class);
    target.rlItemBanks = Utils.findRequiredViewAsType(source, R.id.rlItemBanks, "field 'rlItemBanks'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BankAc.BankTypeViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankTypes = null;
    target.imgBankTypes = null;
    target.rlItemBanks = null;
  }
}
