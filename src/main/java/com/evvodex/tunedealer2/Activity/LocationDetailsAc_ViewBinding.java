/*
 * Binds the location-details activity's views to its fields by looking each one up by resource id
 * in a root view. It also wires two of those views to click handlers that call back into the
 * activity. The constructor must run before the activity uses those fields. unbind clears every
 * field and both listeners, and works only once, because a second call finds the target already
 * null and throws.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class LocationDetailsAc_ViewBinding implements Unbinder {
  private LocationDetailsAc target;

  private View btnNextView;

  private View etBankNameView;

  /**
   * With no root view given, lookups run against the activity window's decor view, so the content
   * view must already be set.
   */
  public LocationDetailsAc_ViewBinding(LocationDetailsAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationDetailsAc_ViewBinding(final LocationDetailsAc target, View source) {
    this.target = target;

    // view is reused for each element that has both a field and a click method, so the raw view
    // can be kept for removing its listener later.
    View view;
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.llBankDetails = Utils.findRequiredViewAsType(source, R.id.llBankDetails, "field 'llBankDetails'", LinearLayout.class);
    // findRequiredView throws if the id is missing. The description string names both the field
    // and the method, so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'openDocumentUpload'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener runs the tap through doClick, which forwards to openDocumentUpload
    // on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDocumentUpload();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etCompanyReg = Utils.findRequiredViewAsType(source, R.id.etCompanyReg, "field 'etCompanyReg'", EditText.class);
    target.etBankAccHolder = Utils.findRequiredViewAsType(source, R.id.etBankAccHolder, "field 'etBankAccHolder'", EditText.class);
    target.etBankAccNumber = Utils.findRequiredViewAsType(source, R.id.etBankAccNumber, "field 'etBankAccNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etBankName, "field 'etBankName' and method 'chooseBanks'");
    target.etBankName = Utils.castView(view, R.id.etBankName, "field 'etBankName'", EditText.class);
    etBankNameView = view;
    // Tapping the bank-name field calls chooseBanks on the activity, so the field acts as a
    // chooser as well as a text box.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBanks();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the null check and the clearing work on one
    // reference. Nulling this.target marks the binding as spent.
    LocationDetailsAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCompany = null;
    target.llBankDetails = null;
    target.btnNext = null;
    target.etAddress = null;
    target.etPostcode = null;
    target.etState = null;
    target.etCity = null;
    target.etCountry = null;
    target.etCompanyName = null;
    target.etCompanyReg = null;
    target.etBankAccHolder = null;
    target.etBankAccNumber = null;
    target.etBankName = null;

    // Listeners are removed through the kept views, not the activity fields, because those fields
    // were already nulled above.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    etBankNameView.setOnClickListener(null);
    etBankNameView = null;
  }
}
