/*
 * Binds the ten views StarterKitAcceptanceActivity reads. The constructor looks each id up under
 * the given view (by default the window's decor view) with findRequiredViewAsType, which fails
 * with an exception naming the field if the view is missing or of another type. unbind nulls every
 * field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitAcceptanceActivity_ViewBinding implements Unbinder {
    private StarterKitAcceptanceActivity target;

    @UiThread
    public StarterKitAcceptanceActivity_ViewBinding(StarterKitAcceptanceActivity target) {
        // Using the decor view lets the lookups cover everything the activity's layout placed in
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StarterKitAcceptanceActivity_ViewBinding(StarterKitAcceptanceActivity target, View source) {
        this.target = target;

        target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
        target.tvYourDealerCode = Utils.findRequiredViewAsType(source, R.id.tvYourDealerCode, "field 'tvYourDealerCode'", TextView.class);
        target.tvStarterKit = Utils.findRequiredViewAsType(source, R.id.tvStarterKit, "field 'tvStarterKit'", TextView.class);
        target.tvStarterKitDescription = Utils.findRequiredViewAsType(source, R.id.tvStarterKitDescription, "field 'tvStarterKitDescription'", TextView.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.llSimAllocation = Utils.findRequiredViewAsType(source, R.id.llSimAllocation, "field 'llSimAllocation'", LinearLayout.class);
        target.tvSimAllocated = Utils.findRequiredViewAsType(source, R.id.tvSimAllocated, "field 'tvSimAllocated'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        StarterKitAcceptanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the null check
        // above and throws.
        this.target = null;

        target.tvFromDealerCode = null;
        target.tvYourDealerCode = null;
        target.tvStarterKit = null;
        target.tvStarterKitDescription = null;
        target.llDetails = null;
        target.tvRemarks = null;
        target.tvPrice = null;
        target.llSimAllocation = null;
        target.tvSimAllocated = null;
        target.btnNext = null;
    }
}
