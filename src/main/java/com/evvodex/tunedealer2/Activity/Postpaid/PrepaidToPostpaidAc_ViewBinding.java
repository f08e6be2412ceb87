/*
 * Binds each annotated view field of PrepaidToPostpaidAc to its view in a layout, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor looks up every id and assigns it to the matching field, and
 * Utils.findRequiredViewAsType fails if a view is absent or of another type. unbind() detaches the
 * activity once; a second call throws IllegalStateException. All twenty @BindView fields of the
 * activity are handled here, so adding or removing one needs matching lines in both the
 * constructor and unbind().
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PrepaidToPostpaidAc_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private PrepaidToPostpaidAc target;

  public PrepaidToPostpaidAc_ViewBinding(PrepaidToPostpaidAc target) {
    // Searching from the decor view means ButterKnife.bind(this) must run after setContentView, as
    // onCreate does, or the ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  public PrepaidToPostpaidAc_ViewBinding(PrepaidToPostpaidAc target, View source) {
    this.target = target;

    target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tvNric, "field 'tvNric'", TextView.class);
    // etNric is looked up as a TextView, matching the type it is declared with in the activity.
    target.etNric = Utils.findRequiredViewAsType(source, R.id.etNric, "field 'etNric'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.tvsimNum = Utils.findRequiredViewAsType(source, R.id.tvsimNum, "field 'tvsimNum'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    target.cboku = Utils.findRequiredViewAsType(source, R.id.cboku, "field 'cboku'", CheckBox.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cvAddress, "field 'cvAddress'", CardView.class);
    target.tvLineTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvLineTypeTitle, "field 'tvLineTypeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PrepaidToPostpaidAc target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they cannot be used
    // through these fields after unbinding.
    target.lladdress = null;
    target.ivArrow = null;
    target.tvNric = null;
    target.etNric = null;
    target.etAddress = null;
    target.etPostcode = null;
    target.etCity = null;
    target.etCountry = null;
    target.tvsimNum = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.tvMobileNo = null;
    target.tvSubscription = null;
    target.cboku = null;
    target.btnSubmit = null;
    target.etState = null;
    target.ivDocument = null;
    target.etEmailAddress = null;
    target.cvAddress = null;
    target.tvLineTypeTitle = null;
  }
}
