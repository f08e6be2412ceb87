/*
 * Binds PostpaidBillAc's TabLayout and ViewPager from its layout, searching the window's decor
 * view when no root is given, and nulls them in unbind. Lookups throw if an id is missing or has a
 * different view type, and a second unbind throws as well.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.R;

public class PostpaidBillAc_ViewBinding implements Unbinder {
  private PostpaidBillAc target;

  public PostpaidBillAc_ViewBinding(PostpaidBillAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidBillAc_ViewBinding(PostpaidBillAc target, View source) {
    this.target = target;

    target.tlPostpaidPayment = Utils.findRequiredViewAsType(source, R.id.tlPostpaidPayment, "field 'tlPostpaidPayment'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PostpaidBillAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPostpaidPayment = null;
    target.viewPager = null;
  }
}
