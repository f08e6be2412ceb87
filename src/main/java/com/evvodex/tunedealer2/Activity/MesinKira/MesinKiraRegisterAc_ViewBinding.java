/*
 * Connects a MesinKiraRegisterAc's registration form to its views and its register button. The
 * constructor looks up each view by id inside a source view and stores it in the matching field of
 * the target. It also gives the register button a debounced click listener that calls
 * registerPressed. unbind undoes this by clearing the fields and the listener, and it can run only
 * once per binding.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MesinKiraRegisterAc_ViewBinding implements Unbinder {
  private MesinKiraRegisterAc target;

  /**
   * Keeps the register button so unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view7f09009b;

  public MesinKiraRegisterAc_ViewBinding(MesinKiraRegisterAc target) {
    // Using the window's decor view as the source lets every lookup search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MesinKiraRegisterAc_ViewBinding(final MesinKiraRegisterAc target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.llCompanyName, "field 'llCompanyName'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.llAgreeTerms = Utils.findRequiredViewAsType(source, R.id.llAgreeTerms, "field 'llAgreeTerms'", LinearLayout.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'cbTerms'", CheckBox.class);
    // The button is looked up once and used for both the field and the click handler. A missing id
    // makes this required lookup throw rather than return null.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'registerPressed'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    view7f09009b = view;
    // The debouncing listener drops further clicks that arrive while one is being handled, so
    // rapid taps don't call registerPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MesinKiraRegisterAc target = this.target;
    // Clearing target first means a second unbind throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.llCompanyName = null;
    target.etCompanyName = null;
    target.etFullName = null;
    target.etEmail = null;
    target.etContact = null;
    target.llAgreeTerms = null;
    target.cbTerms = null;
    target.btnRegister = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
