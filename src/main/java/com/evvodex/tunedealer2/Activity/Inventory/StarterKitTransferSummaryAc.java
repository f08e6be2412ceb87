/*
 * Shows the final summary of a starter-kit transfer and builds the transfer request. onCreate
 * reads the kit, package quantity, required SIM quantity, downline and an optional list of
 * selected SIM ranges from the intent, then fills the views. SimRangeAdapter reports range edits
 * through a callback that swaps in new lists and recomputes the total. Transfer is allowed only
 * when the summed range count equals requiredSimQuantity and no range is flagged invalid. It then
 * fills stockTransferEntity, hands it to the password screen, and passes RESULT_OK back to its own
 * caller after a retransfer.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeAdapter;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.UpdateStarterKitInventoryStockTransferEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.List;

public class StarterKitTransferSummaryAc extends BaseActivity {

    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode;
    @BindView(R.id.tvNextLevel)
    TextView tvNextLevel;
    @BindView(R.id.tvStarterKit)
    TextView tvStarterKit;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.tvComeWith)
    TextView tvComeWith;
    @BindView(R.id.llSimRange)
    LinearLayout llSimRange;
    @BindView(R.id.tvTotalQuantity)
    TextView tvTotalQuantity;
    @BindView(R.id.rvSimRange)
    RecyclerView rvSimRange;
    @BindView(R.id.btnTransfer)
    Button btnTransfer;

    /**
     * Time of the last accepted Transfer tap; taps within 1200 ms of it are ignored.
     */
    private long mLastClickTime = 0;

    int packageQuantity = 0;
    StarterKitEntity starterKit;
    String downlineId;

    /**
     * The sum of counts over selectedList, recomputed by calculateTotalSimQuantity and compared
     * with requiredSimQuantity.
     */
    private int selectedQuantity = 0;
    /**
     * Defaults to 0 when the extra is absent, as when arriving from proceedToSummary. An empty
     * range selection then also totals 0 and passes the match check.
     */
    int requiredSimQuantity = 0;
    /**
     * One flag per range, shared with the adapter; any true value blocks the transfer.
     */
    private List<Boolean> invalidList = new ArrayList<>();
    List<InventoryEntity> selectedList = new ArrayList<>();
    UpdateStarterKitInventoryStockTransferEntity stockTransferEntity = new UpdateStarterKitInventoryStockTransferEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_starter_kit_transfer_detail);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.summary_title));

        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }
        packageQuantity = getIntent().getIntExtra("packageQuantity", 0);
        requiredSimQuantity = getIntent().getIntExtra("requiredSimQuantity", 0);
        if (getIntent().getSerializableExtra("selectedRange") != null) {
            selectedList = (List<InventoryEntity>) getIntent().getSerializableExtra("selectedRange");
        }

        if (getIntent().getStringExtra("downlineId") != null) {
            downlineId = getIntent().getStringExtra("downlineId");
        }

        // Must run after the extras are read. It needs starterKit to be non-null.
        populateData();

        // With no ranges the section is hidden and selectedQuantity stays 0.
        if (!selectedList.isEmpty()) {
            llSimRange.setVisibility(View.VISIBLE);
            calculateTotalSimQuantity();
        } else {
            llSimRange.setVisibility(View.GONE);
        }

        // The adapter receives the same list objects; its callback may replace them with new ones,
        // and the totals follow.
        rvSimRange.setAdapter(new SimRangeAdapter(this, selectedList, invalidList,
                new SimRangeAdapter.calculateQuantityCallback() {
                    @Override
                    public void onCalculateQuantity(List<InventoryEntity> selectedList, List<Boolean> invalidList) {
                        StarterKitTransferSummaryAc.this.selectedList = selectedList;
                        StarterKitTransferSummaryAc.this.invalidList = invalidList;
                        calculateTotalSimQuantity();
                    }
                }));
        rvSimRange.setNestedScrollingEnabled(false);
        rvSimRange.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    void populateData() {
        String username = EvvoDexDealer.getInstance().getUsername(this);
        if (username != null) {
            tvFromDealerCode.setText(username);
        }
        if (downlineId != null) {
            tvNextLevel.setText(downlineId);
        }
        tvStarterKit.setText(starterKit.getPackageName());
        tvQuantity.setText(String.valueOf(packageQuantity));

        tvComeWith.setText(parseItemComeWith());
    }

    /**
     * Builds one line per kit item, joined by newlines, with each quantity scaled by
     * packageQuantity. An item with quantity 2 and 3 packages shows "(x6)". A kit with no items
     * yields an empty string.
     */
    String parseItemComeWith() {
        String itemComeWith = "";

        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo item : starterKit.getStarterKitItemVoList()) {
            if (itemComeWith.isEmpty()) {
                itemComeWith = item.getName() + " (x" + (item.getQuantity() * packageQuantity) + ")";
            } else {
                itemComeWith = itemComeWith + "\n" + item.getName() + " (x" + (item.getQuantity() * packageQuantity) + ")";
            }
        }
        return itemComeWith;
    }

    /**
     * Resets the total before summing, so repeated callbacks do not add up; ranges with counts 10
     * and 5 give 15. Each pass also appends one false flag per range to invalidList.
     */
    void calculateTotalSimQuantity() {
        selectedQuantity = 0;
        for (InventoryEntity item : selectedList) {
            selectedQuantity = selectedQuantity + item.getCount();
            invalidList.add(false);
        }

        tvTotalQuantity.setText(getResources().getString(R.string.qty_to_transfer) + ": " + String.valueOf(selectedQuantity));
    }

    @OnClick(R.id.btnTransfer)
    void transferPressed() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // For example, a required quantity of 20 with 15 selected shows the mismatch dialog with
        // 20 in its message and sends nothing.
        if (selectedQuantity != requiredSimQuantity) {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.attention),
                    String.format(getResources().getString(R.string.sim_quantity_not_match), String.valueOf(requiredSimQuantity)),
                    getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
        } else if (invalidList.contains(true)) {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.attention),
                    getResources().getString(R.string.invalid_sim_transfer_range),
                    getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
        } else {
            // The request carries the package quantity, kit id, target downline, selected ranges
            // and package name for the password screen.
            stockTransferEntity.setQuantity(packageQuantity);
            stockTransferEntity.setStarterKitInventoryId(starterKit.getId());
            stockTransferEntity.setToDealer(downlineId);
            stockTransferEntity.setStockTransferStarterKitSimList(selectedList);
            stockTransferEntity.setPackageName(starterKit.getPackageName());
            Intent intent = new Intent(StarterKitTransferSummaryAc.this, EnterDealerPasswordAc.class);
            intent.putExtra("starterKitTransferEntity", stockTransferEntity);
            // When launched with a "stockTransferStarterKitInventoryId", the flow is a retransfer.
            // The id is forwarded, and the result is awaited so this screen can close on success.
            if (getIntent().getStringExtra("stockTransferStarterKitInventoryId") != null) {
                intent.putExtra("stockTransferStarterKitInventoryId", getIntent().getStringExtra("stockTransferStarterKitInventoryId"));
                startActivityForResult(intent, StockTransferHistoryDetailAc.RETRANSFER_STARTER_KIT);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Only a successful RETRANSFER_STARTER_KIT result closes this screen, passing RESULT_OK up to
     * the screen that opened it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == StockTransferHistoryDetailAc.RETRANSFER_STARTER_KIT) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
