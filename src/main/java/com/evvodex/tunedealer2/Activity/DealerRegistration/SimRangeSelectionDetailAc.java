/*
 * Checks that the SIM ranges chosen on the previous screen add up to the required quantity before
 * returning them. It reads the selectedRange list and requiredQuantity from the intent, keeps
 * invalidList with one flag per range, and shows the running total through calculateQuantity.
 * SimRangeAdapter reports edits through its callback, which swaps in the adapter's lists and
 * recomputes the total. confirmPressed returns the list with RESULT_OK only when the total matches
 * and no range is flagged invalid.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimRangeSelectionDetailAc extends BaseActivity {
    List<InventoryEntity> selectedList = new ArrayList<>();
    @BindView(R.id.rvSimRange)
    RecyclerView rvSimRange;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Sum of getCount over selectedList, recomputed by calculateQuantity.
     */
    private int selectedQuantity = 0;
    private long mLastClickTime = 0;
    /**
     * Defaults to 1 when the intent has no requiredQuantity extra; SimRangeSelectionAc sends 0
     * when it has no required quantity of its own.
     */
    private int requiredQuantity = 1;
    /**
     * Runs parallel to selectedList, so index i flags range i. This class adds only false values;
     * true values can come only from SimRangeAdapter through the callback.
     */
    private List<Boolean> invalidList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_range_selection_detail);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getResources().getString(R.string.sim_transfer));
        // Expects the selectedRange extra, a serializable list of InventoryEntity.
        selectedList = (List<InventoryEntity>) getIntent().getSerializableExtra("selectedRange");
        requiredQuantity = getIntent().getIntExtra("requiredQuantity", 1);
        // Every range starts as valid, which makes invalidList the same size as selectedList.
        if (!selectedList.isEmpty()) {
            for (InventoryEntity entity : selectedList) {
                invalidList.add(false);
            }
        }
        // Runs after ButterKnife.bind because it writes to tvQuantity.
        calculateQuantity();
        rvSimRange.setAdapter(new SimRangeAdapter(this, selectedList, invalidList, new SimRangeAdapter.calculateQuantityCallback() {
            @Override
            public void onCalculateQuantity(List<InventoryEntity> simList, List<Boolean> invalid) {
                // The adapter hands back its current lists, and the total is recomputed from them.
                selectedList = simList;
                invalidList = invalid;
                calculateQuantity();
            }
        }));
        rvSimRange.setNestedScrollingEnabled(false);
        rvSimRange.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @OnClick(R.id.btnConfirm)
    void confirmPressed() {
        // Taps within 1200 ms of the last accepted one are ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Quantity is checked before validity. Counts of 100 and 50 pass only when
        // requiredQuantity is 150; otherwise the message names the required number.
        if (selectedQuantity != requiredQuantity) {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                    getString(R.string.attention), String.format(getResources().getString(R.string.sim_quantity_not_match), String.valueOf(requiredQuantity)),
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
            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                    getString(R.string.attention), getResources().getString(R.string.invalid_sim_transfer_range),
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
            // Returns the possibly edited ranges to SimRangeSelectionAc under the selectedList
            // key.
            Intent intent = new Intent();
            intent.putExtra("selectedList", (Serializable) selectedList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Counts of 100, 20 and 5 give 125; an empty list gives 0.
     */
    void calculateQuantity() {
        selectedQuantity = 0;
        if (!selectedList.isEmpty()) {
            for (InventoryEntity entity : selectedList) {
                selectedQuantity = selectedQuantity + entity.getCount();
            }
        }
        tvQuantity.setText(getResources().getString(R.string.qty_to_transfer) + ": " + selectedQuantity);
    }
}
