/*
 * Binds the two views of a mobile-number list row to the holder's fields by view id, failing if
 * either is missing. unbind later clears those fields.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MobileNumberAc$MobileNoViewHolder_ViewBinding implements Unbinder {
  private MobileNumberAc.MobileNoViewHolder target;

  public MobileNumberAc$MobileNoViewHolder_ViewBinding(MobileNumberAc.MobileNoViewHolder target, View source) {
    this.target = target;

    target.rlMobileNo = Utils.findRequiredViewAsType(source, R.id.rlMobileNo, "field 'rlMobileNo'", RelativeLayout.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileNumberAc.MobileNoViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMobileNo = null;
    target.tvMobileNo = null;
  }
}
