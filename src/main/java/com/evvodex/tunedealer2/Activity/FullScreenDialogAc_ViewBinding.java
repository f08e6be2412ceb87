/*
 * Binds FullScreenDialogAc's image, title, message, submit and details-list fields to views found
 * under the given root, which defaults to the activity's decor view. Unbind nulls all five fields.
 * Each lookup requires its view to exist with the stated type, so the layout must contain every
 * id.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class FullScreenDialogAc_ViewBinding implements Unbinder {
  private FullScreenDialogAc target;

  @UiThread
  public FullScreenDialogAc_ViewBinding(FullScreenDialogAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenDialogAc_ViewBinding(FullScreenDialogAc target, View source) {
    this.target = target;

    target.ivdialog = Utils.findRequiredViewAsType(source, R.id.ivdialog, "field 'ivdialog'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // The submit control is bound as a TextView, so the layout's btnSubmit may be any TextView
    // subclass, a Button included.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rvDetails, "field 'rvDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDialogAc target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdialog = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.btnSubmit = null;
    target.rvDetails = null;
  }
}
