/*
 * Binds the promotion row's image view into a PromotionViewHolder by finding it in the row layout,
 * and unbind clears that field again. Each binding can be unbound once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PromotionAc$PromotionViewHolder_ViewBinding implements Unbinder {
  private PromotionAc.PromotionViewHolder target;

  @UiThread
  public PromotionAc$PromotionViewHolder_ViewBinding(PromotionAc.PromotionViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionAc.PromotionViewHolder target = this.target;
    // A second unbind lands here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
