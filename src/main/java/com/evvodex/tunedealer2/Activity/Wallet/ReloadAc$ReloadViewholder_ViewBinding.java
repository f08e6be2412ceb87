/*
 * Fills a reload grid row's price text and card fields from the row view, and nulls them on
 * unbind. There is no one-argument constructor: a view holder has no window, so ReloadViewholder
 * must pass its own inflated row view.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ReloadAc$ReloadViewholder_ViewBinding implements Unbinder {
  private ReloadAc.ReloadViewholder target;

  public ReloadAc$ReloadViewholder_ViewBinding(ReloadAc.ReloadViewholder target, View source) {
    this.target = target;

    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.cvTopup = Utils.findRequiredViewAsType(source, R.id.cvTopup, "field 'cvTopup'", CardView.class);
  }

  @Override
  public void unbind() {
    ReloadAc.ReloadViewholder target = this.target;
    // Binding and unbinding are one-to-one: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.cvTopup = null;
  }
}
