/*
 * Connects the dealer sign-up screen's views to fields on DealerSignUpAc and wires the next button
 * to its next() method, and unbind() undoes all of it. The constructor must run after the
 * activity's layout is set, because each lookup searches the given root view and fails if an id is
 * absent. The next-button view is also kept here so its click listener can be removed later.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class DealerSignUpAc_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). Once it is null, the binding counts as released.
   */
  private DealerSignUpAc target;

  private View view7f090096;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public DealerSignUpAc_ViewBinding(DealerSignUpAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealerSignUpAc_ViewBinding(final DealerSignUpAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or has the wrong
    // view type. A layout change therefore fails here at once rather than later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.ivName, "field 'ivName'", ImageView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.ivMobileNo = Utils.findRequiredViewAsType(source, R.id.ivMobileNo, "field 'ivMobileNo'", ImageView.class);
    target.etSales = Utils.findRequiredViewAsType(source, R.id.etSales, "field 'etSales'", EditText.class);
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.ivSales, "field 'ivSales'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f090096 = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // does not run next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.ivSignUp = Utils.findRequiredViewAsType(source, R.id.ivSignUp, "field 'ivSignUp'", ImageView.class);
    target.cvStarterKit = Utils.findRequiredViewAsType(source, R.id.cvStarterKit, "field 'cvStarterKit'", CardView.class);
    target.etStarterKit = Utils.findRequiredViewAsType(source, R.id.etStarterKit, "field 'etStarterKit'", EditText.class);
  }

  @Override
  public void unbind() {
    DealerSignUpAc target = this.target;
    // A second unbind() call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivName = null;
    target.etEmail = null;
    target.ivEmail = null;
    target.etMobileNo = null;
    target.ivMobileNo = null;
    target.etSales = null;
    target.ivSales = null;
    target.btnNext = null;
    target.ivSignUp = null;
    target.cvStarterKit = null;
    target.etStarterKit = null;

    // Removing the listener drops its reference to the activity, so the released binding keeps
    // nothing alive.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
