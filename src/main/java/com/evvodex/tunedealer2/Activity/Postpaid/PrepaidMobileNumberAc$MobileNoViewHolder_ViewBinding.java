/*
 * Binds the three views of one mobile-number list row to the matching fields of its view holder,
 * and clears them again. The constructor looks each view up by id under the row's root view and
 * casts it to the field's type. Unbind drops its holder reference first and then nulls the fields,
 * so it can run only once.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PrepaidMobileNumberAc$MobileNoViewHolder_ViewBinding implements Unbinder {
  private PrepaidMobileNumberAc.MobileNoViewHolder target;

  public PrepaidMobileNumberAc$MobileNoViewHolder_ViewBinding(PrepaidMobileNumberAc.MobileNoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.rlMobileNo = Utils.findRequiredViewAsType(source, R.id.rlMobileNo, "field 'rlMobileNo'", RelativeLayout.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.arrowiv = Utils.findRequiredViewAsType(source, R.id.arrowiv, "field 'arrowiv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrepaidMobileNumberAc.MobileNoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMobileNo = null;
    target.tvMobileNo = null;
    target.arrowiv = null;
  }
}
