/*
 * Fills a BillDetailAdapter row holder's two text views from the inflated row view and clears them
 * again in unbind. Both views must exist in the row layout with these types.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class BillDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BillDetailAdapter.ViewHolder target;

    @UiThread
    public BillDetailAdapter$ViewHolder_ViewBinding(BillDetailAdapter.ViewHolder target,
                                                    View source) {
        this.target = target;

        // A missing view or one of another type makes this throw while the holder is being built.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDetails = null;
    }
}
