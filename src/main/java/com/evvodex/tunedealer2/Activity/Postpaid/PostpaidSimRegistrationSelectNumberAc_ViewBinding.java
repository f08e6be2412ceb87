/*
 * Binds PostpaidSimRegistrationSelectNumberAc's layout views to its fields, and routes debounced
 * clicks on the continue button to the activity's btnContinue method. The constructor resolves
 * each ID under a root view and fails if a view is missing or has the wrong type. unbind nulls the
 * fields and removes the listener, and it may be called only once.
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

public class PostpaidSimRegistrationSelectNumberAc_ViewBinding implements Unbinder {
  private PostpaidSimRegistrationSelectNumberAc target;

  private View btnSubmitSimContinueView;

  /**
   * Convenience constructor that searches from the window's decor view.
   */
  public PostpaidSimRegistrationSelectNumberAc_ViewBinding(
      PostpaidSimRegistrationSelectNumberAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidSimRegistrationSelectNumberAc_ViewBinding(
      final PostpaidSimRegistrationSelectNumberAc target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, and it appears in the
    // exception message if the view is absent or is not a Button.
    view = Utils.findRequiredView(source, R.id.btnSubmitSimContinue, "field 'btnSubmitSimContinue' and method 'btnContinue'");
    target.btnSubmitSimContinue = Utils.castView(view, R.id.btnSubmitSimContinue, "field 'btnSubmitSimContinue'", Button.class);
    btnSubmitSimContinueView = view;
    // The anonymous listener captures the final target and calls btnContinue only after the
    // debouncer has dropped rapid repeat clicks.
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
    target.llPostpaidPlans = Utils.findRequiredViewAsType(source, R.id.llPostpaidPlans, "field 'llPostpaidPlans'", LinearLayout.class);
    target.llTypeSelection = Utils.findRequiredViewAsType(source, R.id.llTypeSelection, "field 'llTypeSelection'", LinearLayout.class);
    target.llPrepaidPurchase = Utils.findRequiredViewAsType(source, R.id.llPrepaidPurchase, "field 'llPrepaidPurchase'", LinearLayout.class);
    target.rvPostpaidPlan = Utils.findRequiredViewAsType(source, R.id.rvPostpaidPlan, "field 'rvPostpaidPlan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostpaidSimRegistrationSelectNumberAc target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmitSimContinue = null;
    target.btnRescan = null;
    target.etMobileNo = null;
    target.etSimCard = null;
    target.rlSimNumber = null;
    target.llPostpaidPlans = null;
    target.llTypeSelection = null;
    target.llPrepaidPurchase = null;
    target.rvPostpaidPlan = null;

    // Removing the listener drops its captured reference to the activity. The view reference is
    // non-null here because the constructor always sets it.
    btnSubmitSimContinueView.setOnClickListener(null);
    btnSubmitSimContinueView = null;
  }
}
