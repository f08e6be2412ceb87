/*
 * Binds the five views of one OthersAdapter row to its ViewHolder's fields by id under the row's
 * root view, and nulls them on unbind. A missing view or one of the wrong type makes the
 * constructor throw. A second unbind throws IllegalStateException.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class OthersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OthersAdapter.ViewHolder target;

  /**
   * source is the row view that ViewHolder passes to ButterKnife.bind, so the ids must exist in
   * the item_others layout.
   */
  public OthersAdapter$ViewHolder_ViewBinding(OthersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.othersiv = Utils.findRequiredViewAsType(source, R.id.othersiv, "field 'othersiv'", ImageView.class);
    target.otherstv = Utils.findRequiredViewAsType(source, R.id.otherstv, "field 'otherstv'", TextView.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.llOthers, "field 'llOthers'", LinearLayout.class);
    target.cvOthers = Utils.findRequiredViewAsType(source, R.id.cvOthers, "field 'cvOthers'", CardView.class);
    target.ivLegend = Utils.findRequiredViewAsType(source, R.id.ivLegend, "field 'ivLegend'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes any repeated unbind fail fast instead of silently
    // nulling again.
    OthersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.othersiv = null;
    target.otherstv = null;
    target.llOthers = null;
    target.cvOthers = null;
    target.ivLegend = null;
  }
}
