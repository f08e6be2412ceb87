/*
 * Connects OnlineShopAc's annotated fields and click methods to views under a source view. A
 * required view that is missing causes an error that names the field or method. The two clickable
 * views are kept so unbind can detach their listeners.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class OnlineShopAc_ViewBinding implements Unbinder {
  private OnlineShopAc target;

  private View llreloadView;
  private View cvMyOrderView;

  public OnlineShopAc_ViewBinding(OnlineShopAc target) {
    // With no source given, the activity's window decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineShopAc_ViewBinding(final OnlineShopAc target, View source) {
    this.target = target;

    View view;
    target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llreload, "field 'llreload' and method 'reloadEreload'");
    target.llreload = Utils.castView(view, R.id.llreload, "field 'llreload'", LinearLayout.class);
    llreloadView = view;
    // The debouncing listener stops rapid repeat taps from firing reloadEreload several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadEreload();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cvMyOrder, "method 'myOrder'");
    cvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrder();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineShopAc target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amounttv = null;
    target.llreload = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity.
    llreloadView.setOnClickListener(null);
    llreloadView = null;
    cvMyOrderView.setOnClickListener(null);
    cvMyOrderView = null;
  }
}
