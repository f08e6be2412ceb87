/*
 * Connects PrepaidToPostpaidNumberAc's annotated fields to its layout views and sends
 * continue-button taps to btnContinue, then clears both in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PrepaidToPostpaidNumberAc_ViewBinding implements Unbinder {
    private PrepaidToPostpaidNumberAc target;

    /**
     * Kept so unbind can remove the click listener after the button field is cleared.
     */
    private View btnSubmitSimContinueView;

    @UiThread
    public PrepaidToPostpaidNumberAc_ViewBinding(PrepaidToPostpaidNumberAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrepaidToPostpaidNumberAc_ViewBinding(final PrepaidToPostpaidNumberAc target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method if the button is missing or not a
        // Button.
        view = Utils.findRequiredView(source, R.id.btnSubmitSimContinue, "field 'btnSubmitSimContinue' and method 'btnContinue'");
        target.btnSubmitSimContinue = Utils.castView(view, R.id.btnSubmitSimContinue, "field 'btnSubmitSimContinue'", Button.class);
        btnSubmitSimContinueView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap calls btnContinue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnContinue();
            }
        });
        // Each remaining field must match a view of this type in the layout, or binding throws.
        target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
        target.llPostpaidPlans = Utils.findRequiredViewAsType(source, R.id.llPostpaidPlans, "field 'llPostpaidPlans'", LinearLayout.class);
        target.rvPostpaidPlan = Utils.findRequiredViewAsType(source, R.id.rvPostpaidPlan, "field 'rvPostpaidPlan'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrepaidToPostpaidNumberAc target = this.target;
        // The first unbind nulls target, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubmitSimContinue = null;
        target.etMobileNo = null;
        target.llPostpaidPlans = null;
        target.rvPostpaidPlan = null;

        // Detaching the listener drops its reference to the activity.
        btnSubmitSimContinueView.setOnClickListener(null);
        btnSubmitSimContinueView = null;
    }
}
