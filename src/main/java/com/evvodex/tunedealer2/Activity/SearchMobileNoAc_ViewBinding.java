/*
 * Binds the SearchMobileNoAc screen's views into the activity's fields and sends clicks on the
 * refresh icon to refreshList. The two-argument constructor looks each view up by id under a root
 * view, and unbind later clears those fields and the click listener. unbind must be called at most
 * once per binding.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SearchMobileNoAc_ViewBinding implements Unbinder {
  private SearchMobileNoAc target;

  /**
   * Keeps the refresh icon so unbind can remove the click listener that was attached to it.
   */
  private View view7f090213;

  @UiThread
  public SearchMobileNoAc_ViewBinding(SearchMobileNoAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMobileNoAc_ViewBinding(final SearchMobileNoAc target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or the view is of the
    // wrong type, so a layout change surfaces here at bind time.
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.tvMobileNoTitle = Utils.findRequiredViewAsType(source, R.id.tvMobileNoTitle, "field 'tvMobileNoTitle'", TextView.class);
    target.rvMobileNo = Utils.findRequiredViewAsType(source, R.id.rvMobileNo, "field 'rvMobileNo'", RecyclerView.class);
    // One lookup serves as both the ivRefresh field and the click source, and the description
    // string names both in any error.
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'refreshList'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    view7f090213 = view;
    // The debouncing listener filters out rapid repeat clicks before calling refreshList on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshList();
      }
    });
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMobileNoAc target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkip = null;
    target.tvMobileNoTitle = null;
    target.rvMobileNo = null;
    target.ivRefresh = null;
    target.etMobileNo = null;

    // Removing the listener stops the icon from keeping a reference to the activity through the
    // anonymous click handler.
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
  }
}
