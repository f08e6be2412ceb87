/*
 * Connects the activity to its layout. The constructor finds seven views by id, either in the
 * window's decor view or in a given root, assigns them to the activity's fields and attaches a
 * click handler on the reset link that calls onReset. unbind reverses both steps, so it must
 * follow construction and can run only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class Reporting_MySubscriberAc_ViewBinding implements Unbinder {
  private Reporting_MySubscriberAc target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View resetFilterView;

  public Reporting_MySubscriberAc_ViewBinding(Reporting_MySubscriberAc target) {
    // This form searches the whole window, so setContentView has to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public Reporting_MySubscriberAc_ViewBinding(final Reporting_MySubscriberAc target,
      View source) {
    this.target = target;

    View view;
    target.cvFilterDate = Utils.findRequiredViewAsType(source, R.id.cvFilterDate, "field 'cvFilterDate'", CardView.class);
    target.reportingListRV = Utils.findRequiredViewAsType(source, R.id.reportingListRV, "field 'reportingListRV'", RecyclerView.class);
    target.llNoNumber = Utils.findRequiredViewAsType(source, R.id.llNoNumber, "field 'llNoNumber'", LinearLayout.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivclearText, "field 'ivClearText'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tvFilterDate, "field 'tvFilterDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvResetFilter, "method 'onReset'");
    resetFilterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a double
    // tap triggers only one reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReset();
      }
    });
  }

  @Override
  public void unbind() {
    Reporting_MySubscriberAc target = this.target;
    // A second unbind throws; the target is set to null before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFilterDate = null;
    target.reportingListRV = null;
    target.llNoNumber = null;
    target.etMobileNo = null;
    target.ivClearText = null;
    target.btnSubmit = null;
    target.tvFilterDate = null;

    // Removing the listener stops the view from holding the activity through this binding after
    // unbinding.
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
  }
}
