/*
 * Binds the activity's list, refresh icon, number field, skip button and title to its fields by
 * view id, and wires a click on the refresh icon to refreshList. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and detaches the click listener, and
 * it may run only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MobileNumberAc_ViewBinding implements Unbinder {
  private MobileNumberAc target;

  /**
   * Kept so that unbind can remove the refresh click listener after the target's fields have been
   * cleared.
   */
  private View ivRefreshView;

  public MobileNumberAc_ViewBinding(MobileNumberAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileNumberAc_ViewBinding(final MobileNumberAc target, View source) {
    this.target = target;

    target.rvMobileNo = Utils.findRequiredViewAsType(source, R.id.rvMobileNo, "field 'rvMobileNo'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'refreshList'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a rapid
    // double tap triggers one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshList();
      }
    });
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.tvAvailableMobileNoTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailableMobileNoTitle, "field 'tvAvailableMobileNoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileNumberAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMobileNo = null;
    target.ivRefresh = null;
    target.etMobileNo = null;
    target.btnSkip = null;
    target.tvAvailableMobileNoTitle = null;

    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
