/*
 * Connects an AddAddressAc's form fields, default-address switch and submit button to the
 * activity. The constructor looks up each view by id in a source view and stores the seven text
 * fields and the switch in the target. It routes every checked change of the switch to setDefault
 * and every debounced click of the submit button to saveAddress. unbind clears the fields and both
 * listeners, and it throws if called a second time.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class AddAddressAc_ViewBinding implements Unbinder {
  private AddAddressAc target;

  /**
   * Keeps the switch so unbind can remove its checked-change listener.
   */
  private View view7f09047a;

  /**
   * Keeps the submit button so unbind can remove its click listener, since the target has no field
   * for this button.
   */
  private View view7f0900a4;

  public AddAddressAc_ViewBinding(AddAddressAc target) {
    // The default source is the window's decor view, so the lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressAc_ViewBinding(final AddAddressAc target, View source) {
    this.target = target;

    View view;
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.swDefaultAddress, "field 'swDefaultAddress' and method 'setDefault'");
    target.swDefaultAddress = Utils.castView(view, R.id.swDefaultAddress, "field 'swDefaultAddress'", Switch.class);
    view7f09047a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Called for every state change, including setChecked calls the activity makes after
        // binding, not only for user toggles.
        target.setDefault();
      }
    });
    // Only the click handler is bound here. A missing btnSubmit makes this required lookup throw.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'saveAddress'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressAc target = this.target;
    // The target is cleared before the views, so a repeated unbind fails here rather than on the
    // null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.etPostcode = null;
    target.etState = null;
    target.etCity = null;
    target.etCountry = null;
    target.etName = null;
    target.etMobileNo = null;
    target.swDefaultAddress = null;

    ((CompoundButton) view7f09047a).setOnCheckedChangeListener(null);
    view7f09047a = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
