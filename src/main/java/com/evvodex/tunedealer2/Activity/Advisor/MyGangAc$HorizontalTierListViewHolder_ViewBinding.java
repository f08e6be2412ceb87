/*
 * Connects one tier row's views to its holder. The constructor finds the nested horizontal
 * RecyclerView and the tier number label in the row view and stores them on the holder. unbind
 * clears both fields so the holder drops its view references.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MyGangAc$HorizontalTierListViewHolder_ViewBinding implements Unbinder {
  private MyGangAc.HorizontalTierListViewHolder target;

  public MyGangAc$HorizontalTierListViewHolder_ViewBinding(
      MyGangAc.HorizontalTierListViewHolder target, View source) {
    this.target = target;

    target.rvTiersHorizontal = Utils.findRequiredViewAsType(source, R.id.rvTiersHorizontal, "field 'rvTiersHorizontal'", RecyclerView.class);
    target.tvTierNumber = Utils.findRequiredViewAsType(source, R.id.tvTierNumber, "field 'tvTierNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGangAc.HorizontalTierListViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiersHorizontal = null;
    target.tvTierNumber = null;
  }
}
