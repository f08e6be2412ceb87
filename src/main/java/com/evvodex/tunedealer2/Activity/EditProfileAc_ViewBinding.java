/*
 * Wires EditProfileAc's fields to views found under the given root, and attaches three listeners.
 * Two text watchers call updateContactPostCode and updateBillingPostCode on every onTextChanged of
 * the postcode fields. A debounced click listener calls saveProfile. The listened views are kept
 * in fields so unbind can detach exactly those listeners, then null every target field. unbind may
 * run only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class EditProfileAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds it null and throws.
   */
  private EditProfileAc target;

  /**
   * Save button view, kept only so unbind can remove its click listener.
   */
  private View view7f09009f;

  private View view7f090173;

  /**
   * Same watcher instance that was added, kept because removeTextChangedListener needs that
   * instance.
   */
  private TextWatcher view7f090173TextWatcher;

  private View view7f090169;

  private TextWatcher view7f090169TextWatcher;

  public EditProfileAc_ViewBinding(EditProfileAc target) {
    // With no root given, the search runs over the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileAc_ViewBinding(final EditProfileAc target, View source) {
    this.target = target;

    View view;
    target.etProfilePhoneNo = Utils.findRequiredViewAsType(source, R.id.etProfilePhoneNo, "field 'etProfilePhoneNo'", EditText.class);
    target.etProfileEmail = Utils.findRequiredViewAsType(source, R.id.etProfileEmail, "field 'etProfileEmail'", EditText.class);
    target.etContactAddress = Utils.findRequiredViewAsType(source, R.id.etContactAddress, "field 'etContactAddress'", EditText.class);
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.etContactPostcode, "field 'etContactPostcode' and method 'updateContactPostCode'");
    target.etContactPostcode = Utils.castView(view, R.id.etContactPostcode, "field 'etContactPostcode'", EditText.class);
    view7f090173 = view;
    view7f090173TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires during onTextChanged, before the text change is finished, and again for each
        // character typed.
        target.updateContactPostCode();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090173TextWatcher);
    target.etContactCity = Utils.findRequiredViewAsType(source, R.id.etContactCity, "field 'etContactCity'", EditText.class);
    target.etContactState = Utils.findRequiredViewAsType(source, R.id.etContactState, "field 'etContactState'", EditText.class);
    target.etContactCountry = Utils.findRequiredViewAsType(source, R.id.etContactCountry, "field 'etContactCountry'", EditText.class);
    target.etBillingAddress = Utils.findRequiredViewAsType(source, R.id.etBillingAddress, "field 'etBillingAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etBillingPostcode, "field 'etBillingPostcode' and method 'updateBillingPostCode'");
    target.etBillingPostcode = Utils.castView(view, R.id.etBillingPostcode, "field 'etBillingPostcode'", EditText.class);
    view7f090169 = view;
    view7f090169TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.updateBillingPostCode();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090169TextWatcher);
    target.etBillingCity = Utils.findRequiredViewAsType(source, R.id.etBillingCity, "field 'etBillingCity'", EditText.class);
    target.etBillingState = Utils.findRequiredViewAsType(source, R.id.etBillingState, "field 'etBillingState'", EditText.class);
    target.etBillingCountry = Utils.findRequiredViewAsType(source, R.id.etBillingCountry, "field 'etBillingCountry'", EditText.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvDealerID = Utils.findRequiredViewAsType(source, R.id.tvDealerID, "field 'tvDealerID'", TextView.class);
    target.llContactAddress = Utils.findRequiredViewAsType(source, R.id.llContactAddress, "field 'llContactAddress'", LinearLayout.class);
    target.llBillingAddress = Utils.findRequiredViewAsType(source, R.id.llBillingAddress, "field 'llBillingAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaveProfile, "method 'saveProfile'");
    view7f09009f = view;
    // DebouncingOnClickListener drops extra clicks in quick succession, so a double tap runs
    // saveProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveProfile();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileAc target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProfilePhoneNo = null;
    target.etProfileEmail = null;
    target.etContactAddress = null;
    target.etContactPostcode = null;
    target.etContactCity = null;
    target.etContactState = null;
    target.etContactCountry = null;
    target.etBillingAddress = null;
    target.etBillingPostcode = null;
    target.etBillingCity = null;
    target.etBillingState = null;
    target.etBillingCountry = null;
    target.tvFullName = null;
    target.tvDealerID = null;
    target.llContactAddress = null;
    target.llBillingAddress = null;

    ((TextView) view7f090173).removeTextChangedListener(view7f090173TextWatcher);
    view7f090173TextWatcher = null;
    view7f090173 = null;
    ((TextView) view7f090169).removeTextChangedListener(view7f090169TextWatcher);
    view7f090169TextWatcher = null;
    view7f090169 = null;

    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
  }
}
