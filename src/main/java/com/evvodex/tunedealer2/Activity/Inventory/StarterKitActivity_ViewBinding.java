/*
 * Sets StarterKitActivity's four view fields from views found under a root view, and clears them
 * in unbind. No listeners are attached here, because the refresh listener is set in the activity's
 * onCreate.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitActivity_ViewBinding implements Unbinder {
  private StarterKitActivity target;

  public StarterKitActivity_ViewBinding(StarterKitActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StarterKitActivity_ViewBinding(StarterKitActivity target, View source) {
    this.target = target;

    target.rvStarterKitStock = Utils.findRequiredViewAsType(source, R.id.rvStarterKitStock, "field 'rvStarterKitStock'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'llNoRecord'", LinearLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StarterKitActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null until it is bound again.
    target.rvStarterKitStock = null;
    target.llNoRecord = null;
    target.tvNoRecord = null;
    target.swRefresh = null;
  }
}
