/*
 * Looks up the FAQ row's image view inside the row's item view and stores it on the view holder.
 * unbind clears it, and a second call throws because the target is then null.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class LoginAc$FaqViewHolder_ViewBinding implements Unbinder {
  private LoginAc.FaqViewHolder target;

  public LoginAc$FaqViewHolder_ViewBinding(LoginAc.FaqViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginAc.FaqViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
