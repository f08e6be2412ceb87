/*
 * Binds RegistrationSummaryAc's fields to views in its layout and wires two clickable views to
 * activity methods: tvEdit calls EditPhotos and btnNext calls next. Those two views are also kept
 * in the binding's own fields, so unbind can remove their listeners after it has nulled the
 * activity's fields. Clicks go through DebouncingOnClickListener, which guards against repeated
 * rapid taps running a method twice. Each binding is unbound once, and a second call throws.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class RegistrationSummaryAc_ViewBinding implements Unbinder {
  private RegistrationSummaryAc target;

  /**
   * Holds the tvEdit view so unbind can still clear its click listener after target.tvEdit has
   * been set to null.
   */
  private View view7f090512;

  /**
   * Holds the btnNext view for the same reason.
   */
  private View view7f090096;

  @UiThread
  public RegistrationSummaryAc_ViewBinding(RegistrationSummaryAc target) {
    // Searches from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationSummaryAc_ViewBinding(final RegistrationSummaryAc target, View source) {
    this.target = target;

    // A reused local for the views that need both a field and a click listener.
    View view;
    target.tvCategoryType = Utils.findRequiredViewAsType(source, R.id.tvCategoryType, "field 'tvCategoryType'", TextView.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rvDocuments, "field 'rvDocuments'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvSalesPerson = Utils.findRequiredViewAsType(source, R.id.tvSalesPerson, "field 'tvSalesPerson'", TextView.class);
    target.tvIndividualAddress = Utils.findRequiredViewAsType(source, R.id.tvIndividualAddress, "field 'tvIndividualAddress'", TextView.class);
    target.llIndividualAddress = Utils.findRequiredViewAsType(source, R.id.llIndividualAddress, "field 'llIndividualAddress'", LinearLayout.class);
    target.llStarterKit = Utils.findRequiredViewAsType(source, R.id.llStarterKit, "field 'llStarterKit'", LinearLayout.class);
    target.tvStarterKit = Utils.findRequiredViewAsType(source, R.id.tvStarterKit, "field 'tvStarterKit'", TextView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can also receive
    // a listener. The error message for a missing id names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'EditPhotos'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    view7f090512 = view;
    // Each click runs EditPhotos on the activity captured when the binding was made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditPhotos();
      }
    });
    target.llStarterKitInfo = Utils.findRequiredViewAsType(source, R.id.llStarterKitInfo, "field 'llStarterKitInfo'", LinearLayout.class);
    target.tvSimRangeToBeTransfer = Utils.findRequiredViewAsType(source, R.id.tvSimRangeToBeTransfer, "field 'tvSimRangeToBeTransfer'", TextView.class);
    target.tvSimRange = Utils.findRequiredViewAsType(source, R.id.tvSimRange, "field 'tvSimRange'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.llCompanyDetails = Utils.findRequiredViewAsType(source, R.id.llCompanyDetails, "field 'llCompanyDetails'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvRegistrationNo = Utils.findRequiredViewAsType(source, R.id.tvRegistrationNo, "field 'tvRegistrationNo'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvCompanyAddress, "field 'tvCompanyAddress'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankAccNumber = Utils.findRequiredViewAsType(source, R.id.tvBankAccNumber, "field 'tvBankAccNumber'", TextView.class);
    target.tvBankAccHolderName = Utils.findRequiredViewAsType(source, R.id.tvBankAccHolderName, "field 'tvBankAccHolderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f090096 = view;
    // Each click runs next on the same captured activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.rlToolbarAction = Utils.findRequiredViewAsType(source, R.id.rlToolbarAction, "field 'rlToolbarAction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationSummaryAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvCategoryType = null;
    target.rvDocuments = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvMobileNo = null;
    target.tvSalesPerson = null;
    target.tvIndividualAddress = null;
    target.llIndividualAddress = null;
    target.llStarterKit = null;
    target.tvStarterKit = null;
    target.tvEdit = null;
    target.llStarterKitInfo = null;
    target.tvSimRangeToBeTransfer = null;
    target.tvSimRange = null;
    target.llStatus = null;
    target.tvStatus = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.llCompanyDetails = null;
    target.tvCompanyName = null;
    target.tvRegistrationNo = null;
    target.tvCompanyAddress = null;
    target.tvBankName = null;
    target.tvBankAccNumber = null;
    target.tvBankAccHolderName = null;
    target.btnNext = null;
    target.rlToolbarAction = null;

    // Listeners are removed last, through the saved views, because the activity's fields are
    // already null at this point. This also stops clicks from reaching the activity after
    // unbinding.
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
