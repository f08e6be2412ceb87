/*
 * Collects a stock transfer (downline dealer, type, lot and number range) for SIM, eSIM or voucher
 * stock and hands it to TransferSummaryAc. onCreate reads an InventoryStockViewModel from the
 * "inventory" extra, labels the screen by its stock category and restores any type and lot already
 * selected. Tapping a row opens a search screen with the view model. onActivityResult stores the
 * picked index back into the view model and updates the text views; choosing a lot fills the range
 * fields and the allowed bounds. Both range fields recompute the quantity on every edit, and
 * submit checks the fields and the lot bounds before building a StockRequestEntity.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.CustomEditText;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockRequestEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransferAc extends BaseActivity {

    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.tvNextLevel)
    TextView tvNextLevel;
    @BindView(R.id.tvSimType)
    TextView tvSimType;
    @BindView(R.id.tvSimLot)
    TextView tvSimLot;
    @BindView(R.id.etFirstRange)
    CustomEditText etFirstRange;
    @BindView(R.id.etLastRange)
    CustomEditText etLastRange;
    @BindView(R.id.tvSimTypeTitle)
    TextView tvSimTypeTitle;
    @BindView(R.id.tvSimLotTitle)
    TextView tvSimLotTitle;
    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode;
    @BindView(R.id.tvTransferQty)
    TextView tvTransferQty;
    @BindView(R.id.tvSimRange)
    TextView tvSimRange;
    @BindView(R.id.tvSimRangeTitle)
    TextView tvSimRangeTitle;

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which search
     * screen answered.
     */
    static final int DOWNLINE_REQ_CODE = 1;
    private static final int TYPE_REQ_CODE = 2;
    private static final int LOT_REQ_CODE = 3;

    InventoryStockViewModel inventoryStockViewModel;
    List<String> downlineList;      // List of downlines
    List<String> simTypeList;       // List of SIM types
    List<String> simLotList = new ArrayList<>();        // List of SIM lot (initialize to avoid null pointer exception)
    String simLotHint = "", simTypeHint = "";   // Use to show Spinner Hint
    String stockCategory;
    /**
     * Numeric bounds of the selected lot, parsed in populateSimLotEditText; both stay 0 until a
     * lot is parsed, and isValidLot checks the typed range against them.
     */
    long allowedStartRange, allowedEndRange;
    /**
     * Written by isValidLot as a side effect each time it runs.
     */
    long transferQuantity;

    /**
     * Set while the invalid-range dialog is open so repeated Back or Done events don't open
     * further dialogs; it is cleared in the dialog's confirm callback.
     */
    boolean dialogShowing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_transfer);
        ButterKnife.bind(this);

        // Shows the logged-in dealer as the source; when the username is null the layout's default
        // text stays.
        String dealerCode = EvvoDexDealer
            .getInstance()
            .getUsername(this);
        if (dealerCode != null) {
            tvFromDealerCode.setText(dealerCode);
        }
        // Precondition: the caller must put a non-null view model under "inventory", since it is
        // dereferenced straight away.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("inventory");
        stockCategory = inventoryStockViewModel.getInventoryStockType();

        // Set screen title, hint for spinner, max length for Range
        if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            SetAppToolbarTitle(getString(R.string.sim_transfer));
            tvSimTypeTitle.setText(getString(R.string.sim_type));
            tvSimLotTitle.setText(getString(R.string.sim_lot));
            tvSimRangeTitle.setText(getString(R.string.sim_range_transfer));
            // SIM and eSIM show the range row and limit both range fields to 8 characters; the
            // voucher branch below skips this call and hides the row instead.
            setSimRangeMaxLength();

            simTypeHint = getString(R.string.spinner_sim_type_hint);
            simLotHint = getString(R.string.spinner_sim_lot_hint);

        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            SetAppToolbarTitle(getString(R.string.esim_transfer));
            tvSimTypeTitle.setText(getString(R.string.esim_type));
            tvSimLotTitle.setText(getString(R.string.esim_lot));
            tvSimRangeTitle.setText(getString(R.string.esim_range_transfer));
            setSimRangeMaxLength();

            simTypeHint = getString(R.string.spinner_esim_type_hint);
            simLotHint = getString(R.string.spinner_esim_lot_hint);

        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            SetAppToolbarTitle(getString(R.string.voucher_transfer));
            tvSimTypeTitle.setText(getString(R.string.voucher_type));
            tvSimLotTitle.setText(getString(R.string.voucher_lot));
            tvSimRangeTitle.setText(getString(R.string.voucher_range_transfer));
            tvSimRange.setVisibility(View.GONE);            // hidden for voucher

            simTypeHint = getString(R.string.spinner_voucher_type_hint);
            simLotHint = getString(R.string.spinner_voucher_lot_hint);
        }

        // Populate data for the spinner
        downlineList = inventoryStockViewModel.getDealerDownLineList();
        // Indexes stored in the view model refer to positions in these lists.
        simTypeList = inventoryStockViewModel.getSimTypeList();

        // SIM Type
        int selectedSimTypeIndex = inventoryStockViewModel.getSelectedTypeIndex();
        // The lot list is only read once a type index is set, here and in onActivityResult; with
        // no type selected, simLotList stays the empty list it was initialised with.
        if (selectedSimTypeIndex != -1) {       // have data to display
            simLotList = inventoryStockViewModel.getSimLotList();
            tvSimType.setText(simTypeList.get(selectedSimTypeIndex));
        } else {
            tvSimType.setText(simTypeHint);
        }
        // SIM Lot
        int selectedSimLotIndex = inventoryStockViewModel.getSelectedLotIndex();
        if (selectedSimLotIndex != -1) {       // have data to display
            String selectedSimLot = simLotList.get(selectedSimLotIndex);
            tvSimLot.setText(selectedSimLot);
            // Restoring a lot also refills the range fields and the allowed bounds, the same as
            // picking it does.
            populateSimLotEditText(selectedSimLot);
        } else {
            tvSimLot.setText(simLotHint);
        }

        //validate edittext
        validateEditText(etFirstRange);
        // Back and Done on either range field re-run the lot check; see validateEditText.
        validateEditText(etLastRange);

    }

    @OnClick(R.id.rlNextLevel)
    void onNextLevelSelect() {
        // Each picker receives the whole view model under "data"; onActivityResult reads the
        // choice back from the "result" string extra.
        Intent intent = new Intent(this, SearchDownlineAc.class);
        intent.putExtra("data", inventoryStockViewModel);
        startActivityForResult(intent, DOWNLINE_REQ_CODE);
    }

    @OnClick(R.id.rlSimType)
    void onSimTypeSelect() {
        Intent intent = new Intent(this, SearchSimTypeAc.class);
        intent.putExtra("data", inventoryStockViewModel);
        startActivityForResult(intent, TYPE_REQ_CODE);
    }

    @OnClick(R.id.rlSimLot)
    void onSimLotSelect() {
        Intent intent = new Intent(this, SearchSimLotAc.class);
        intent.putExtra("data", inventoryStockViewModel);
        startActivityForResult(intent, LOT_REQ_CODE);
    }

    /**
     * Runs on every change to the first field, whether typed or set by setText, and pairs it with
     * the current last value; empty or non-numeric text counts as 0. E.g. first "10" with last
     * "50" shows 41.
     */
    @OnTextChanged(value = R.id.etFirstRange, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onFirstRangeTextChanged(CharSequence s) {
        try {
            long firstRange = getNumberFromString(s.toString());
            long lastRange = etLastRange.getText().toString().isEmpty() ? 0 :
                getNumberFromString(etLastRange.getText().toString());
            long calculatedQuantity = calculateTransferQuantity(firstRange, lastRange);
            tvTransferQty.setText(String.valueOf(calculatedQuantity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of onFirstRangeTextChanged for the last field, so the quantity follows whichever
     * field changes; e.g. last "5" with first "10" shows -5.
     */
    @OnTextChanged(value = R.id.etLastRange, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onLastRangeTextChanged(CharSequence s) {
        try {
            long lastRange = getNumberFromString(s.toString());
            long firstRange = etFirstRange.getText().toString().isEmpty() ? 0 :
                getNumberFromString(etFirstRange.getText().toString());
            long calculatedQuantity = calculateTransferQuantity(firstRange, lastRange);
            tvTransferQty.setText(String.valueOf(calculatedQuantity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnConfirm)
    void submit() {
        // Checks run in order: all fields filled and every picker chosen first, then the range
        // against the lot bounds, so the lot message only appears for complete input.
        if (!isValidInput()) {
            openCustomDialog(null, getString(R.string.attention),
                getString(R.string.invalid_transfer_details), getDrawable(R.drawable.ic_warning));
            return;
        }

        if (!isValidLot()) {
            showInvalidLotDialog();
            return;
        }
        // The entity takes the visible texts as they are, so leading zeros in the range and the
        // displayed quantity string reach the summary unchanged.
        Intent intent = new Intent(this, TransferSummaryAc.class);

        // StockRequestEntity
        StockRequestEntity stockRequestEntity = new StockRequestEntity();
        stockRequestEntity.setFromRange(etFirstRange.getText().toString());
        stockRequestEntity.setToRange(etLastRange.getText().toString());
        stockRequestEntity.setDealerDownline(tvNextLevel.getText().toString());
        stockRequestEntity.setType(tvSimType.getText().toString());
        stockRequestEntity.setProductType(inventoryStockViewModel.getInventoryType(this));
        stockRequestEntity.setStockCategory(stockCategory);     // Stock Category: SIM, eSIM or Voucher
        stockRequestEntity.setLot(tvSimLot.getText().toString());
        stockRequestEntity.setQuantity(tvTransferQty.getText().toString());

        // Pass data to summary screen
        intent.putExtra("stockTransferRequest", stockRequestEntity);
        intent.putExtra("simLot", tvSimLot.getText().toString());  // used in summary page
        intent.putExtra("stock_type", stockCategory);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, missing data and an empty result all leave the current selections
        // untouched.
        if (resultCode != RESULT_OK) {     // Return selected data as Intent
            return;
        }
        if (data == null) {
            return;
        }

        String result = data.getStringExtra("result");
        if (isNullOrEmpty(result)) {
            return;
        }

        switch (requestCode) {
            case DOWNLINE_REQ_CODE:   // Select Dealer Downline
                try {
                    // indexOf returns -1 for a value not in the list, and that -1 is stored as is;
                    // -1 is also what onCreate reads as no selection.
                    int downlineIndex = downlineList.indexOf(result);
                    inventoryStockViewModel.setSelectedDealerDownLineIndex(downlineIndex);
                    tvNextLevel.setText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TYPE_REQ_CODE:   // Select SIM Type
                try {
                    int simTypeIndex = simTypeList.indexOf(result);
                    inventoryStockViewModel.setSelectedTypeIndex(simTypeIndex);
                    simLotList = inventoryStockViewModel.getSimLotList();   // refresh data

                    tvSimType.setText(result);
                    tvSimLot.setText(simLotHint); // Set Text to Hint Text, so it will reselect the SIM Lot before proceed
                    // Clearing both fields fires their text watchers: with a previous range
                    // 1000-2000, clearing the first briefly shows 2001, then clearing the last
                    // gives calculateTransferQuantity(0, 0) = 0.
                    etFirstRange.setText("");
                    etLastRange.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case LOT_REQ_CODE:    // Select SIM Lot
                try {
                    // Looks the lot up in the list refreshed when the type was chosen; with the
                    // empty initial list the index is -1.
                    int lotIndex = simLotList.indexOf(result);
                    inventoryStockViewModel.setSelectedLotIndex(lotIndex);
                    tvSimLot.setText(result);      // Display Lot selected
                    populateSimLotEditText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Expects a lot label of the form "start - end"; e.g. "00001000 - 00002000" gives bounds 1000
     * and 2000 and fills the fields with the zero-padded texts. Without the separator lotBounds[1]
     * throws, which is caught after allowedStartRange has already been set.
     */
    private void populateSimLotEditText(String result) {
        try {
            String[] lotBounds = result.split(" - ");
            allowedStartRange = getNumberFromString(lotBounds[0]);
            allowedEndRange = getNumberFromString(lotBounds[1]);

            // Populate the allowed range to Edittext (as in the lot, keeping leading zeros)
            etFirstRange.setText(lotBounds[0]);
            // Each setText fires that field's text watcher, so the quantity is recomputed; after
            // this second call it reads 1001 for the example above.
            etLastRange.setText(lotBounds[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks presence: all three texts non-empty and no picker still showing the
     * please-select text; numeric limits are left to isValidLot.
     */
    private boolean isValidInput() {
        boolean validInput = false;
        try {
            if (!isNullOrEmpty(etFirstRange.getText().toString()) &&
                !isNullOrEmpty(etLastRange.getText().toString()) &&
                !isNullOrEmpty(tvTransferQty.getText().toString()) &&
                isValidSpinnerValue(tvNextLevel.getText()) &&
                isValidSpinnerValue(tvSimType.getText()) &&
                isValidSpinnerValue(tvSimLot.getText())) {
                validInput = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validInput;
    }

    private boolean isValidSpinnerValue(final Object value) {
        // Rejects values that still show the "please select" hint text
        return (value != null && !value.toString().contains(getString(R.string.please_select)));
    }

    //validate transfer quantity according to sim lot from-to
    private boolean isValidLot() {
        // Accepts the range only if the quantity is above 0 and both ends lie inside the lot
        // bounds; e.g. lot 1000-2000 accepts 1000-1500 (501) but rejects 900-1500 and 1500-1400
        // (-100). Any exception yields false.
        boolean validLot = false;
        try {
            long firstRange = getNumberFromString(etFirstRange.getText().toString());
            long lastRange = getNumberFromString(etLastRange.getText().toString());
            transferQuantity = calculateTransferQuantity(firstRange, lastRange);

            if (transferQuantity <= 0
                || firstRange < allowedStartRange
                || lastRange > allowedEndRange) {
                return false;
            }
            validLot = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validLot;
    }

    /* Calculate number of transferring SIM card
     *  e.g: Sim first range: 10, last range: 50, the quantity transferred is 41 SIMs
     *  Formula: (lastRange - firstRange) + 1
     */
    public static long calculateTransferQuantity(final long firstRange, final long lastRange) {
        // A negative difference is returned without the +1: first 50, last 10 gives -40.
        // isValidLot rejects any result that is not above 0.
        long returnAmount;

        // Return transfer quantity = 0 if first range & last range have value "0"
        if (firstRange == 0 && lastRange == 0) {
            return 0;
        }

        // Other cases with a zero bound still use the formula: first 0, last 5 gives 6.
        returnAmount = lastRange - firstRange;

        if (returnAmount >= 0) {
            returnAmount += 1;
        }

        return returnAmount;
    }

    // Set maximum SIM Range length
    private void setSimRangeMaxLength() {
        // Called only for SIM and eSIM, and also re-shows the range row. setFilters replaces any
        // filters the fields already had with this single 8-character limit.
        tvSimRange.setVisibility(View.VISIBLE);
        int simMaxLength = 8;
        InputFilter[] rangeMaxLength = new InputFilter[]{
            new InputFilter.LengthFilter(simMaxLength)
        };

        etFirstRange.setFilters(rangeMaxLength);
        etLastRange.setFilters(rangeMaxLength);
    }

    /**
     * Shared with TransferSummaryAc. Empty text and text Long.parseLong rejects (letters, spaces,
     * values beyond the long range) both give 0 instead of throwing; the value itself must not be
     * null.
     */
    public static long getNumberFromString(String value) {
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Chooses the message by stock category, leaving it empty if none matches. The dialogShowing
     * guard keeps a single dialog open even when Back and Done both trigger the check.
     */
    private void showInvalidLotDialog(){
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        String errorMessage = "";
        if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            errorMessage = getString(R.string.invalid_sim_transfer_range);
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            errorMessage = getString(R.string.invalid_esim_transfer_range);
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            errorMessage = getString(R.string.invalid_voucher_transfer_range);
        }
        showDialogboxWithListener(getString(R.string.attention), errorMessage, getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog d) {
                dialogShowing = false;
                d.dismiss();
            }

            @Override
            public void onCancelClick(Dialog d) {
                d.dismiss();
            }
        });
    }

    /**
     * Adds listeners that re-run isValidLot when the field gets the Back key or the keyboard's
     * Done action. Both return false, so the event still gets its normal handling; for example,
     * Done still closes the keyboard.
     */
    private void validateEditText(CustomEditText editText){

        //check for valid lot when user press back for edittext
        editText.setOnKeyListener((v, keyCode, event) -> {
            // The key listener sees both the press and the release of Back, so the check can run
            // twice; dialogShowing limits that to one dialog.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!isValidLot()) {
                    showInvalidLotDialog();
                }
            }
            return false;
        });

        //check for valid lot when user press "Done" button for edittext
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if (!isValidLot()) {
                    showInvalidLotDialog();
                }
            }
            return false;
        });
    }
}
