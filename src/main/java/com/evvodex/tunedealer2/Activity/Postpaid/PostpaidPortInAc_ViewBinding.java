/*
 * Connects the port-in activity's fields to their views, found either in a given root or in the
 * activity window's decor view, and wires the submit button to the activity's submit method. Each
 * lookup throws if the view is absent or of another type. Unbind nulls every field, detaches the
 * submit listener and makes any second call throw.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.R;

public class PostpaidPortInAc_ViewBinding implements Unbinder {
  private PostpaidPortInAc target;

  /**
   * Kept so unbind can remove the click listener set below, which otherwise keeps the activity
   * reachable from the button.
   */
  private View btnSubmitView;

  public PostpaidPortInAc_ViewBinding(PostpaidPortInAc target) {
    // Uses the whole window's decor view as the root, so lookups cover the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidPortInAc_ViewBinding(final PostpaidPortInAc target, View source) {
    this.target = target;

    View view;
    target.tvSimRemaining = Utils.findRequiredViewAsType(source, R.id.tvSimRemaining, "field 'tvSimRemaining'", TextView.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
    target.btnNewPortIn = Utils.findRequiredViewAsType(source, R.id.btnNewPortIn, "field 'btnNewPortIn'", Button.class);
    target.rvPortInNo = Utils.findRequiredViewAsType(source, R.id.rvPortInNo, "field 'rvPortInNo'", RecyclerView.class);
    target.etNric = Utils.findRequiredViewAsType(source, R.id.etNric, "field 'etNric'", TextView.class);
    target.spnTelco = Utils.findRequiredViewAsType(source, R.id.spnTelco, "field 'spnTelco'", CustomSpinner.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tvNric, "field 'tvNric'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.cboku = Utils.findRequiredViewAsType(source, R.id.cboku, "field 'cboku'", CheckBox.class);
    // One lookup serves both the field and the click binding, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // This field is filled from a view whose id differs from the field's name, so renaming either
    // one means checking the other.
    target.btnRescan = Utils.findRequiredViewAsType(source, R.id.btnMykadHeaderRescan, "field 'btnRescan'", Button.class);
    target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cvAddress, "field 'cvAddress'", CardView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    target.cvRemainingSim = Utils.findRequiredViewAsType(source, R.id.cvRemainingSim, "field 'cvRemainingSim'", CardView.class);
  }

  @Override
  public void unbind() {
    PostpaidPortInAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the guard instead of touching state that is
    // already null.
    this.target = null;

    target.tvSimRemaining = null;
    target.etEmailAddress = null;
    target.btnNewPortIn = null;
    target.rvPortInNo = null;
    target.etNric = null;
    target.spnTelco = null;
    target.tvNric = null;
    target.etAddress = null;
    target.etPostcode = null;
    target.etCity = null;
    target.etCountry = null;
    target.etState = null;
    target.cboku = null;
    target.btnSubmit = null;
    target.btnRescan = null;
    target.lladdress = null;
    target.cvAddress = null;
    target.ivArrow = null;
    target.ivDocument = null;
    target.cvRemainingSim = null;

    // Removed after the fields, using the saved view because target.btnSubmit is already null at
    // this point.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
