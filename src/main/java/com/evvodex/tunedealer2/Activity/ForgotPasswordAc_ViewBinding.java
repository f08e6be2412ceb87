/*
 * Wires a ForgotPasswordAc instance to its layout: the constructor finds the dealer-id field,
 * submit button, two check boxes and clear-text image by id and stores them into the activity's
 * fields, and it routes submit clicks to submitForgotPassword. Unbind later nulls those fields and
 * detaches the click listener. Construction must happen after the activity's content view is set,
 * and unbind may run only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ForgotPasswordAc_ViewBinding implements Unbinder {
  private ForgotPasswordAc target;

  private View view7f0900a4;

  @UiThread
  public ForgotPasswordAc_ViewBinding(ForgotPasswordAc target) {
    // The window's decor view is the search root, so every id below must already be in the
    // inflated content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordAc_ViewBinding(final ForgotPasswordAc target, View source) {
    this.target = target;

    View view;
    target.etDealerId = Utils.findRequiredViewAsType(source, R.id.etDealerId, "field 'etDealerId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitForgotPassword'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view7f0900a4 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so one burst of taps calls
    // submitForgotPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForgotPassword();
      }
    });
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cbLogin, "field 'cbLogin'", CheckBox.class);
    target.cbTransaction = Utils.findRequiredViewAsType(source, R.id.cbTransaction, "field 'cbTransaction'", CheckBox.class);
    target.ivCleartext = Utils.findRequiredViewAsType(source, R.id.ivclearText, "field 'ivCleartext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordAc target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDealerId = null;
    target.btnSubmit = null;
    target.cbLogin = null;
    target.cbTransaction = null;
    target.ivCleartext = null;

    // The button kept at construction is the only way to reach the listener here, because
    // target.btnSubmit was already nulled above.
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
