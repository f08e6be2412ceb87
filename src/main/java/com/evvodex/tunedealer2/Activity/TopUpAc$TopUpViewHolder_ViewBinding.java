/*
 * Fills the six row views of a TopUpAc.TopUpViewHolder from its item view and later clears them,
 * as a ButterKnife Unbinder. The constructor finds each view by id with
 * Utils.findRequiredViewAsType, which throws if the id is missing from the row layout or has a
 * different view type, and keeps the holder in target. unbind may run only once per binding.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class TopUpAc$TopUpViewHolder_ViewBinding implements Unbinder {
    private TopUpAc.TopUpViewHolder target;

    @UiThread
    public TopUpAc$TopUpViewHolder_ViewBinding(TopUpAc.TopUpViewHolder target, View source) {
        this.target = target;

        target.item_subscription_topup = Utils.findRequiredViewAsType(source, R.id.item_subscription_topup, "field 'item_subscription_topup'", LinearLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvBigPoints = Utils.findRequiredViewAsType(source, R.id.tvBigPoints, "field 'tvBigPoints'", TextView.class);
        target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tvDescription2, "field 'tvDescription2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpAc.TopUpViewHolder target = this.target;
        // target also serves as the "still bound" flag: it is nulled before the fields are
        // cleared, so a second unbind fails with IllegalStateException instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_subscription_topup = null;
        target.tvDescription = null;
        target.tvValidity = null;
        target.tvPrice = null;
        target.tvBigPoints = null;
        target.tvDescription2 = null;
    }
}
