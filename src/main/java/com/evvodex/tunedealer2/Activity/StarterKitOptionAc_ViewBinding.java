/*
 * Binds the activity's five view fields to views found by id, searching either the window's decor
 * view or a given root, and nulls them all on unbind. Each lookup fails if its id is missing or
 * the view has the wrong type.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitOptionAc_ViewBinding implements Unbinder {
  private StarterKitOptionAc target;

  public StarterKitOptionAc_ViewBinding(StarterKitOptionAc target) {
    // This form searches the whole window, so it only finds the views after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public StarterKitOptionAc_ViewBinding(StarterKitOptionAc target, View source) {
    this.target = target;

    target.llStarterKit = Utils.findRequiredViewAsType(source, R.id.llStarterKit, "field 'llStarterKit'", LinearLayout.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackageDesc = Utils.findRequiredViewAsType(source, R.id.tvPackageDesc, "field 'tvPackageDesc'", TextView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    StarterKitOptionAc target = this.target;
    // A second unbind throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStarterKit = null;
    target.tvPackageName = null;
    target.tvPackageDesc = null;
    target.rvCategory = null;
    target.btnNext = null;
  }
}
