/*
 * Connects a cart row holder's fields to the views of its row layout by id, and disconnects them
 * again. The constructor looks up each view under the given row root and fails at once if one is
 * missing or is of another type. unbind sets every field back to null and may run only once per
 * binding.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class CartAc$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind so its fields can be cleared; it is null afterwards, which is how a
     * repeated unbind is detected.
     */
    private CartAc.ItemViewHolder target;

    public CartAc$ItemViewHolder_ViewBinding(CartAc.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws here, naming
        // the field in the message.
        target.llitem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llitem'", LinearLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tvDescription2, "field 'tvDescription2'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        CartAc.ItemViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing, since the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llitem = null;
        target.ivDelete = null;
        target.ivPlus = null;
        target.ivMinus = null;
        target.tvQuantity = null;
        target.tvDescription = null;
        target.tvDescription2 = null;
        target.ivLogo = null;
        target.tvPrice = null;
    }
}
