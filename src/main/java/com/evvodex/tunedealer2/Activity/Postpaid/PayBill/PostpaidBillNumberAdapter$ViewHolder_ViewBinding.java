/*
 * Looks up the six views of one bill-number row inside its item view, assigns them to the holder's
 * fields, and nulls them again on unbind. Each lookup is required, so a row layout lacking any of
 * these ids fails when the binding is constructed, not later when the row is drawn.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidBillNumberAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private PostpaidBillNumberAdapter.ViewHolder target;
    
    public PostpaidBillNumberAdapter$ViewHolder_ViewBinding(final PostpaidBillNumberAdapter.ViewHolder target, final View view) {
        this.target = target;
        target.llmobileNo = Utils.findRequiredViewAsType(view, R.id.llmobileNo, "field 'llmobileNo'", LinearLayout.class);
        // A plain View is enough here because the adapter only sets its background colour.
        target.vSideBar = Utils.findRequiredView(view, R.id.vSideBar, "field 'vSideBar'");
        target.tvMsisdn = Utils.findRequiredViewAsType(view, R.id.tvMsisdn, "field 'tvMsisdn'", TextView.class);
        target.tvPlanName = Utils.findRequiredViewAsType(view, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
        target.tvPrincipal = Utils.findRequiredViewAsType(view, R.id.tvPrincipal, "field 'tvPrincipal'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }
    
    @Override
    public void unbind() {
        final PostpaidBillNumberAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means any later unbind hits the guard above and
        // throws.
        this.target = null;
        target.llmobileNo = null;
        target.vSideBar = null;
        target.tvMsisdn = null;
        target.tvPlanName = null;
        target.tvPrincipal = null;
        target.tvPrice = null;
    }
}
