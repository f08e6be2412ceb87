/*
 * Finds each of the fourteen views SimReplacementAc uses by id, assigns them to its fields, and
 * sends clicks on the submit button to SubmitSimReplacement. Each lookup throws if its id is
 * missing or has the wrong type, so the activity's layout must contain every one of them. unbind
 * sets all fourteen fields back to null and detaches the submit listener, and may be called only
 * once per binding.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.R;

public class SimReplacementAc_ViewBinding implements Unbinder {
  private SimReplacementAc target;

  /**
   * Keeps the submit button so unbind can remove the click listener attached to it.
   */
  private View view7f0900a6;

  @UiThread
  public SimReplacementAc_ViewBinding(SimReplacementAc target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimReplacementAc_ViewBinding(final SimReplacementAc target, View source) {
    this.target = target;

    View view;
    target.btnRescan = Utils.findRequiredViewAsType(source, R.id.btnRescan, "field 'btnRescan'", Button.class);
    target.btnMykadHeaderRescan = Utils.findRequiredViewAsType(source, R.id.btnMykadHeaderRescan, "field 'btnMykadHeaderRescan'", Button.class);
    target.tvNric = Utils.findRequiredViewAsType(source, R.id.tvNric, "field 'tvNric'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    // etNric is looked up as a TextView, so the layout view only needs to be a TextView or a
    // subclass such as EditText.
    target.etNric = Utils.findRequiredViewAsType(source, R.id.etNric, "field 'etNric'", TextView.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
    target.etSimCard = Utils.findRequiredViewAsType(source, R.id.etSimCard, "field 'etSimCard'", EditText.class);
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cvAddress, "field 'cvAddress'", CardView.class);
    target.llPrepaidPurchase = Utils.findRequiredViewAsType(source, R.id.llPrepaidPurchase, "field 'llPrepaidPurchase'", LinearLayout.class);
    // The field cvOKU is bound from the id cvOkU, so a rename must keep these two spellings
    // matched as they stand.
    target.cvOKU = Utils.findRequiredViewAsType(source, R.id.cvOkU, "field 'cvOKU'", CardView.class);
    // A single lookup provides both the btnSubmitSimRegis field and the click source, and the
    // description names both for error messages.
    view = Utils.findRequiredView(source, R.id.btnSubmitSimRegis, "field 'btnSubmitSimRegis' and method 'SubmitSimReplacement'");
    target.btnSubmitSimRegis = Utils.castView(view, R.id.btnSubmitSimRegis, "field 'btnSubmitSimRegis'", Button.class);
    view7f0900a6 = view;
    // The debouncing listener filters out rapid repeat taps before SubmitSimReplacement runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SubmitSimReplacement();
      }
    });
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    target.spnSimRepReason = Utils.findRequiredViewAsType(source, R.id.spnSimRepReason, "field 'spnSimRepReason'", CustomSpinner.class);
    target.rlSimNumber = Utils.findRequiredViewAsType(source, R.id.rlSimNumber, "field 'rlSimNumber'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimReplacementAc target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRescan = null;
    target.btnMykadHeaderRescan = null;
    target.tvNric = null;
    target.etMobileNo = null;
    target.etNric = null;
    target.etEmailAddress = null;
    target.etSimCard = null;
    target.cvAddress = null;
    target.llPrepaidPurchase = null;
    target.cvOKU = null;
    target.btnSubmitSimRegis = null;
    target.ivDocument = null;
    target.spnSimRepReason = null;
    target.rlSimNumber = null;

    // Detaching the listener releases the button's reference to the activity held by the anonymous
    // handler.
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
