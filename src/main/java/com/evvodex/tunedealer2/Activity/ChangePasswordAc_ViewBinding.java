/*
 * Connects ChangePasswordAc's view fields to the views of its layout and sends taps on the submit
 * button to submitChangePassword. The constructor resolves every field from a root view and
 * attaches the click listener. unbind later nulls those same fields and detaches the listener, and
 * it may run only once per binding.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ChangePasswordAc_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ChangePasswordAc target;

  /**
   * The raw submit view, kept only so unbind can remove the click listener it was given.
   */
  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity before this runs.
   */
  public ChangePasswordAc_ViewBinding(ChangePasswordAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordAc_ViewBinding(final ChangePasswordAc target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the source tree or
    // the view is not of the requested class. A layout change that drops or retypes one of these
    // views therefore breaks binding at once.
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cbLogin, "field 'cbLogin'", CheckBox.class);
    target.cbTransaction = Utils.findRequiredViewAsType(source, R.id.cbTransaction, "field 'cbTransaction'", CheckBox.class);
    target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.llLoginPassword, "field 'llLoginPassword'", LinearLayout.class);
    target.etLoginCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etLoginCurrentPassword, "field 'etLoginCurrentPassword'", EditText.class);
    target.etLoginNewPassword = Utils.findRequiredViewAsType(source, R.id.etLoginNewPassword, "field 'etLoginNewPassword'", EditText.class);
    target.etLoginReenterPassword = Utils.findRequiredViewAsType(source, R.id.etLoginReenterPassword, "field 'etLoginReenterPassword'", EditText.class);
    target.cvTransactionPassword = Utils.findRequiredViewAsType(source, R.id.cvTransactionPassword, "field 'cvTransactionPassword'", CardView.class);
    target.llTransactionPassword = Utils.findRequiredViewAsType(source, R.id.llTransactionPassword, "field 'llTransactionPassword'", LinearLayout.class);
    target.etTransactionNewPassword = Utils.findRequiredViewAsType(source, R.id.etTransactionNewPassword, "field 'etTransactionNewPassword'", EditText.class);
    target.etTransactionCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etTransactionCurrentPassword, "field 'etTransactionCurrentPassword'", EditText.class);
    target.etTransactionReenterPassword = Utils.findRequiredViewAsType(source, R.id.etTransactionReenterPassword, "field 'etTransactionReenterPassword'", EditText.class);
    target.ivclearText1 = Utils.findRequiredViewAsType(source, R.id.ivclearText1, "field 'ivclearText1'", ImageView.class);
    target.ivclearText2 = Utils.findRequiredViewAsType(source, R.id.ivclearText2, "field 'ivclearText2'", ImageView.class);
    target.ivclearText3 = Utils.findRequiredViewAsType(source, R.id.ivclearText3, "field 'ivclearText3'", ImageView.class);
    target.ivclearText4 = Utils.findRequiredViewAsType(source, R.id.ivclearText4, "field 'ivclearText4'", ImageView.class);
    target.ivclearText5 = Utils.findRequiredViewAsType(source, R.id.ivclearText5, "field 'ivclearText5'", ImageView.class);
    target.ivclearText6 = Utils.findRequiredViewAsType(source, R.id.ivclearText6, "field 'ivclearText6'", ImageView.class);
    // The submit button is found and cast in two steps because the untyped view is also needed for
    // the listener and for btnSubmitView.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitChangePassword'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further taps until it re-enables itself, which keeps a fast
    // double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordAc target = this.target;
    // The target field is cleared before anything else, so a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLogin = null;
    target.cbTransaction = null;
    target.llLoginPassword = null;
    target.etLoginCurrentPassword = null;
    target.etLoginNewPassword = null;
    target.etLoginReenterPassword = null;
    target.cvTransactionPassword = null;
    target.llTransactionPassword = null;
    target.etTransactionNewPassword = null;
    target.etTransactionCurrentPassword = null;
    target.etTransactionReenterPassword = null;
    target.ivclearText1 = null;
    target.ivclearText2 = null;
    target.ivclearText3 = null;
    target.ivclearText4 = null;
    target.ivclearText5 = null;
    target.ivclearText6 = null;
    target.btnSubmit = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which itself
    // holds the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
