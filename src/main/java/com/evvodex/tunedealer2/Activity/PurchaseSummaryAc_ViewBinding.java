/*
 * Finds each summary view of PurchaseSummaryAc by id and stores it in the activity's matching
 * field, then sets all of those fields back to null in unbind. The binding keeps a reference to
 * the activity until unbind runs, and a second unbind throws. Every lookup is required, so a
 * layout that lacks any of these ids fails at bind time, with the quoted field name in the
 * message.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PurchaseSummaryAc_ViewBinding implements Unbinder {
  private PurchaseSummaryAc target;

  @UiThread
  public PurchaseSummaryAc_ViewBinding(PurchaseSummaryAc target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseSummaryAc_ViewBinding(PurchaseSummaryAc target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first missing or wrongly typed view, which leaves
    // the fields assigned before it already set on the activity.
    target.llmobileNo = Utils.findRequiredViewAsType(source, R.id.llmobileNo, "field 'llmobileNo'", LinearLayout.class);
    target.tvmobileno = Utils.findRequiredViewAsType(source, R.id.tvmobileno, "field 'tvmobileno'", TextView.class);
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tvMobileTitle, "field 'tvMobileTitle'", TextView.class);
    target.llDescRoot = Utils.findRequiredViewAsType(source, R.id.llDescRoot, "field 'llDescRoot'", LinearLayout.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tvSubtotal, "field 'tvSubtotal'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvSSTTitle = Utils.findRequiredViewAsType(source, R.id.tvSSTTitle, "field 'tvSSTTitle'", TextView.class);
    target.tvSST = Utils.findRequiredViewAsType(source, R.id.tvSST, "field 'tvSST'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.llSubTotal = Utils.findRequiredViewAsType(source, R.id.llSubTotal, "field 'llSubTotal'", LinearLayout.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'", TextView.class);
    target.rlSST = Utils.findRequiredViewAsType(source, R.id.rlSST, "field 'rlSST'", RelativeLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    // The layout id's spelling differs from the field name. This line only works while the id
    // keeps exactly that spelling.
    target.rlProcessingFee = Utils.findRequiredViewAsType(source, R.id.rlProccessingFee, "field 'rlProcessingFee'", RelativeLayout.class);
    target.tvProcessingFee = Utils.findRequiredViewAsType(source, R.id.tvProcessingFee, "field 'tvProcessingFee'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvDiscText = Utils.findRequiredViewAsType(source, R.id.tvDiscText, "field 'tvDiscText'", TextView.class);
    target.tvPurcDesc = Utils.findRequiredViewAsType(source, R.id.tvPurcDesc, "field 'tvPurcDesc'", TextView.class);
    // The foreigner deposit views are required like the rest, so the layout must contain them
    // whether or not they are shown.
    target.rlForeignerDeposit = Utils.findRequiredViewAsType(source, R.id.rlForeignerDeposit, "field 'rlForeignerDeposit'", RelativeLayout.class);
    target.tvForeignerDepositTitle = Utils.findRequiredViewAsType(source, R.id.tvForeignerDepositTitle, "field 'tvForeignerDepositTitle'", TextView.class);
    target.tvForeignerDepositAmt = Utils.findRequiredViewAsType(source, R.id.tvForeignerDepositAmt, "field 'tvForeignerDepositAmt'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseSummaryAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    // After this, any activity code that reads these view fields gets null.
    target.llmobileNo = null;
    target.tvmobileno = null;
    target.tvMobileTitle = null;
    target.llDescRoot = null;
    target.tvSubtotal = null;
    target.tvTotal = null;
    target.tvSSTTitle = null;
    target.tvSST = null;
    target.btnSubmit = null;
    target.llSubTotal = null;
    target.tvItem = null;
    target.rlSST = null;
    target.rlDiscount = null;
    target.rlProcessingFee = null;
    target.tvProcessingFee = null;
    target.tvDiscount = null;
    target.tvDiscText = null;
    target.tvPurcDesc = null;
    target.rlForeignerDeposit = null;
    target.tvForeignerDepositTitle = null;
    target.tvForeignerDepositAmt = null;
  }
}
