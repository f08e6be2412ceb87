/*
 * Connects the 23 view fields of StockTransferHistoryDetailAc to views in its layout by id and
 * nulls the same 23 fields in unbind. Each lookup is required, so a layout without any one of
 * these ids or with a different view type fails while binding rather than later when the field is
 * used. Binding must happen before the activity reads these fields, and unbinding leaves them
 * null, so no code may touch them after that.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StockTransferHistoryDetailAc_ViewBinding implements Unbinder {
    private StockTransferHistoryDetailAc target;

    /**
     * Convenience form for an activity: the decor view of its window is the root that all lookups
     * start from.
     */
    public StockTransferHistoryDetailAc_ViewBinding(StockTransferHistoryDetailAc target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind knows which fields to clear; the source can be any view whose
     * subtree holds every id below.
     */
    public StockTransferHistoryDetailAc_ViewBinding(StockTransferHistoryDetailAc target, View source) {
        this.target = target;

        // Text fields are bound in pairs where the layout has them, a title view next to its value
        // view, such as stock type, lot, range and quantity.
        target.tvTransactionDate = Utils.findRequiredViewAsType(source, R.id.tvTransactionDate, "field 'tvTransactionDate'", TextView.class);
        target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'tvNextLevel'", TextView.class);
        target.tvStockTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvStockTypeTitle, "field 'tvStockTypeTitle'", TextView.class);
        target.tvStockType = Utils.findRequiredViewAsType(source, R.id.tvStockType, "field 'tvStockType'", TextView.class);
        target.tvLotTitle = Utils.findRequiredViewAsType(source, R.id.tvLotTitle, "field 'tvLotTitle'", TextView.class);
        target.tvLot = Utils.findRequiredViewAsType(source, R.id.tvLot, "field 'tvLot'", TextView.class);
        target.tvComeWithTitle = Utils.findRequiredViewAsType(source, R.id.tvComeWithTitle, "field 'tvComeWithTitle'", TextView.class);
        target.tvComeWith = Utils.findRequiredViewAsType(source, R.id.tvComeWith, "field 'tvComeWith'", TextView.class);
        target.tvRangeTitle = Utils.findRequiredViewAsType(source, R.id.tvRangeTitle, "field 'tvRangeTitle'", TextView.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
        target.tvQuantityTitle = Utils.findRequiredViewAsType(source, R.id.tvQuantityTitle, "field 'tvQuantityTitle'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvRemarksLbl = Utils.findRequiredViewAsType(source, R.id.tvRemarksLbl, "field 'tvRemarksLbl'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
        target.tvQrCodeLbl = Utils.findRequiredViewAsType(source, R.id.tvQrCodeLbl, "field 'tvQrCodeLbl'", TextView.class);
        // Both image fields are bound as ImageView, so the views at ivQr and ivShare must be
        // ImageView or a subclass of it.
        target.ivQr = Utils.findRequiredViewAsType(source, R.id.ivQr, "field 'ivQr'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        // The starter kit range container and its RecyclerView are bound as separate fields.
        target.llStarterKitSimRange = Utils.findRequiredViewAsType(source, R.id.llStarterKitSimRange, "field 'llStarterKitSimRange'", LinearLayout.class);
        target.rvStarterKitSimRange = Utils.findRequiredViewAsType(source, R.id.rvStarterKitSimRange, "field 'rvStarterKitSimRange'", RecyclerView.class);
        // The card and the button are the final two lookups; a failure anywhere above stops
        // binding before these are set.
        target.cvTransferStock = Utils.findRequiredViewAsType(source, R.id.cvTransferStock, "field 'cvTransferStock'", CardView.class);
        target.btnStockTransfer = Utils.findRequiredViewAsType(source, R.id.btnStockTransfer, "field 'btnStockTransfer'", Button.class);
    }

    @Override
    public void unbind() {
        StockTransferHistoryDetailAc target = this.target;
        // A null target means unbind already ran; clearing twice is rejected with an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here in the same order, so the activity
        // keeps no references to these views after unbinding.
        target.tvTransactionDate = null;
        target.tvFromDealerCode = null;
        target.tvNextLevel = null;
        target.tvStockTypeTitle = null;
        target.tvStockType = null;
        target.tvLotTitle = null;
        target.tvLot = null;
        target.tvComeWithTitle = null;
        target.tvComeWith = null;
        target.tvRangeTitle = null;
        target.tvRange = null;
        target.tvQuantityTitle = null;
        target.tvQuantity = null;
        target.tvStatus = null;
        target.tvRemarksLbl = null;
        target.tvRemarks = null;
        target.tvQrCodeLbl = null;
        target.ivQr = null;
        target.ivShare = null;
        target.llStarterKitSimRange = null;
        target.rvStarterKitSimRange = null;
        target.cvTransferStock = null;
        target.btnStockTransfer = null;
    }
}
