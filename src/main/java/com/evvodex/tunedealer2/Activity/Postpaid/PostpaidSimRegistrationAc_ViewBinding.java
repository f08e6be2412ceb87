/*
 * Binds nineteen views of PostpaidSimRegistrationAc's layout to that activity's fields by ID. No
 * click listeners are attached here, so the activity must wire its own handlers after binding.
 * unbind reverses the binding by nulling every field, and the activity must not touch those fields
 * afterwards.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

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

public class PostpaidSimRegistrationAc_ViewBinding implements Unbinder {
  private PostpaidSimRegistrationAc target;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view.
   */
  public PostpaidSimRegistrationAc_ViewBinding(PostpaidSimRegistrationAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidSimRegistrationAc_ViewBinding(PostpaidSimRegistrationAc target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from the layout or the view is not of the requested
    // class, so every field is non-null once the constructor returns.
    target.simCardView = Utils.findRequiredViewAsType(source, R.id.simCardView, "field 'simCardView'", RecyclerView.class);
    target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // The btnRescan field receives the view whose ID is btnMykadHeaderRescan, not one named
    // btnRescan.
    target.btnRescan = Utils.findRequiredViewAsType(source, R.id.btnMykadHeaderRescan, "field 'btnRescan'", Button.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tvNric, "field 'tvNric'", TextView.class);
    // etNric is requested as a TextView, so any TextView subclass in the layout, including an
    // EditText, satisfies the cast.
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
    target.cvRemainingSim = Utils.findRequiredViewAsType(source, R.id.cvRemainingSim, "field 'cvRemainingSim'", CardView.class);
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cvAddress, "field 'cvAddress'", CardView.class);
  }

  @Override
  public void unbind() {
    PostpaidSimRegistrationAc target = this.target;
    // Because no listeners were set, unbinding only clears the target reference and its fields. A
    // second call throws.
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
    target.cvRemainingSim = null;
    target.cvAddress = null;
  }
}
