/*
 * Assigns ReloadAc's top-up button, amount field, preset grid and alertMax text, each looked up by
 * id and cast to its field type, and nulls them on unbind. The views come from the activity's
 * decor view or from a given view. No listeners are attached here, because ReloadAc sets its own
 * in onCreate and its adapter.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ReloadAc_ViewBinding implements Unbinder {
  private ReloadAc target;

  public ReloadAc_ViewBinding(ReloadAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReloadAc_ViewBinding(ReloadAc target, View source) {
    this.target = target;

    target.btnTopUp = Utils.findRequiredViewAsType(source, R.id.btnTopUp, "field 'btnTopUp'", Button.class);
    target.edtReload = Utils.findRequiredViewAsType(source, R.id.edtReload, "field 'edtReload'", EditText.class);
    target.rvTopUpValue = Utils.findRequiredViewAsType(source, R.id.rvTopUpValue, "field 'rvTopUpValue'", RecyclerView.class);
    target.alertMax = Utils.findRequiredViewAsType(source, R.id.alertMax, "field 'alertMax'", TextView.class);
  }

  @Override
  public void unbind() {
    ReloadAc target = this.target;
    // Binding and unbinding are one-to-one: calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopUp = null;
    target.edtReload = null;
    target.rvTopUpValue = null;
    target.alertMax = null;
  }
}
