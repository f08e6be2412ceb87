/*
 * Fills a BillHistoryAdapter row holder's date text, amount text and share icon from the inflated
 * row view, and clears all three in unbind. Each view must exist in the row layout with the type
 * named here.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class BillHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BillHistoryAdapter.ViewHolder target;

    @UiThread
    public BillHistoryAdapter$ViewHolder_ViewBinding(BillHistoryAdapter.ViewHolder target,
                                                     View source) {
        this.target = target;

        // Throws if a view is missing or of another type, so the row layout and these field types
        // must match.
        target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tvBillDate, "field 'tvBillDate'", TextView.class);
        target.tvBillHistoryAmount = Utils.findRequiredViewAsType(source, R.id.tvBillHistoryAmount, "field 'tvBillHistoryAmount'", TextView.class);
        target.ivShareBillHistory = Utils.findRequiredViewAsType(source, R.id.ivShareBillHistory, "field 'ivShareBillHistory'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillHistoryAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBillDate = null;
        target.tvBillHistoryAmount = null;
        target.ivShareBillHistory = null;
    }
}
