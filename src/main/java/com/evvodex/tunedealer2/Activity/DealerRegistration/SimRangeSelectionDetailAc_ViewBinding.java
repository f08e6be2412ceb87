/*
 * Binds a SimRangeSelectionDetailAc's range list, quantity text and confirm button to its fields,
 * and sends taps on the button to its confirmPressed method. The one-argument constructor searches
 * the activity window's decor view and hands it to the two-argument constructor, which does the
 * lookups. unbind nulls those fields, detaches the click listener and may run once per binding.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SimRangeSelectionDetailAc_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; set to null by unbind, which marks this
     * binding as cleared.
     */
    private SimRangeSelectionDetailAc target;

    /**
     * Holds the confirm button view itself, so unbind can still detach its listener after
     * target.btnConfirm has been nulled.
     */
    private View view7f09008b;

    @UiThread
    public SimRangeSelectionDetailAc_ViewBinding(SimRangeSelectionDetailAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimRangeSelectionDetailAc_ViewBinding(final SimRangeSelectionDetailAc target, View source) {
        this.target = target;

        View view;
        target.rvSimRange = Utils.findRequiredViewAsType(source, R.id.rvSimRange, "field 'rvSimRange'", RecyclerView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
        // One lookup serves both the btnConfirm field and the click handler, so the message names
        // both.
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmPressed'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        view7f09008b = view;
        // A debouncing listener keeps a rapid double tap from calling confirmPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimRangeSelectionDetailAc target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSimRange = null;
        target.tvQuantity = null;
        target.btnConfirm = null;

        // Uses the saved view because target.btnConfirm is already null at this point.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
    }
}
