/*
 * Binds PayBillFragment's amount field and clear button from the fragment's inflated view and
 * nulls them again in unbind, which throws if called twice. A missing id or a view of the wrong
 * type raises an exception at bind time.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PayBillFragment_ViewBinding implements Unbinder {
  private PayBillFragment target;

  public PayBillFragment_ViewBinding(PayBillFragment target, View source) {
    this.target = target;

    target.etUserInput = Utils.findRequiredViewAsType(source, R.id.etPayBillAmount, "field 'etUserInput'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserInput = null;
    target.ivClear = null;
  }
}
