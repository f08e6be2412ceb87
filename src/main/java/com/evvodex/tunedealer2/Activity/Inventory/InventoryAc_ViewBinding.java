/*
 * Binds an InventoryAc's list, stock history card and swipe refresh layout to its fields, and
 * sends taps on the stock history card to openStockTransferHistory. The one-argument constructor
 * searches the activity window's decor view; the two-argument constructor does the required
 * lookups, which fail at bind time if an id is missing or has the wrong type. unbind nulls the
 * fields, detaches the card's listener and may run once per binding.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class InventoryAc_ViewBinding implements Unbinder {
    private InventoryAc target;

    /**
     * Holds the stock history card view so unbind can detach its listener after the field has been
     * cleared.
     */
    private View view7f090119;

    @UiThread
    public InventoryAc_ViewBinding(InventoryAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InventoryAc_ViewBinding(final InventoryAc target, View source) {
        this.target = target;

        View view;
        target.rvInventory = Utils.findRequiredViewAsType(source, R.id.rvInventory, "field 'rvInventory'", RecyclerView.class);
        // This single lookup serves both the field and the click method, so the message names
        // both.
        view = Utils.findRequiredView(source, R.id.cvStockHistory, "field 'cvStockHistory' and method 'openStockTransferHistory'");
        target.cvStockHistory = Utils.castView(view, R.id.cvStockHistory, "field 'cvStockHistory'", CardView.class);
        view7f090119 = view;
        // Debouncing keeps a quick double tap from opening the history screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openStockTransferHistory();
            }
        });
        // swRefresh is looked up after the card, but the order does not matter because each lookup
        // is independent.
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InventoryAc target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInventory = null;
        target.cvStockHistory = null;
        target.swRefresh = null;

        // Uses the saved view because target.cvStockHistory has just been set to null.
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
    }
}
