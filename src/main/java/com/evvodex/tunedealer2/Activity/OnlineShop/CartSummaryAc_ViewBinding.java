/*
 * Connects CartSummaryAc's view fields to the views of its layout, wires its three click handlers,
 * and undoes all of it on unbind. Construction finds each required view by id, casts it to the
 * field's type and stores it in the activity. The three clickable views are also kept in this
 * object so unbind can detach their listeners. unbind clears every bound field and those
 * listeners, and may run only once.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class CartSummaryAc_ViewBinding implements Unbinder {
    private CartSummaryAc target;

    private View rlAddAddressView;
    private View tvEditView;
    private View btnSubmitView;

    /**
     * Searches from the window's decor view, so the layout must already be set, as onCreate does
     * before ButterKnife.bind.
     */
    public CartSummaryAc_ViewBinding(CartSummaryAc target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has another type; the quoted text names
     * the field, and the method where there is one, in that error.
     */
    public CartSummaryAc_ViewBinding(final CartSummaryAc target, View source) {
        this.target = target;

        target.llDescRoot = Utils.findRequiredViewAsType(source, R.id.llDescRoot, "field 'llDescRoot'", LinearLayout.class);
        target.llmobileNo = Utils.findRequiredViewAsType(source, R.id.llmobileNo, "field 'llmobileNo'", LinearLayout.class);
        target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tvSubtotal, "field 'tvSubtotal'", TextView.class);
        target.rlSST = Utils.findRequiredViewAsType(source, R.id.rlSST, "field 'rlSST'", RelativeLayout.class);
        target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);

        View view = Utils.findRequiredView(source, R.id.rlAddAddress, "field 'rlAddAddress' and method 'addAddress'");
        target.rlAddAddress = Utils.castView(view, R.id.rlAddAddress, "field 'rlAddAddress'", RelativeLayout.class);
        rlAddAddressView = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled, so a quick double tap opens the add address screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addAddress();
            }
        });

        target.tvSST = Utils.findRequiredViewAsType(source, R.id.tvSST, "field 'tvSST'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        target.tvDiscText = Utils.findRequiredViewAsType(source, R.id.tvDiscText, "field 'tvDiscText'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvmobileno = Utils.findRequiredViewAsType(source, R.id.tvmobileno, "field 'tvmobileno'", TextView.class);
        target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'", TextView.class);
        target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
        target.llShippingDetails = Utils.findRequiredViewAsType(source, R.id.llShippingDetails, "field 'llShippingDetails'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'editAddress'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        // Routes taps on the edit label to editAddress, with the same debouncing as the add row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editAddress();
            }
        });

        target.tvNoDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tvNoDefaultAddress, "field 'tvNoDefaultAddress'", TextView.class);
        target.tvShippingName = Utils.findRequiredViewAsType(source, R.id.tvShippingName, "field 'tvShippingName'", TextView.class);
        target.tvShippingContact = Utils.findRequiredViewAsType(source, R.id.tvShippingContact, "field 'tvShippingContact'", TextView.class);
        target.tvShippingLocation = Utils.findRequiredViewAsType(source, R.id.tvShippingLocation, "field 'tvShippingLocation'", TextView.class);
        target.etPurchaseRemark = Utils.findRequiredViewAsType(source, R.id.etPurchaseRemark, "field 'etPurchaseRemark'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'ConfirmPurchase'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // Debouncing keeps a double tap on submit from starting two purchase flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ConfirmPurchase();
            }
        });
    }

    @Override
    public void unbind() {
        CartSummaryAc target = this.target;
        // target is nulled before the fields are cleared, so a second unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDescRoot = null;
        target.llmobileNo = null;
        target.tvSubtotal = null;
        target.rlSST = null;
        target.rlDiscount = null;
        target.rlAddAddress = null;
        target.tvSST = null;
        target.tvDiscount = null;
        target.tvDiscText = null;
        target.tvTotal = null;
        target.tvmobileno = null;
        target.tvItem = null;
        target.lladdress = null;
        target.llShippingDetails = null;
        target.tvEdit = null;
        target.tvNoDefaultAddress = null;
        target.tvShippingName = null;
        target.tvShippingContact = null;
        target.tvShippingLocation = null;
        target.etPurchaseRemark = null;
        target.btnSubmit = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // click handlers.
        rlAddAddressView.setOnClickListener(null);
        rlAddAddressView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
