/*
 * Binds the status list RecyclerView and the no-record TextView from a layout into a
 * StatusRegistrationAc, and nulls those two fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, so it must run after the content view has been set.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StatusRegistrationAc_ViewBinding implements Unbinder {
  private StatusRegistrationAc target;

  public StatusRegistrationAc_ViewBinding(StatusRegistrationAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatusRegistrationAc_ViewBinding(StatusRegistrationAc target, View source) {
    this.target = target;

    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rvStatus, "field 'rvStatus'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusRegistrationAc target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatus = null;
    target.tvNoRecord = null;
  }
}
