/*
 * Fills the view fields of one InventoryAc.InventoryViewHolder from its item view, and clears them
 * again on unbind. Unlike an activity binding, it has only the two-argument constructor, since a
 * view holder has no window and the caller must pass the item view to search. Each lookup is
 * required, so an item layout that lacks any of the ids, or has a view of the wrong type, fails
 * here at bind time rather than leaving a null field behind. Clicks are not bound here, because
 * InventoryAc's adapter sets the card's click listener itself on every bind.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class InventoryAc$InventoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind so that a repeated unbind can be detected.
     */
    private InventoryAc.InventoryViewHolder target;

    @UiThread
    public InventoryAc$InventoryViewHolder_ViewBinding(InventoryAc.InventoryViewHolder target, View source) {
        this.target = target;

        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvInventoryTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvInventoryTypeTitle, "field 'tvInventoryTypeTitle'", TextView.class);
        target.llAction = Utils.findRequiredViewAsType(source, R.id.llAction, "field 'llAction'", LinearLayout.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
        // viewTvAction is a plain View, so it needs no cast to a narrower type.
        target.viewTvAction = Utils.findRequiredView(source, R.id.viewTvAction, "field 'viewTvAction'");
        target.ivInventory = Utils.findRequiredViewAsType(source, R.id.ivInventory, "field 'ivInventory'", ImageView.class);
        target.cvInventory = Utils.findRequiredViewAsType(source, R.id.cvInventory, "field 'cvInventory'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InventoryAc.InventoryViewHolder target = this.target;
        // Calling unbind twice on the same binding throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's fields are cleared; no listeners were attached here, so none are
        // removed.
        target.tvDescription = null;
        target.tvInventoryTypeTitle = null;
        target.llAction = null;
        target.tvAction = null;
        target.viewTvAction = null;
        target.ivInventory = null;
        target.cvInventory = null;
    }
}
