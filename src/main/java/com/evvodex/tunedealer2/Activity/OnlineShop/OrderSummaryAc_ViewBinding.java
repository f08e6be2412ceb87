/*
 * Binds the fifteen views of the order summary screen into the activity's fields by looking each
 * up by id and casting it to the field's type. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root. unbind nulls every field
 * once, so the activity holds no view references afterwards.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class OrderSummaryAc_ViewBinding implements Unbinder {
  private OrderSummaryAc target;

  @UiThread
  public OrderSummaryAc_ViewBinding(OrderSummaryAc target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSummaryAc_ViewBinding(OrderSummaryAc target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent from the layout
    // or its view is not of the expected class, so the layout must contain all fifteen ids.
    target.tvOrderID = Utils.findRequiredViewAsType(source, R.id.tvOrderID, "field 'tvOrderID'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderTotalAmount, "field 'tvOrderTotalAmount'", TextView.class);
    target.tvOrderPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderPaymentStatus, "field 'tvOrderPaymentStatus'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.llComesWith = Utils.findRequiredViewAsType(source, R.id.llComesWith, "field 'llComesWith'", LinearLayout.class);
    target.rvComesWith = Utils.findRequiredViewAsType(source, R.id.rvComesWith, "field 'rvComesWith'", RecyclerView.class);
    target.llRemarkView = Utils.findRequiredViewAsType(source, R.id.llRemarkView, "field 'llRemarkView'", LinearLayout.class);
    target.rvRemarks = Utils.findRequiredViewAsType(source, R.id.rvRemarks, "field 'rvRemarks'", RecyclerView.class);
    target.cvInvoice = Utils.findRequiredViewAsType(source, R.id.cvInvoice, "field 'cvInvoice'", CardView.class);
    target.llShipping = Utils.findRequiredViewAsType(source, R.id.llShipping, "field 'llShipping'", LinearLayout.class);
    target.tvShippingCourier = Utils.findRequiredViewAsType(source, R.id.tvShippingCourier, "field 'tvShippingCourier'", TextView.class);
    target.tvTrackingID = Utils.findRequiredViewAsType(source, R.id.tvTrackingID, "field 'tvTrackingID'", TextView.class);
    target.tvTrackingURL = Utils.findRequiredViewAsType(source, R.id.tvTrackingURL, "field 'tvTrackingURL'", TextView.class);
    target.tvProcessStatus = Utils.findRequiredViewAsType(source, R.id.tvProcessStatus, "field 'tvProcessStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSummaryAc target = this.target;
    // A second unbind throws here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field after target is nulled releases the view references, so any later use of
    // these fields in the activity sees null.
    target.tvOrderID = null;
    target.tvOrderDate = null;
    target.tvOrderTotalAmount = null;
    target.tvOrderPaymentStatus = null;
    target.rvItems = null;
    target.llComesWith = null;
    target.rvComesWith = null;
    target.llRemarkView = null;
    target.rvRemarks = null;
    target.cvInvoice = null;
    target.llShipping = null;
    target.tvShippingCourier = null;
    target.tvTrackingID = null;
    target.tvTrackingURL = null;
    target.tvProcessStatus = null;
  }
}
