/*
 * Connects the activity's two views: finds the add-address row, stores it in rlAddAddress and
 * sends its clicks through a debouncing listener to addAddress, then finds the address list.
 * unbind clears both fields, detaches the click listener and throws if called a second time.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SelectAddressAc_ViewBinding implements Unbinder {
  private SelectAddressAc target;

  /**
   * Kept apart from the activity field so unbind can still reach the view to remove its click
   * listener after the fields are nulled.
   */
  private View rlAddAddressView;

  public SelectAddressAc_ViewBinding(SelectAddressAc target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressAc_ViewBinding(final SelectAddressAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlAddAddress, "field 'rlAddAddress' and method 'addAddress'");
    target.rlAddAddress = Utils.castView(view, R.id.rlAddAddress, "field 'rlAddAddress'", RelativeLayout.class);
    rlAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addAddress();
      }
    });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAddressAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddAddress = null;
    target.rvAddress = null;

    rlAddAddressView.setOnClickListener(null);
    rlAddAddressView = null;
  }
}
