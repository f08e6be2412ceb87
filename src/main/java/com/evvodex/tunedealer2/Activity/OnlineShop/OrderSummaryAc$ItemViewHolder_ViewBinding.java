/*
 * Looks up the row's name and price text views in a row view, casts them and stores them on the
 * given holder. unbind drops both references again; a missing id or a view of another type fails
 * with an exception naming the field.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class OrderSummaryAc$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderSummaryAc.ItemViewHolder target;

  public OrderSummaryAc$ItemViewHolder_ViewBinding(OrderSummaryAc.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderItemPackName = Utils.findRequiredViewAsType(source, R.id.tvOrderItemPackName, "field 'tvOrderItemPackName'", TextView.class);
    target.tvOrderItemPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderItemPrice, "field 'tvOrderItemPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryAc.ItemViewHolder target = this.target;
    // unbind works once only: the first call nulls target, so a second call reaches this check and
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderItemPackName = null;
    target.tvOrderItemPrice = null;
  }
}
