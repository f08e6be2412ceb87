/*
 * Binds CartAc's annotated fields to views in its layout and routes taps on the checkout button to
 * checkout(). The one-argument constructor searches the window's decor view; the two-argument one
 * searches a given root and fails if any id is absent or has the wrong type. unbind reverses this
 * by nulling the fields and removing the button's listener, and may be called only once.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class CartAc_ViewBinding implements Unbinder {
    private CartAc target;

    /**
     * Keeps the checkout button so unbind can detach the click listener from that same view.
     */
    private View view7f09008a;

    public CartAc_ViewBinding(CartAc target) {
        this(target, target.getWindow().getDecorView());
    }

    public CartAc_ViewBinding(final CartAc target, View source) {
        this.target = target;

        View view;
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
        // One lookup serves both the button field and the click binding, so the error message
        // names both.
        view = Utils.findRequiredView(source, R.id.btnCheckout, "field 'btnCheckout' and method 'checkout'");
        target.btnCheckout = Utils.castView(view, R.id.btnCheckout, "field 'btnCheckout'", Button.class);
        view7f09008a = view;
        // ButterKnife's debouncing listener drops taps that come in quick succession, so a rapid
        // double tap calls checkout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkout();
            }
        });
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
        target.llCartFooter = Utils.findRequiredViewAsType(source, R.id.llCartFooter, "field 'llCartFooter'", LinearLayout.class);
        target.llShoppingCart = Utils.findRequiredViewAsType(source, R.id.llShoppingCart, "field 'llShoppingCart'", LinearLayout.class);
        target.llNoRecordRefresh = Utils.findRequiredViewAsType(source, R.id.llNoRecordRefresh, "field 'llNoRecordRefresh'", LinearLayout.class);
        target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tvAddToCart, "field 'tvAddToCart'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        CartAc target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItems = null;
        target.btnCheckout = null;
        target.llTotal = null;
        target.llCartFooter = null;
        target.llShoppingCart = null;
        target.llNoRecordRefresh = null;
        target.tvAddToCart = null;
        target.tvTotalAmount = null;

        // Removing the listener stops later taps from reaching checkout on an activity whose
        // fields are now null.
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
    }
}
