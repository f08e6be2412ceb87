/*
 * Binds the variation row holder's title TextView and its nested options RecyclerView to the row's
 * views by id, and nulls both on unbind. Each lookup fails when the id is missing or the view has
 * the wrong type.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitOptionAc$VariationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarterKitOptionAc.VariationAdapter.ViewHolder target;

  public StarterKitOptionAc$VariationAdapter$ViewHolder_ViewBinding(
      StarterKitOptionAc.VariationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvVariation = Utils.findRequiredViewAsType(source, R.id.tvVariation, "field 'tvVariation'", TextView.class);
    target.rvVariation = Utils.findRequiredViewAsType(source, R.id.rvVariation, "field 'rvVariation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StarterKitOptionAc.VariationAdapter.ViewHolder target = this.target;
    // Dropping the holder reference before nulling the fields makes every later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVariation = null;
    target.rvVariation = null;
  }
}
