/*
 * Binds the SIM registration screen's views into SimRegistrationAc fields: the SIM list, address
 * fields and card, identity fields, checkbox, buttons, remaining-count text and document image. It
 * sets no listeners, so unbind only clears the fields. Every lookup is required, so a missing id
 * or a view of another type throws while binding, before the activity uses any field.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SimRegistrationAc_ViewBinding implements Unbinder {
  private SimRegistrationAc target;

  public SimRegistrationAc_ViewBinding(SimRegistrationAc target) {
    // With no explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SimRegistrationAc_ViewBinding(SimRegistrationAc target, View source) {
    this.target = target;

    // simCardView is the RecyclerView that a SimAdapter is expected to fill.
    target.simCardView = Utils.findRequiredViewAsType(source, R.id.simCardView, "field 'simCardView'", RecyclerView.class);
    target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // The field is named btnRescan, but it is found by the id btnMykadHeaderRescan, so renaming
    // that id in the layout breaks this lookup.
    target.btnRescan = Utils.findRequiredViewAsType(source, R.id.btnMykadHeaderRescan, "field 'btnRescan'", Button.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tvNric, "field 'tvNric'", TextView.class);
    // etNric is cast to TextView, not EditText, so the layout may use either type for this id.
    target.etNric = Utils.findRequiredViewAsType(source, R.id.etNric, "field 'etNric'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.cboku = Utils.findRequiredViewAsType(source, R.id.cboku, "field 'cboku'", CheckBox.class);
    target.btnSubmitSimRegis = Utils.findRequiredViewAsType(source, R.id.btnSubmitSimRegis, "field 'btnSubmitSimRegis'", Button.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.btnNewMobileNum = Utils.findRequiredViewAsType(source, R.id.btnNewMobileNum, "field 'btnNewMobileNum'", Button.class);
    target.tvSimRemaining = Utils.findRequiredViewAsType(source, R.id.tvSimRemaining, "field 'tvSimRemaining'", TextView.class);
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
    // cvAddress is a CardView and lladdress is a LinearLayout; they are bound separately.
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cvAddress, "field 'cvAddress'", CardView.class);
  }

  @Override
  public void unbind() {
    SimRegistrationAc target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simCardView = null;
    target.lladdress = null;
    target.ivArrow = null;
    target.btnRescan = null;
    target.tvNric = null;
    target.etNric = null;
    target.etAddress = null;
    target.etPostcode = null;
    target.etCity = null;
    target.etCountry = null;
    target.cboku = null;
    target.btnSubmitSimRegis = null;
    target.etState = null;
    target.btnNewMobileNum = null;
    target.tvSimRemaining = null;
    target.ivDocument = null;
    target.etEmailAddress = null;
    target.cvAddress = null;
  }
}
