/*
 * Shows a read-only summary of the transfer built in TransferAc and passes it on for dealer
 * password entry. onCreate reads the request entity, the lot label and the stock category from
 * intent extras, fills the labels and recomputes the quantity from the range. The confirm button
 * starts EnterDealerPasswordAc with the same entity under "stockTransferRequest".
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockRequestEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

public class TransferSummaryAc extends BaseActivity {

    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode; // current logged in dealer
    @BindView(R.id.tvNextLevel)
    TextView tvNextLevel; // selected dealer
    @BindView(R.id.tvStockType)
    TextView tvStockType; // selected stock type
    @BindView(R.id.tvLot)
    TextView tvLot; // selected lot
    @BindView(R.id.tvRange)
    TextView tvRange; // range (from - to)
    @BindView(R.id.tvQuantity)
    TextView tvQuantity; // total stock transferred
    @BindView(R.id.btnConfirm)
    Button btnConfirm; // button confirm
    @BindView(R.id.tvStockTypeTitle)
    TextView tvStockTypeTitle;
    @BindView(R.id.tvLotTitle)
    TextView tvLotTitle;
    @BindView(R.id.tvRangeTitle)
    TextView tvRangeTitle;

    /**
     * Read from the intent in onCreate; the extra keys must match those TransferAc.submit writes.
     */
    String simLot;
    StockRequestEntity stockRequestEntity;
    String stockCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_transfer_summary);
        SetAppToolbarTitle(getString(R.string.summary_title));
        ButterKnife.bind(this);

        String dealerCode = EvvoDexDealer
            .getInstance()
            .getUsername(this);
        if (dealerCode != null) {
            tvFromDealerCode.setText(dealerCode);
        }

        // Get stockRequestEntity from previous page
        Intent intent = getIntent();
        this.simLot = intent.getStringExtra("simLot");
        // Precondition: the entity extra is non-null, since its getters are called directly below.
        this.stockRequestEntity = (StockRequestEntity) intent.getSerializableExtra("stockTransferRequest");
        this.stockCategory = intent.getStringExtra("stock_type");
        // A missing category becomes empty so the equalsIgnoreCase calls below don't throw; no
        // branch then matches, and the layout's own titles stay.
        if (stockCategory == null) {
            stockCategory = "";
        }

        // Populate Data
        tvNextLevel.setText(stockRequestEntity.getDealerDownline());
        tvRange.setText(String.format("%s - %s", stockRequestEntity.getFromRange(), stockRequestEntity.getToRange()));

        // The quantity is recomputed from the range strings rather than read from the entity's
        // quantity; e.g. "00001000" to "00001500" parses to 1000 and 1500 and shows 501.
        long firstRange = TransferAc.getNumberFromString(stockRequestEntity.getFromRange());
        long lastRange = TransferAc.getNumberFromString(stockRequestEntity.getToRange());
        long quantity = TransferAc.calculateTransferQuantity(firstRange, lastRange);
        tvQuantity.setText(String.valueOf(quantity));

        if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            tvStockTypeTitle.setText(getString(R.string.sim_type));
            tvLotTitle.setText(getString(R.string.sim_lot));
            tvRangeTitle.setText(getString(R.string.sim_range_transfer));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            tvStockTypeTitle.setText(getString(R.string.esim_type));
            tvLotTitle.setText(getString(R.string.esim_lot));
            tvRangeTitle.setText(getString(R.string.esim_range_transfer));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            tvStockTypeTitle.setText(getString(R.string.voucher_type));
            tvLotTitle.setText(getString(R.string.voucher_lot));
            tvRangeTitle.setText(getString(R.string.voucher_range_transfer));
        }

        tvStockType.setText(stockRequestEntity.getType());
        tvLot.setText(simLot);
        // Only the entity is forwarded; the lot label and category extras go no further than this
        // screen.
        btnConfirm.setOnClickListener(v -> {
            Intent confirmIntent = new Intent(this, EnterDealerPasswordAc.class);
            confirmIntent.putExtra("stockTransferRequest", stockRequestEntity);
            startActivity(confirmIntent);
        });
    }
}
