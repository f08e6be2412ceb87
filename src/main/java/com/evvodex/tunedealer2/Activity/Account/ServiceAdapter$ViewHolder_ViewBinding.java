/*
 * Connects the three view fields of a ServiceAdapter row holder to views found in its layout, and
 * clears them again on unbind.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ViewHolder target;

  /**
   * Looks each view up by id in source and casts it to the field's type; a missing or mistyped
   * view fails here, reporting the quoted field name.
   */
  public ServiceAdapter$ViewHolder_ViewBinding(ServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.llservice = Utils.findRequiredViewAsType(source, R.id.llservice, "field 'llservice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.llservice = null;
  }
}
