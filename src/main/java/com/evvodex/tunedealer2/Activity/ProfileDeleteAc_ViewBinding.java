/*
 * Assigns the views of a ProfileDeleteAc layout to its fields and later clears them. Every field
 * is set in the constructor and nulled in unbind, which may run once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ProfileDeleteAc_ViewBinding implements Unbinder {
  private ProfileDeleteAc target;

  /**
   * Uses the window's decor view as the root, so setContentView must have run first.
   */
  public ProfileDeleteAc_ViewBinding(ProfileDeleteAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileDeleteAc_ViewBinding(ProfileDeleteAc target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.tvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermsAndCondition, "field 'tvTermsAndCondition'", TextView.class);
    target.svAgreement = Utils.findRequiredViewAsType(source, R.id.svAgreement, "field 'svAgreement'", ScrollView.class);
    target.llAgreementView = Utils.findRequiredViewAsType(source, R.id.llAgreementView, "field 'llAgreementView'", LinearLayout.class);
    target.llAgreeTerms = Utils.findRequiredViewAsType(source, R.id.llAgreeTerms, "field 'llAgreeTerms'", LinearLayout.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'cbTerms'", CheckBox.class);
    target.etDealerId = Utils.findRequiredViewAsType(source, R.id.etDealerId, "field 'etDealerId'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  /**
   * The target is cleared before the fields, so a second call throws instead of running again.
   */
  @Override
  public void unbind() {
    ProfileDeleteAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTermsAndCondition = null;
    target.svAgreement = null;
    target.llAgreementView = null;
    target.llAgreeTerms = null;
    target.cbTerms = null;
    target.etDealerId = null;
    target.btnConfirm = null;
  }
}
