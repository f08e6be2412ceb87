/*
 * Fills the six view fields of one order row holder from its item view, and clears them again on
 * unbind. Each lookup throws if the row layout lacks the id or holds another view type, so the
 * layout and the holder's fields must match. No listeners are set here; the row's click is wired
 * in the adapter's onBindViewHolder. unbind works once and throws on a second call.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MyOrderAc$MyOrderViewHolder_ViewBinding implements Unbinder {
  private MyOrderAc.MyOrderViewHolder target;

  @UiThread
  public MyOrderAc$MyOrderViewHolder_ViewBinding(MyOrderAc.MyOrderViewHolder target, View source) {
    this.target = target;

    target.llOrderItem = Utils.findRequiredViewAsType(source, R.id.llOrderItem, "field 'llOrderItem'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.llStarterKitDesc = Utils.findRequiredViewAsType(source, R.id.llStarterKitDesc, "field 'llStarterKitDesc'", LinearLayout.class);
    target.tvStarterKitDescription = Utils.findRequiredViewAsType(source, R.id.tvStarterKitDescription, "field 'tvStarterKitDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAc.MyOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderItem = null;
    target.tvDescription = null;
    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.llStarterKitDesc = null;
    target.tvStarterKitDescription = null;
  }
}
