/*
 * Wires TermsAndConditionsAc's four views from a layout, connects the next button's clicks to
 * openDigitalSignaturePage, and undoes both on unbind. The button is also kept in btnNextView
 * because unbind must detach its click listener after the activity's fields have been nulled.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class TermsAndConditionsAc_ViewBinding implements Unbinder {
  private TermsAndConditionsAc target;

  private View btnNextView;

  public TermsAndConditionsAc_ViewBinding(TermsAndConditionsAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsAndConditionsAc_ViewBinding(final TermsAndConditionsAc target, View source) {
    this.target = target;

    View view;
    // The view is found once and then used both as the field and as the click source. If the id is
    // missing, the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnNextTerm, "field 'btnNext' and method 'openDigitalSignaturePage'");
    target.btnNext = Utils.castView(view, R.id.btnNextTerm, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // which keeps a double tap from opening the signature screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDigitalSignaturePage();
      }
    });
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'cbTerms'", CheckBox.class);
    target.llAgreeTerms = Utils.findRequiredViewAsType(source, R.id.llAgreeTerms, "field 'llAgreeTerms'", LinearLayout.class);
    target.tvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermsAndCondition, "field 'tvTermsAndCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.cbTerms = null;
    target.llAgreeTerms = null;
    target.tvTermsAndCondition = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
