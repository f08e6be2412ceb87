/*
 * Fills the view fields of a TransferSummaryAc with views found by id under a root view, and
 * clears them again in unbind, following ButterKnife's Unbinder contract. All lookups run in the
 * constructor, so the activity's layout must be set first, and unbind may be called only once.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class TransferSummaryAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private TransferSummaryAc target;

  @UiThread
  public TransferSummaryAc_ViewBinding(TransferSummaryAc target) {
    // Searches the window's decor view, so every id below must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferSummaryAc_ViewBinding(TransferSummaryAc target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // given class, so dropping or retyping one of these views in the layout fails construction
    // instead of leaving a null field.
    target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'tvNextLevel'", TextView.class);
    target.tvStockTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvStockTypeTitle, "field 'tvStockTypeTitle'", TextView.class);
    target.tvStockType = Utils.findRequiredViewAsType(source, R.id.tvStockType, "field 'tvStockType'", TextView.class);
    target.tvLotTitle = Utils.findRequiredViewAsType(source, R.id.tvLotTitle, "field 'tvLotTitle'", TextView.class);
    target.tvLot = Utils.findRequiredViewAsType(source, R.id.tvLot, "field 'tvLot'", TextView.class);
    target.tvRangeTitle = Utils.findRequiredViewAsType(source, R.id.tvRangeTitle, "field 'tvRangeTitle'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferSummaryAc target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDealerCode = null;
    target.tvNextLevel = null;
    target.tvStockTypeTitle = null;
    target.tvStockType = null;
    target.tvLotTitle = null;
    target.tvLot = null;
    target.tvRangeTitle = null;
    target.tvRange = null;
    target.tvQuantity = null;
    target.btnConfirm = null;
  }
}
