/*
 * Connects AccountDetailsAc's annotated fields to views in its layout and routes taps on the pay
 * button to payBill, then undoes both in unbind. The one-argument constructor searches the
 * window's decor view; the two-argument one searches any given root view. A binding can be unbound
 * only once.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class AccountDetailsAc_ViewBinding implements Unbinder {
    private AccountDetailsAc target;

    /**
     * Kept separately so unbind can detach the click listener after the target's button field is
     * cleared.
     */
    private View btnPayBillView;

    @UiThread
    public AccountDetailsAc_ViewBinding(AccountDetailsAc target) {
        // Looks views up in the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountDetailsAc_ViewBinding(final AccountDetailsAc target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the view is missing or has another
        // type, so layout ids and field types must match.
        target.rvAccountList = Utils.findRequiredViewAsType(source, R.id.rvAccountList, "field 'rvAccountList'", RecyclerView.class);
        target.llNoBillHistory = Utils.findRequiredViewAsType(source, R.id.llNoBillHistory, "field 'llNoBillHistory'", LinearLayout.class);
        target.rvBillDetails = Utils.findRequiredViewAsType(source, R.id.rvBillDetails, "field 'rvBillDetails'", RecyclerView.class);
        target.rvBillHistory = Utils.findRequiredViewAsType(source, R.id.rvBillHistory, "field 'rvBillHistory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnPayBill, "field 'btnPayBill' and method 'payBill'");
        target.btnPayBill = Utils.castView(view, R.id.btnPayBill, "field 'btnPayBill'", Button.class);
        btnPayBillView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap starts the payment screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payBill();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsAc target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAccountList = null;
        target.llNoBillHistory = null;
        target.rvBillDetails = null;
        target.rvBillHistory = null;
        target.btnPayBill = null;

        // Removing the listener drops its reference to the activity.
        btnPayBillView.setOnClickListener(null);
        btnPayBillView = null;
    }
}
