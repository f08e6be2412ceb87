/*
 * Collects a starter-kit transfer from the signed-in dealer to one downline dealer. The screen is
 * filled from the launching intent: the chosen kit, the list of kits and a serialized inventory
 * view model. The downline and the kit can be picked again through child screens, whose results
 * arrive in onActivityResult and update the shared fields starterKit and tvNextLevel. Confirm
 * validates the form first. When the kit holds "sim card" or "esim" items, the needed count is
 * checked against live inventory before moving on: physical SIMs go to range selection, while
 * eSIMs and kits without SIM items go straight to the summary screen.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeSelectionAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.ItemAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarterKitTransferAc extends BaseActivity {

    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode;
    @BindView(R.id.rlNextLevel)
    RelativeLayout rlNextLevel;
    @BindView(R.id.tvNextLevel)
    TextView tvNextLevel;
    @BindView(R.id.rlStarterKit)
    RelativeLayout rlStarterKit;
    @BindView(R.id.tvStarterKit)
    TextView tvStarterKit;
    @BindView(R.id.etQuantity)
    EditText etQuantity;
    @BindView(R.id.tvAvailableQuantity)
    TextView tvAvailableQuantity;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Defaults to an empty list and is replaced by the "starterKitList" extra when present; it is
     * handed to the kit picker so the user can choose a different kit.
     */
    List<StarterKitEntity> starterKitList = new ArrayList<>();
    /**
     * The currently selected kit; it is read by checkFields, onConfirmPressed and
     * proceedToSummary, and replaced when a PICK_STARTER_KIT result arrives.
     */
    StarterKitEntity starterKit;
    /**
     * The instance created here is overwritten in onCreate by the "inventory" extra. That instance
     * is forwarded to the downline search and receives the chosen downline index.
     */
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();
    /**
     * Used only to map the downline text returned by the search screen back to its position.
     */
    List<String> downlineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_starter_kit_transfer);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.starter_kit_transfer));

        String username = EvvoDexDealer.getInstance().getUsername(this);
        if (username != null) {
            tvFromDealerCode.setText(username);
        }

        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
            tvStarterKit.setText(starterKit.getPackageName());
        }

        if (getIntent().getSerializableExtra("starterKitList") != null) {
            starterKitList = (List<StarterKitEntity>) getIntent().getSerializableExtra("starterKitList");
        }

        // Unlike the kit extras, the "inventory" extra is read without a null check, so the caller
        // must supply it before the next line reads its downline list.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("inventory");
        downlineList = inventoryStockViewModel.getDealerDownLineList();

        // This needs starterKit to be set, so the "starterKit" extra is effectively required as
        // well.
        tvAvailableQuantity.setText(getText(R.string.available_stock_quantity) + " " + String.valueOf(starterKit.getQuantity()));

        // Starts at 1 so the field already passes the quantity check whenever the kit has at least
        // one unit in stock.
        etQuantity.setText("1");
    }

    /**
     * Checks run in a fixed order, downline first and then quantity. Only the first failure shows
     * its attention dialog, and the method then returns false.
     */
    boolean checkFields() {
        // Showing the hint text counts as no selection, the same as an empty label.
        if (tvNextLevel.getText().toString().isEmpty() || tvNextLevel.getText().toString().equalsIgnoreCase(getString(R.string.spinner_next_level_hint))) {
            showDialogboxWithListener(getString(R.string.attention), getResources().getString(R.string.no_downline),
                    getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
            return false;
        }

        // The empty check short-circuits before parseInt. The valid range is 1 to the kit's stock,
        // so with a stock of 5, "0" and "6" fail and "3" passes.
        if (Common.isNullOrEmpty(etQuantity.getText().toString()) || Integer.parseInt(String.valueOf(etQuantity.getText())) > starterKit.getQuantity()
                || Integer.parseInt(String.valueOf(etQuantity.getText())) <= 0) {
            showDialogboxWithListener(getString(R.string.attention), getResources().getString(R.string.invalid_quantity),
                    getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
            return false;
        }

        return true;
    }

    /**
     * The search screen answers under TransferAc.DOWNLINE_REQ_CODE with the chosen downline in the
     * "result" extra.
     */
    @OnClick(R.id.rlNextLevel)
    void onNextLevelSelect() {
        Intent intent = new Intent(this, SearchDownlineAc.class);
        intent.putExtra("data", inventoryStockViewModel);
        startActivityForResult(intent, TransferAc.DOWNLINE_REQ_CODE);
    }

    /**
     * The picker answers under KEY.PICK_STARTER_KIT with the new kit in the "starterKit" extra.
     */
    @OnClick(R.id.rlStarterKit)
    void onStarterKitSelect() {
        Intent intent = new Intent(this, StarterKitActivity.class);
        intent.putExtra("starterKitList", (Serializable) starterKitList);
        intent.putExtra("repickStarterKit", true);
        startActivityForResult(intent, KEY.PICK_STARTER_KIT);
    }

    @OnClick(R.id.btnConfirm)
    void onConfirmPressed() {
        if (checkFields()) {
            int itemCount = 0;
            String simType = "";
            // Adds up the per-package quantities of items typed "sim card" or "esim"
            // (case-insensitive). simType keeps the type of the last matching item, so a kit with
            // both types counts both but checks stock only for the later one.
            for (OrderHistory.OrderHistoryEntity.StarterKitItemVo item : starterKit.getStarterKitItemVoList()) {
                if (item.getType().equalsIgnoreCase("sim card")) {
                    itemCount = itemCount + item.getQuantity();
                    simType = "sim card";
                } else if (item.getType().equalsIgnoreCase("esim")) {
                    itemCount = itemCount + item.getQuantity();
                    simType = "esim";
                }
            }

            // The total needed is SIMs per package times packages; for example, 2 SIM cards per
            // kit and a quantity of 3 gives 6.
            int totalCount = itemCount * Integer.parseInt(String.valueOf(etQuantity.getText()));
            if (!simType.isEmpty() && totalCount > 0) {
                // The anonymous Runnable needs an effectively final copy of simType.
                String finalSimType = simType;
                checkSimAvailability(simType, totalCount, new Runnable() {
                    @Override
                    public void run() {
                        if (finalSimType.equalsIgnoreCase("sim card")) {
                            // Physical SIMs need specific ranges chosen, so the kit, downline and
                            // package quantity are passed to the range-selection screen instead of
                            // the summary.
                            Intent intent = new Intent(StarterKitTransferAc.this, SimRangeSelectionAc.class);
                            intent.putExtra("transferStarterKit", true);
                            intent.putExtra("starterKit", starterKit);
                            intent.putExtra("downlineId", tvNextLevel.getText().toString());
                            intent.putExtra("packageQuantity", Integer.parseInt(String.valueOf(etQuantity.getText())));
                            startActivity(intent);
                        } else {
                            // esim
                            proceedToSummary();
                        }
                    }
                });
            } else {
                proceedToSummary();
            }
        }
    }

    /**
     * No "selectedRange" or "requiredSimQuantity" extras are sent, so the summary screen sees an
     * empty range list and a required quantity of 0.
     */
    private void proceedToSummary() {
        Intent intent = new Intent(StarterKitTransferAc.this, StarterKitTransferSummaryAc.class);
        intent.putExtra("starterKit", starterKit);
        intent.putExtra("downlineId", tvNextLevel.getText().toString());
        intent.putExtra("packageQuantity", Integer.parseInt(String.valueOf(etQuantity.getText())));
        startActivity(intent);
    }

    /**
     * The inventory request is asynchronous. The runnable runs only when the call succeeds and
     * stock is enough; an unsuccessful response does nothing. For example, needing 6 with 4 in
     * stock shows the buy-now dialog.
     */
    private void checkSimAvailability(String simType, int requiredQuantity, final Runnable runnable) {
        InventoryAPI.getInventoryListAPI(this, (isSuccess, resp, error) -> {
            if (isSuccess) {
                // Any type other than "sim card" is checked against the eSIM count.
                int simCount = simType.equalsIgnoreCase("sim card") ? resp.getSimCount() : resp.getEsimCount();
                if (simCount >= requiredQuantity) {
                    runnable.run();
                } else {
                    showCustomDialogBox(getString(R.string.buy_now), getString(R.string.dismiss), getString(R.string.failed),
                            simType.equalsIgnoreCase("sim card") ?
                            getString(R.string.sim_insufficient_for_transfer) :
                            getString(R.string.e_sim_insufficient_for_transfer),
                            getDrawable(R.drawable.ic_failed), true, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    pushToPurchaseSim(simType);
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    /**
     * simType is "sim card" or "esim"; any other value leaves productType empty and sets no title.
     */
    private void pushToPurchaseSim(String simType) {
        Intent intent = new Intent(this, ItemAc.class);
        String productType = "";

        if (simType.equalsIgnoreCase("sim card")) {
            productType = "SIMCARD";
            intent.putExtra("title", getString(R.string.inventory_sim_card));
        } else  if (simType.equalsIgnoreCase("esim")) {
            productType = "ESIM";
            intent.putExtra("title", getString(R.string.inventory_esim));
        }
        intent.putExtra("productType", productType);
        // The purchase screen is started under STOCK_TRANSFER_PURCHASE; this activity's
        // onActivityResult has no branch for that code, so its result is not acted on.
        intent.putExtra("backToTransferHistory", true);
        startActivityForResult(intent, StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; anything else leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == TransferAc.DOWNLINE_REQ_CODE) {
                try {
                    String selectedDownline = data.getStringExtra("result");
                    if (isNullOrEmpty(selectedDownline)) {
                        return;
                    }
                    // indexOf returns -1 when the text is not in downlineList, and that -1 is what
                    // gets stored as the selected index.
                    int selectedIndex = downlineList.indexOf(selectedDownline);
                    inventoryStockViewModel.setSelectedDealerDownLineIndex(selectedIndex);
                    tvNextLevel.setText(selectedDownline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == KEY.PICK_STARTER_KIT) {
                // Swapping the kit refreshes the stock label, but the typed quantity is not
                // rechecked until Confirm runs checkFields again.
                starterKit = (StarterKitEntity) data.getSerializableExtra("starterKit");
                tvStarterKit.setText(starterKit.getPackageName());
                tvAvailableQuantity.setText(getText(R.string.available_stock_quantity) + " " + String.valueOf(starterKit.getQuantity()));
            }
        }
    }
}
