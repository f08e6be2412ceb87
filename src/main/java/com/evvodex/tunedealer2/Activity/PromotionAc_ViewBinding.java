/*
 * Binds PromotionAc's RecyclerView field from the activity's layout and sets it back to null on
 * unbind.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PromotionAc_ViewBinding implements Unbinder {
  private PromotionAc target;

  @UiThread
  public PromotionAc_ViewBinding(PromotionAc target) {
    // The one-argument form searches from the window's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionAc_ViewBinding(PromotionAc target, View source) {
    this.target = target;

    target.promotionListRV = Utils.findRequiredViewAsType(source, R.id.promotionListRV, "field 'promotionListRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionListRV = null;
  }
}
