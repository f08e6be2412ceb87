/*
 * Binds EnterDealerPasswordAc's password field, clear icon, instruction text, forgot-password link
 * and submit button under a root view. It attaches debounced clicks that call
 * openForgotPasswordPage and submitOrder. The two clickable views are kept so unbind can remove
 * their listeners after nulling the target's fields.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class EnterDealerPasswordAc_ViewBinding implements Unbinder {
  private EnterDealerPasswordAc target;

  /**
   * Forgot-password view, kept so unbind can clear its click listener.
   */
  private View view7f090621;

  private View view7f0900a4;

  public EnterDealerPasswordAc_ViewBinding(EnterDealerPasswordAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterDealerPasswordAc_ViewBinding(final EnterDealerPasswordAc target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // The layout id txForgotPassword is assigned to the field tvForgotPassword. The view must
    // exist and be a TextView, or the lookup fails.
    view = Utils.findRequiredView(source, R.id.txForgotPassword, "field 'tvForgotPassword' and method 'openForgotPasswordPage'");
    target.tvForgotPassword = Utils.castView(view, R.id.txForgotPassword, "field 'tvForgotPassword'", TextView.class);
    view7f090621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openForgotPasswordPage();
      }
    });
    // The submit button's click runs the activity's submitOrder method.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitOrder'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
    target.ivclearText1 = Utils.findRequiredViewAsType(source, R.id.ivclearText1, "field 'ivclearText1'", ImageView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tvInstruction, "field 'tvInstruction'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterDealerPasswordAc target = this.target;
    // Second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.tvForgotPassword = null;
    target.btnSubmit = null;
    target.ivclearText1 = null;
    target.tvInstruction = null;

    view7f090621.setOnClickListener(null);
    view7f090621 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
