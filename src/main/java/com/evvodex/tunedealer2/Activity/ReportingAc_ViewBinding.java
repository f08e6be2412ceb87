/*
 * Binds ReportingAc's five annotated views from a root view and wires the reset text to onReset;
 * unbind undoes both. The one-argument constructor uses the activity window's decor view as the
 * root, so the content must already be set. unbind clears the fields and the click listener, and
 * it throws if run a second time.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ReportingAc_ViewBinding implements Unbinder {
  private ReportingAc target;

  private View view7f090592;

  public ReportingAc_ViewBinding(ReportingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportingAc_ViewBinding(final ReportingAc target, View source) {
    this.target = target;

    View view;
    target.reportingListRV = Utils.findRequiredViewAsType(source, R.id.reportingListRV, "field 'reportingListRV'", RecyclerView.class);
    target.cvFilterDate = Utils.findRequiredViewAsType(source, R.id.cvFilterDate, "field 'cvFilterDate'", CardView.class);
    // A single lookup serves both the field and the click handler, so the error text names both;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tvResetFilter, "field 'tvResetFilter' and method 'onReset'");
    target.tvResetFilter = Utils.castView(view, R.id.tvResetFilter, "field 'tvResetFilter'", TextView.class);
    view7f090592 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession after an
    // accepted one, which limits repeated onReset calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tvFilterDate, "field 'tvFilterDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportingAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportingListRV = null;
    target.cvFilterDate = null;
    target.tvResetFilter = null;
    target.swRefresh = null;
    target.tvFilterDate = null;

    // The listener is removed through the saved view reference so the view no longer calls into
    // the unbound activity.
    view7f090592.setOnClickListener(null);
    view7f090592 = null;
  }
}
