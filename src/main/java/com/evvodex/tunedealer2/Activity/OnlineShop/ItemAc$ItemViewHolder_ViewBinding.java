/*
 * Binds the thirteen view fields of an ItemAc.ItemViewHolder to the views found by id under one
 * row's root view, and nulls them again on unbind. The constructor looks up each required view and
 * casts it to the field's type, so the holder is usable as soon as it returns. unbind may run only
 * once, because a second call finds no target and throws.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ItemAc$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ItemAc.ItemViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type, so
   * the row layout must contain every id used here. Each quoted string names the field in that
   * error message.
   */
  public ItemAc$ItemViewHolder_ViewBinding(ItemAc.ItemViewHolder target, View source) {
    this.target = target;

    target.llitem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llitem'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tvDescription2, "field 'tvDescription2'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rlHideQuantity = Utils.findRequiredViewAsType(source, R.id.rlHideQuantity, "field 'rlHideQuantity'", RelativeLayout.class);
    target.rlShowQuantity = Utils.findRequiredViewAsType(source, R.id.rlShowQuantity, "field 'rlShowQuantity'", RelativeLayout.class);
    target.llStarterKitDesc = Utils.findRequiredViewAsType(source, R.id.llStarterKitDesc, "field 'llStarterKitDesc'", LinearLayout.class);
    target.tvStarterKitDescription = Utils.findRequiredViewAsType(source, R.id.tvStarterKitDescription, "field 'tvStarterKitDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAc.ItemViewHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the holder is no longer reachable
    // from this binding.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.llitem = null;
    target.ivDelete = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.tvQuantity = null;
    target.tvDescription = null;
    target.tvDescription2 = null;
    target.ivLogo = null;
    target.tvPrice = null;
    target.rlHideQuantity = null;
    target.rlShowQuantity = null;
    target.llStarterKitDesc = null;
    target.tvStarterKitDescription = null;
  }
}
