/*
 * Wires the views of an ItemAc screen into its fields and sends taps on three views to its buyNow,
 * addItemsToCart and openShoppingCart methods. The constructor looks up each view by id under the
 * given root and throws if an id is missing or the view has another type. It keeps each clicked
 * view in a field of its own, so unbind can clear the target's fields and then detach those
 * listeners. unbind works once per binding and throws on a second call.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ItemAc_ViewBinding implements Unbinder {
  private ItemAc target;

  private View btnCheckoutClickView;

  private View tvAddToCartClickView;

  /**
   * The shopping cart row is bound only for its click and has no field on the target, so this is
   * the one reference unbind can use to detach its listener.
   */
  private View rlShoppingCartClickView;

  @UiThread
  public ItemAc_ViewBinding(ItemAc target) {
    // Uses the window's decor view as the root, so ids are searched through the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemAc_ViewBinding(final ItemAc target, View source) {
    this.target = target;

    View view;
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    // The description names both the field and the click method, and appears in the error thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.btnCheckout, "field 'btnCheckout' and method 'buyNow'");
    target.btnCheckout = Utils.castView(view, R.id.btnCheckout, "field 'btnCheckout'", Button.class);
    btnCheckoutClickView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its pending re-enable runs on
    // the main thread, so a fast double tap reaches buyNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    target.rlNoRecord = Utils.findRequiredViewAsType(source, R.id.rlNoRecord, "field 'rlNoRecord'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddToCart, "field 'tvAddToCart' and method 'addItemsToCart'");
    target.tvAddToCart = Utils.castView(view, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
    tvAddToCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addItemsToCart();
      }
    });
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    // Only the click is bound here, so the view is found but never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.rlShoppingCart, "method 'openShoppingCart'");
    rlShoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShoppingCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAc target = this.target;
    // Clearing target first makes a second unbind throw instead of touching an activity that has
    // already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.btnCheckout = null;
    target.rlNoRecord = null;
    target.tvAddToCart = null;
    target.swRefresh = null;

    btnCheckoutClickView.setOnClickListener(null);
    btnCheckoutClickView = null;
    tvAddToCartClickView.setOnClickListener(null);
    tvAddToCartClickView = null;
    rlShoppingCartClickView.setOnClickListener(null);
    rlShoppingCartClickView = null;
  }
}
