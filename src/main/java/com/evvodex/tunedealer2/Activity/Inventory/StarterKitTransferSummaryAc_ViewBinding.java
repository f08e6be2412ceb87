/*
 * Binds the transfer summary screen's views by id into the activity's fields, then makes a tap on
 * the transfer button call transferPressed. unbind clears every bound field and removes the click
 * listener. It may run only once: a second call throws IllegalStateException.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

/**
 * Binds the views of StarterKitTransferSummaryAc and its transfer button's click; unbind undoes
 * both.
 */
public class StarterKitTransferSummaryAc_ViewBinding implements Unbinder {
  private StarterKitTransferSummaryAc target;

  /**
   * Kept apart from target.btnTransfer so unbind can still detach the click listener after
   * clearing that field.
   */
  private View btnTransferView;

  @UiThread
  public StarterKitTransferSummaryAc_ViewBinding(StarterKitTransferSummaryAc target) {
    // The decor view is the lookup root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarterKitTransferSummaryAc_ViewBinding(final StarterKitTransferSummaryAc target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'tvNextLevel'", TextView.class);
    target.tvStarterKit = Utils.findRequiredViewAsType(source, R.id.tvStarterKit, "field 'tvStarterKit'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvComeWith = Utils.findRequiredViewAsType(source, R.id.tvComeWith, "field 'tvComeWith'", TextView.class);
    target.llSimRange = Utils.findRequiredViewAsType(source, R.id.llSimRange, "field 'llSimRange'", LinearLayout.class);
    target.tvTotalQuantity = Utils.findRequiredViewAsType(source, R.id.tvTotalQuantity, "field 'tvTotalQuantity'", TextView.class);
    target.rvSimRange = Utils.findRequiredViewAsType(source, R.id.rvSimRange, "field 'rvSimRange'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so a missing view's error message
    // names both.
    view = Utils.findRequiredView(source, R.id.btnTransfer, "field 'btnTransfer' and method 'transferPressed'");
    // Throws if the view with this id is not a Button.
    target.btnTransfer = Utils.castView(view, R.id.btnTransfer, "field 'btnTransfer'", Button.class);
    btnTransferView = view;
    // A second click right after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the target captured when the binding was built, not this.target, which unbind sets
        // to null.
        target.transferPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarterKitTransferSummaryAc target = this.target;
    // A null target means unbind already ran, since it is set only by the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDealerCode = null;
    target.tvNextLevel = null;
    target.tvStarterKit = null;
    target.tvQuantity = null;
    target.tvComeWith = null;
    target.llSimRange = null;
    target.tvTotalQuantity = null;
    target.rvSimRange = null;
    target.btnTransfer = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
  }
}
