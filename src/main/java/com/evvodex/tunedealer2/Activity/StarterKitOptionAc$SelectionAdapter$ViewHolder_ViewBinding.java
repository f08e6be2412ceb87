/*
 * Binds the selection row holder's RadioButton field to the view with id radioButton in the row
 * view, and nulls it on unbind. The lookup fails if the id is absent or the view is another type.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitOptionAc$SelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarterKitOptionAc.SelectionAdapter.ViewHolder target;

  public StarterKitOptionAc$SelectionAdapter$ViewHolder_ViewBinding(
      StarterKitOptionAc.SelectionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    StarterKitOptionAc.SelectionAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
  }
}
