/*
 * Connects PayBillAc's annotated fields to the views in its layout and routes pay-button taps to
 * payBill; unbind undoes both. Each lookup throws an exception if the id is missing or the view
 * has a different type, so the layout ids must match these fields.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.R;

public class PayBillAc_ViewBinding implements Unbinder {
  private PayBillAc target;

  private View btnPayNowView;

  public PayBillAc_ViewBinding(PayBillAc target) {
    // With no explicit root, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayBillAc_ViewBinding(final PayBillAc target, View source) {
    this.target = target;

    View view;
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tvMsisdn, "field 'tvMsisdn'", TextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", TextView.class);
    target.tvBillAmount = Utils.findRequiredViewAsType(source, R.id.tvBillAmount, "field 'tvBillAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPayNow, "field 'btnPayNow' and method 'payBill'");
    target.btnPayNow = Utils.castView(view, R.id.btnPayNow, "field 'btnPayNow'", Button.class);
    // Kept so that unbind can detach the click listener later.
    btnPayNowView = view;
    // The debouncing listener drops a second tap that arrives before it re-enables clicks, so a
    // quick double tap runs payBill only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBill();
      }
    });
    target.tlPostpaidBillPayment = Utils.findRequiredViewAsType(source, R.id.tlPostpaidBillPayment, "field 'tlPostpaidBillPayment'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PayBillAc target = this.target;
    // A second call to unbind throws, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsisdn = null;
    target.tvAccountNumber = null;
    target.tvBillAmount = null;
    target.btnPayNow = null;
    target.tlPostpaidBillPayment = null;
    target.viewPager = null;

    btnPayNowView.setOnClickListener(null);
    btnPayNowView = null;
  }
}
