/*
 * Wires the views of PostpaidPortInSelectNumberAc's layout into that activity's fields, and routes
 * clicks on the continue button to its btnContinue method. The constructor looks up each view by
 * ID under a root view and casts it to the field's type. unbind later nulls those fields and
 * detaches the click listener. The activity must set its content view before binding and must
 * unbind only once.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidPortInSelectNumberAc_ViewBinding implements Unbinder {
  private PostpaidPortInSelectNumberAc target;

  private View btnContinueView;

  /**
   * Uses the window's decor view as the search root, so every ID in the activity's content can be
   * found.
   */
  public PostpaidPortInSelectNumberAc_ViewBinding(PostpaidPortInSelectNumberAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidPortInSelectNumberAc_ViewBinding(final PostpaidPortInSelectNumberAc target,
      View source) {
    this.target = target;

    View view;
    // The button is found by the ID btnSubmitSimContinue but stored in the btnContinue field. If
    // the view is missing or has the wrong type, these Utils calls throw instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.btnSubmitSimContinue, "field 'btnContinue' and method 'btnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnSubmitSimContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener ignores rapid repeat clicks. The view is kept in btnContinueView so
    // unbind can remove the listener, which holds a reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnContinue();
      }
    });
    target.btnRescan = Utils.findRequiredViewAsType(source, R.id.btnRescan, "field 'btnRescan'", Button.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.etSimCard = Utils.findRequiredViewAsType(source, R.id.etSimCard, "field 'etSimCard'", EditText.class);
    target.rlSimNumber = Utils.findRequiredViewAsType(source, R.id.rlSimNumber, "field 'rlSimNumber'", RelativeLayout.class);
    target.rvPostpaidPlan = Utils.findRequiredViewAsType(source, R.id.rvPostpaidPlan, "field 'rvPostpaidPlan'", RecyclerView.class);
    target.llPrepaidPurchase = Utils.findRequiredViewAsType(source, R.id.llPrepaidPurchase, "field 'llPrepaidPurchase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostpaidPortInSelectNumberAc target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.btnRescan = null;
    target.etMobileNo = null;
    target.etSimCard = null;
    target.rlSimNumber = null;
    target.rvPostpaidPlan = null;
    target.llPrepaidPurchase = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
