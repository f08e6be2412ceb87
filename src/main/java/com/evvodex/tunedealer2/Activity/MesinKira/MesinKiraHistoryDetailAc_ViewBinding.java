/*
 * Connects MesinKiraHistoryDetailAc's annotated view fields to the views in its layout, and later
 * releases them. ButterKnife.bind(activity) builds this object, and its constructor fills all
 * thirteen fields in one pass; unbind clears them again. There are no click handlers, so the
 * object holds nothing besides the target reference.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MesinKiraHistoryDetailAc_ViewBinding implements Unbinder {
  private MesinKiraHistoryDetailAc target;

  @UiThread
  public MesinKiraHistoryDetailAc_ViewBinding(MesinKiraHistoryDetailAc target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesinKiraHistoryDetailAc_ViewBinding(MesinKiraHistoryDetailAc target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not the requested TextView or LinearLayout. A layout change that drops or retypes one of
    // these ids therefore breaks the screen at bind time.
    target.tvAgentId = Utils.findRequiredViewAsType(source, R.id.tvAgentId, "field 'tvAgentId'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.llId, "field 'llId'", LinearLayout.class);
    target.tvAgentIdCompanyId = Utils.findRequiredViewAsType(source, R.id.tvAgentIdCompanyId, "field 'tvAgentIdCompanyId'", TextView.class);
    target.llReferrerCode = Utils.findRequiredViewAsType(source, R.id.llReferrerCode, "field 'llReferrerCode'", LinearLayout.class);
    target.tvReferrerCode = Utils.findRequiredViewAsType(source, R.id.tvReferrerCode, "field 'tvReferrerCode'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tvCreatedAt, "field 'tvCreatedAt'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is cleared before the fields, so a second unbind hits the guard and throws
    // instead of running twice.
    MesinKiraHistoryDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity throws NullPointerException.
    target.tvAgentId = null;
    target.tvCompanyName = null;
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvContactNo = null;
    target.llId = null;
    target.tvAgentIdCompanyId = null;
    target.llReferrerCode = null;
    target.tvReferrerCode = null;
    target.tvCreatedAt = null;
    target.tvStatus = null;
    target.llRemark = null;
    target.tvRemark = null;
  }
}
