/*
 * Binds MyOrderAc's seven view fields from its layout and sends taps on the date card and the
 * reset text to showDateFilter and onReset. The views with click handlers are also kept here, so
 * unbind can remove their listeners after it clears the activity's fields. A lookup throws if an
 * id is missing or the view has another type. The swipe layout, empty view and refresh button get
 * their listeners in MyOrderAc itself. unbind works once and throws on a later call.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MyOrderAc_ViewBinding implements Unbinder {
  private MyOrderAc target;

  private View cvFilterDateClickView;

  private View tvResetFilterClickView;

  @UiThread
  public MyOrderAc_ViewBinding(MyOrderAc target) {
    // Searches the whole window from its decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderAc_ViewBinding(final MyOrderAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cvFilterDate, "field 'cvFilterDate' and method 'showDateFilter'");
    target.cvFilterDate = Utils.castView(view, R.id.cvFilterDate, "field 'cvFilterDate'", CardView.class);
    cvFilterDateClickView = view;
    // A debounced listener ignores repeat taps until the main thread re-enables clicks, so a
    // double tap opens one calendar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateFilter();
      }
    });
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvResetFilter, "field 'tvResetFilter' and method 'onReset'");
    target.tvResetFilter = Utils.castView(view, R.id.tvResetFilter, "field 'tvResetFilter'", TextView.class);
    tvResetFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
    // Field names and ids differ here: llnoRecord comes from llNoRecordRefresh and btnRefresh from
    // reg_btnRefresh.
    target.llnoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecordRefresh, "field 'llnoRecord'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.reg_btnRefresh, "field 'btnRefresh'", Button.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tvFilterDate, "field 'tvFilterDate'", TextView.class);
    target.orderRV = Utils.findRequiredViewAsType(source, R.id.orderRV, "field 'orderRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAc target = this.target;
    // Nulling target before the fields makes a repeated unbind fail instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFilterDate = null;
    target.swRefresh = null;
    target.tvResetFilter = null;
    target.llnoRecord = null;
    target.btnRefresh = null;
    target.tvFilterDate = null;
    target.orderRV = null;

    // Removing the listeners detaches the anonymous classes, which capture the final target, from
    // the views.
    cvFilterDateClickView.setOnClickListener(null);
    cvFilterDateClickView = null;
    tvResetFilterClickView.setOnClickListener(null);
    tvResetFilterClickView = null;
  }
}
