/*
 * Fills and clears the eight TextView fields of one subscriber summary row. The constructor looks
 * up each view by id inside the row view and assigns it to the holder, and unbind sets every one
 * of those fields back to null.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class Reporting_MySubscriberAc$ReportingSubscriberViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind so that a second unbind can be detected.
   */
  private Reporting_MySubscriberAc.ReportingSubscriberViewHolder target;

  public Reporting_MySubscriberAc$ReportingSubscriberViewHolder_ViewBinding(Reporting_MySubscriberAc.ReportingSubscriberViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // row or the view found has another type, so a layout mismatch fails at bind time rather than
    // later.
    target.tvSimNo = Utils.findRequiredViewAsType(source, R.id.tvSimNo, "field 'tvSimNo'", TextView.class);
    target.tvSimType = Utils.findRequiredViewAsType(source, R.id.tvSimType, "field 'tvSimType'", TextView.class);
    target.tvTopUpamount = Utils.findRequiredViewAsType(source, R.id.tvTopUpAmount, "field 'tvTopUpamount'", TextView.class);
    target.tvVoiceamount = Utils.findRequiredViewAsType(source, R.id.tvVoiceAmount, "field 'tvVoiceamount'", TextView.class);
    target.tvSMSamount = Utils.findRequiredViewAsType(source, R.id.tvSMSamount, "field 'tvSMSamount'", TextView.class);
    target.tvDataUsage = Utils.findRequiredViewAsType(source, R.id.tvDataUsage, "field 'tvDataUsage'", TextView.class);
    target.tvCreditsamount = Utils.findRequiredViewAsType(source, R.id.tvCreditsamount, "field 'tvCreditsamount'", TextView.class);
    target.tvDebitamount = Utils.findRequiredViewAsType(source, R.id.tvDebitamount, "field 'tvDebitamount'", TextView.class);
  }

  @Override
  public void unbind() {
    Reporting_MySubscriberAc.ReportingSubscriberViewHolder target = this.target;
    // A second unbind throws instead of passing silently; the field is set to null before the
    // views are released, so any later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSimNo = null;
    target.tvSimType = null;
    target.tvTopUpamount = null;
    target.tvVoiceamount = null;
    target.tvSMSamount = null;
    target.tvDataUsage = null;
    target.tvCreditsamount = null;
    target.tvDebitamount = null;
  }
}
