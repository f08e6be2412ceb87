/*
 * Connects the login activity's fields to the views in its layout by resource id. It also routes
 * taps on five of those views to the activity's handler methods through debouncing click
 * listeners. The kept View references exist so unbind can remove those listeners. unbind nulls
 * every field the constructor set, and a second call throws because the target is already cleared.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class LoginAc_ViewBinding implements Unbinder {
  private LoginAc target;

  private View llHelloView;

  private View btnSignInView;

  private View txForgotPasswordView;

  private View llSignUpView;

  private View ivSettingsView;

  /**
   * Lookups run in the window's decor view, so the activity's layout must be set before this runs.
   */
  public LoginAc_ViewBinding(LoginAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAc_ViewBinding(final LoginAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. A layout
    // change that drops or retypes one of these ids therefore fails when binding, not later.
    view = Utils.findRequiredView(source, R.id.llHello, "field 'llHello' and method 'changeServer'");
    target.llHello = Utils.castView(view, R.id.llHello, "field 'llHello'", LinearLayout.class);
    llHelloView = view;
    // A tap on the greeting goes to changeServer, which counts taps before opening the host
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer();
      }
    });
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'usernameET'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    // A sign-in tap goes to signIn. The password field's next action reaches this same listener
    // through performClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.txForgotPassword, "field 'txForgotPassword' and method 'forgotPassword'");
    target.txForgotPassword = Utils.castView(view, R.id.txForgotPassword, "field 'txForgotPassword'", TextView.class);
    txForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSignUp, "field 'llSignUp' and method 'openSignUpPage'");
    target.llSignUp = Utils.castView(view, R.id.llSignUp, "field 'llSignUp'", LinearLayout.class);
    llSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignUpPage();
      }
    });
    // The FAQ list and the two clear icons get no click binding here. LoginAc sets the clear
    // icons' listeners itself from its text watchers.
    target.rvFAQ = Utils.findRequiredViewAsType(source, R.id.rvFaqs, "field 'rvFAQ'", RecyclerView.class);
    target.ivclearText1 = Utils.findRequiredViewAsType(source, R.id.ivclearText1, "field 'ivclearText1'", ImageView.class);
    target.ivclearText2 = Utils.findRequiredViewAsType(source, R.id.ivclearText2, "field 'ivclearText2'", ImageView.class);
    // The settings icon is the fifth and last view that is both stored on a field and bound to a
    // method, here openSettings.
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'openSettings'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.llHello = null;
    target.usernameET = null;
    target.passwordEt = null;
    target.btnSignIn = null;
    target.txForgotPassword = null;
    target.llSignUp = null;
    target.rvFAQ = null;
    target.ivclearText1 = null;
    target.ivclearText2 = null;
    target.ivSettings = null;

    // Each kept view loses its listener, so later taps no longer call handler methods on the
    // unbound activity.
    llHelloView.setOnClickListener(null);
    llHelloView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    txForgotPasswordView.setOnClickListener(null);
    txForgotPasswordView = null;
    llSignUpView.setOnClickListener(null);
    llSignUpView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
  }
}
