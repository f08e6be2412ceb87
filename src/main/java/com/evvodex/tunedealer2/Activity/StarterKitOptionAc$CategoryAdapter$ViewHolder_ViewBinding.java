/*
 * Binds the category row holder's nested RecyclerView field to the view with id rvItemSelection
 * inside the given row view, and clears that field again on unbind. The constructor fills the
 * field and unbind empties it, and unbind can succeed only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitOptionAc$CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarterKitOptionAc.CategoryAdapter.ViewHolder target;

  public StarterKitOptionAc$CategoryAdapter$ViewHolder_ViewBinding(
      StarterKitOptionAc.CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rvItemSelection = Utils.findRequiredViewAsType(source, R.id.rvItemSelection, "field 'rvItemSelection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StarterKitOptionAc.CategoryAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind finds null and throws, so the field is released
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItemSelection = null;
  }
}
