/*
 * Connects the fields of a ProfileAc to the views in its layout and clears them again. The
 * constructor looks up every id and assigns the matching field, and unbind sets the fields back to
 * null. The two steps are meant to be used once each, in that order.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ProfileAc_ViewBinding implements Unbinder {
  private ProfileAc target;

  /**
   * Uses the activity window's decor view as the root, so the activity's content view must already
   * be set before this runs.
   */
  public ProfileAc_ViewBinding(ProfileAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileAc_ViewBinding(ProfileAc target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted field name is used in the error raised when the view is missing or has the wrong
    // type.
    target.srlProfileRefresh = Utils.findRequiredViewAsType(source, R.id.srlProfileRefresh, "field 'srlProfileRefresh'", SwipeRefreshLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvDealerID = Utils.findRequiredViewAsType(source, R.id.tvDealerID, "field 'tvDealerID'", TextView.class);
    target.tvProfileMobileNo = Utils.findRequiredViewAsType(source, R.id.tvProfileMobileNo, "field 'tvProfileMobileNo'", TextView.class);
    target.tvProfileEmail = Utils.findRequiredViewAsType(source, R.id.tvProfileEmail, "field 'tvProfileEmail'", TextView.class);
    target.tvProfileID = Utils.findRequiredViewAsType(source, R.id.tvProfileID, "field 'tvProfileID'", TextView.class);
    target.tvContactAddress = Utils.findRequiredViewAsType(source, R.id.tvContactAddress, "field 'tvContactAddress'", TextView.class);
    target.tvBillingAddress = Utils.findRequiredViewAsType(source, R.id.tvBillingAddress, "field 'tvBillingAddress'", TextView.class);
    target.tvBankAccHolderName = Utils.findRequiredViewAsType(source, R.id.tvBankAccHolderName, "field 'tvBankAccHolderName'", TextView.class);
    target.tvBankAccNumber = Utils.findRequiredViewAsType(source, R.id.tvBankAccNumber, "field 'tvBankAccNumber'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyRegNum = Utils.findRequiredViewAsType(source, R.id.tvCompanyRegNum, "field 'tvCompanyRegNum'", TextView.class);
    target.tvGSTRegNum = Utils.findRequiredViewAsType(source, R.id.tvGSTRegNum, "field 'tvGSTRegNum'", TextView.class);
    target.btnDeleteAcc = Utils.findRequiredViewAsType(source, R.id.btnDeleteAcc, "field 'btnDeleteAcc'", Button.class);
  }

  /**
   * Can succeed only once: target is cleared first, so a second call finds null and throws.
   */
  @Override
  public void unbind() {
    ProfileAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.srlProfileRefresh = null;
    target.tvFullName = null;
    target.tvDealerID = null;
    target.tvProfileMobileNo = null;
    target.tvProfileEmail = null;
    target.tvProfileID = null;
    target.tvContactAddress = null;
    target.tvBillingAddress = null;
    target.tvBankAccHolderName = null;
    target.tvBankAccNumber = null;
    target.tvBankName = null;
    target.tvCompanyName = null;
    target.tvCompanyRegNum = null;
    target.tvGSTRegNum = null;
    target.btnDeleteAcc = null;
  }
}
