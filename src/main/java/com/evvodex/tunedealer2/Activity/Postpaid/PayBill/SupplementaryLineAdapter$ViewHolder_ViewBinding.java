/*
 * Finds the three text views of one supplementary-line row inside its item view, assigns them to
 * the holder, and clears them again on unbind. Each id must be present in the row layout, or
 * constructing the binding fails.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SupplementaryLineAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private SupplementaryLineAdapter.ViewHolder target;
    
    public SupplementaryLineAdapter$ViewHolder_ViewBinding(final SupplementaryLineAdapter.ViewHolder target, final View view) {
        this.target = target;
        target.tvLineMobileNumber = Utils.findRequiredViewAsType(view, R.id.tvLineMobileNumber, "field 'tvLineMobileNumber'", TextView.class);
        target.tvLineChargeAmount = Utils.findRequiredViewAsType(view, R.id.tvLineChargeAmount, "field 'tvLineChargeAmount'", TextView.class);
        target.tvLineChargePlan = Utils.findRequiredViewAsType(view, R.id.tvLineChargePlan, "field 'tvLineChargePlan'", TextView.class);
    }
    
    @Override
    public void unbind() {
        final SupplementaryLineAdapter.ViewHolder target = this.target;
        // unbind may run once; the null target left by the first call makes a second call throw
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvLineMobileNumber = null;
        target.tvLineChargeAmount = null;
        target.tvLineChargePlan = null;
    }
}
