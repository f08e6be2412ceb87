/*
 * Fills the eight view fields of a SimAdapter.SimViewHolder from one inflated row view, and nulls
 * them again on unbind. The ids come from the item layout that SimAdapter inflates for each row.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

/**
 * The $ in the class name matches the nested holder's binary name, which is how this binding is
 * found for SimAdapter.SimViewHolder.
 */
public class SimAdapter$SimViewHolder_ViewBinding implements Unbinder {
    private SimAdapter.SimViewHolder target;

    /**
     * source is the row's root view; any id missing from it throws during binding.
     */
    public SimAdapter$SimViewHolder_ViewBinding(SimAdapter.SimViewHolder target, View source) {
        this.target = target;

        // etSimNo is bound as an EditText, but the adapter disables it after setting its text.
        target.etSimNo = Utils.findRequiredViewAsType(source, R.id.etSimNo, "field 'etSimNo'", EditText.class);
        target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
        target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
        target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tvTopUp, "field 'tvTopUp'", TextView.class);
        target.tvsimNum = Utils.findRequiredViewAsType(source, R.id.tvsimNum, "field 'tvsimNum'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        target.llSimNumber = Utils.findRequiredViewAsType(source, R.id.llSimNumber, "field 'llSimNumber'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SimAdapter.SimViewHolder target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSimNo = null;
        target.tvMobileNo = null;
        target.tvSubscription = null;
        target.tvTopUp = null;
        target.tvsimNum = null;
        target.tvDelete = null;
        target.tvEdit = null;
        target.llSimNumber = null;
    }
}
