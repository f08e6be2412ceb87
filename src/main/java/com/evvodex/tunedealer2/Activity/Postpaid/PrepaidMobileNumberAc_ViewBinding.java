/*
 * Binds the activity's number list, its number panel and its no-number panel to views in the
 * layout, and clears them on unbind. Each view is looked up by id and cast to its field's type. A
 * second unbind throws, because the target reference is dropped before the fields are nulled.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PrepaidMobileNumberAc_ViewBinding implements Unbinder {
  private PrepaidMobileNumberAc target;

  public PrepaidMobileNumberAc_ViewBinding(PrepaidMobileNumberAc target) {
    // With no root given, the lookup starts from the window's decor view, so the content view must
    // already be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PrepaidMobileNumberAc_ViewBinding(PrepaidMobileNumberAc target, View source) {
    this.target = target;

    target.rvMobileNo = Utils.findRequiredViewAsType(source, R.id.rvMobileNo, "field 'rvMobileNo'", RecyclerView.class);
    target.llPrepaidNumber = Utils.findRequiredViewAsType(source, R.id.llPrepaidNumber, "field 'llPrepaidNumber'", LinearLayout.class);
    target.llNoNumber = Utils.findRequiredViewAsType(source, R.id.llNoNumber, "field 'llNoNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrepaidMobileNumberAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMobileNo = null;
    target.llPrepaidNumber = null;
    target.llNoNumber = null;
  }
}
