/*
 * Shows a dealer's inventory as one card per category and opens a detail screen for the card that
 * is tapped. onCreate picks the category labels from one of two string arrays, depending on the
 * role's starter kit permissions. It then asks for the stock list and the inventory list, and
 * attaches the adapter; a swipe refresh and onResume repeat these requests. Inventory replies fill
 * fields with per-category counts, maps grouped by type and plain lists, and then rebind every
 * row. InventoryAdapter matches each row's label against category strings to choose its icon,
 * count and click target. Taps pack the matching data into an Intent for QRCodeSharingAc,
 * StarterKitActivity or InventoryStockAc.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.SoftPinEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.Stock;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryAc extends BaseActivity {

    @BindView(R.id.rvInventory)
    RecyclerView rvInventory;

    @BindView(R.id.cvStockHistory)
    CardView cvStockHistory;

    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    /**
     * inventoryCategoryList holds one label per adapter row and is fixed in onCreate;
     * dealerDownLineList comes from the latest inventory reply and is passed on to the detail
     * screens.
     */
    List<String> inventoryCategoryList, dealerDownLineList;
    /**
     * These maps start out empty, so rows bound before the first reply still get a non-null map. A
     * reply replaces each map only when its matching list is non-null.
     */
    Map<String, List<InventoryEntity>> simCardInventory = new HashMap<>();
    Map<String, List<InventoryEntity>> eSimInventory = new HashMap<>();
    Map<String, List<InventoryEntity>> voucherInventory = new HashMap<>();

    /**
     * Read at click time, so a tap always sends whatever list the latest reply left here.
     */
    List<StarterKitEntity> starterKitInventoryList = new ArrayList<>();
    List<SoftPinEntity> softPinInventoryList = new ArrayList<>();

    List<Stock.StockEntity> pendingStockList;

    /**
     * All counts start at 0, so the cards show 0 until a reply arrives. counter adds one for each
     * pending stock entry with status TS in every successful stock reply.
     */
    int simCardInventoryQty, eSimInventoryQty, voucherInventoryQty, softPinInventoryQty, starterKitInventoryQty, counter = 0;


    /**
     * The holder last bound to the soft pin row, so an inventory reply can update that card
     * directly.
     */
    InventoryViewHolder softPinHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inventory);
        SetAppToolbarTitle(getString(R.string.inventory_mgmt));
        ButterKnife.bind(this);

        // The starter kit row is listed when either permission flag is set; the array that is
        // chosen fixes the number and order of rows.
        inventoryCategoryList = (EvvoDexDealer.getInstance().getRolePermission(this).isStarterKit() || EvvoDexDealer.getInstance().getRolePermission(this).isStarterKitNormalDealer())
                ? Arrays.asList(getResources().getStringArray(R.array.inventory_item_array_with_starter_kit)) : Arrays.asList(getResources().getStringArray(R.array.inventory_item_array));

        callStockListAPI();
        callInventoryListAPI();
        rvInventory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvInventory.setAdapter(new InventoryAdapter());

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once; it does not wait for either reply.
                swRefresh.setRefreshing(false);
                callStockListAPI();
                callInventoryListAPI();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on a first launch the inventory is requested
        // twice.
        callInventoryListAPI();
    }

    @OnClick(R.id.cvStockHistory)
    void openStockTransferHistory() {
        startActivity(new Intent(this, StockTransferHistoryAc.class));
    }

    private void callStockListAPI() {
        StockInventoryAPI.getStockList(this, (isSuccess, stockList, message) -> {
            // A failed reply changes nothing, so the old pendingStockList and counter stay as they
            // were.
            if (isSuccess) {
                pendingStockList = stockList.getDealerPendingStockList();
                for (Stock.StockEntity stockEntity : pendingStockList) {
                    // The comparison ignores case, so "ts" also counts.
                    if (stockEntity.getStatus().equalsIgnoreCase("TS")) {
                        counter++;
                    }
                }
            }
        });
    }


    private void callInventoryListAPI() {
        InventoryAPI.getInventoryListAPI(this, (isSuccess, inventory, message) -> {
            // On failure every field keeps its previous value.
            if (isSuccess) {
                dealerDownLineList = inventory.getDealerDownlines();
                simCardInventoryQty = inventory.getSimCount();
                eSimInventoryQty = inventory.getEsimCount();
                voucherInventoryQty = inventory.getVoucherCount();
                softPinInventoryQty = inventory.getSoftPinCount();
                starterKitInventoryQty = inventory.getStarterKitCount();

                // Unlike the grouped lists below, the soft pin list is replaced even when the
                // reply's value is null.
                softPinInventoryList = inventory.getSoftPinList();

                if (inventory.getSimsAvailable() != null) {
                    simCardInventory = groupInventoryByType(inventory.getSimsAvailable());
                }
                if (inventory.getVouchersAvailable() != null) {
                    voucherInventory = groupInventoryByType(inventory.getVouchersAvailable());
                }
                if (inventory.getEsimsAvailable() != null) {
                    eSimInventory = groupInventoryByType(inventory.getEsimsAvailable());
                }
                if (inventory.getStarterKitInventoryList() != null) {
                    starterKitInventoryList = inventory.getStarterKitInventoryList();
                }

                boolean softPinExist = softPinInventoryList.isEmpty() ? false : true;

                // softPinHolder is only set in onBindViewHolder: a reply that comes before the
                // first layout leaves the soft pin row to the rebind below (and the next reply).
                if (softPinHolder != null) {
                // The count comes from getSoftPinCount, not from the list size; for example, a
                // count of 5 shows the total label, then 5, then the pieces label. An empty list
                // shows the no stock text instead.
                softPinHolder.tvDescription.setText(softPinExist ? String.format("%s%d %s", getString(R.string.inventory_total_amount), softPinInventoryQty, getString(R.string.pieces)) : getString(R.string.no_stock));
                softPinHolder.tvAction.setVisibility(softPinExist ? View.VISIBLE : View.GONE);
                softPinHolder.viewTvAction.setVisibility(softPinExist ? View.VISIBLE : View.GONE);
                softPinHolder.cvInventory.setClickable(softPinExist);
                }

                // Rebinding every row shows the new counts and runs the soft pin rules in
                // onBindViewHolder again.
                rvInventory.getAdapter().notifyDataSetChanged();
            }
        });
    }

    // map (simCard/Voucher/eSim)
    private Map<String, List<InventoryEntity>> groupInventoryByType(List<InventoryEntity> inventoryEntityList) {
        // Groups the entries by getType, keeping input order within each type: types A, B, A give
        // A mapped to the first and third entries and B mapped to the second. An empty input gives
        // an empty map.
        Map<String, List<InventoryEntity>> mapMergedInventory = new HashMap<>();

        int inventoryListSize = inventoryEntityList.size();
        for (int i = 0; i < inventoryListSize; i++) {
            InventoryEntity inventoryEntity = inventoryEntityList.get(i);

            String inventoryType = inventoryEntity.getType();

            if (mapMergedInventory.containsKey(inventoryType)) {
                List<InventoryEntity> mergedInventoryList = mapMergedInventory.get(inventoryType);

                if (mergedInventoryList != null) {
                    mergedInventoryList.add(inventoryEntity);
                }
            } else {
                // The singleton list is copied into an ArrayList because Collections.singletonList
                // cannot grow, and a later add for the same type would throw.
                mapMergedInventory.put(inventoryType, new ArrayList<>(Collections.singletonList(inventoryEntity)));
            }
        }

        return mapMergedInventory;
    }

    /**
     * Holds the views of one item_inventory card; ButterKnife fills them from the item view when
     * the holder is built.
     */
    public class InventoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivInventory)
        ImageView ivInventory;

        @BindView(R.id.tvInventoryTypeTitle)
        TextView tvInventoryTypeTitle;

        @BindView(R.id.tvDescription)
        TextView tvDescription;

        @BindView(R.id.cvInventory)
        CardView cvInventory;

        @BindView(R.id.llAction)
        LinearLayout llAction;

        @BindView(R.id.tvAction)
        TextView tvAction;

        @BindView(R.id.viewTvAction)
        View viewTvAction;

        public InventoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class InventoryAdapter extends RecyclerView.Adapter<InventoryViewHolder> {

        @NonNull
        @Override
        public InventoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InventoryViewHolder(getLayoutInflater().inflate(R.layout.item_inventory, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InventoryViewHolder holder, int position) {
            // Each position maps to one category label, which decides everything else this row
            // shows.
            String inventoryType = inventoryCategoryList.get(position);
            int inventoryQty = 0;
            // Stays empty for soft pin and starter kit rows, since only the sim, eSIM and voucher
            // branches replace it.
            Map<String, List<InventoryEntity>> tempGroupedInventory = new HashMap<>();
            holder.tvInventoryTypeTitle.setText(inventoryType);

            // Labels are matched case-insensitively against string resources, so the array entries
            // must match them. A label that matches none of them keeps the default icon and shows
            // 0.
            if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                holder.ivInventory.setImageDrawable(getResources().getDrawable(R.drawable.ic_inventory_sim_card_new));
                inventoryQty = simCardInventoryQty;
                tempGroupedInventory = simCardInventory;
            } else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_esim))) {
                holder.ivInventory.setImageDrawable(getResources().getDrawable(R.drawable.ic_inventory_esim_new));
                inventoryQty = eSimInventoryQty;
                tempGroupedInventory = eSimInventory;
            } else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                holder.ivInventory.setImageDrawable(getResources().getDrawable(R.drawable.ic_inventory_voucher_new));
                inventoryQty = voucherInventoryQty;
                tempGroupedInventory = voucherInventory;
            } else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                holder.ivInventory.setImageDrawable(getResources().getDrawable(R.drawable.ic_inventory_soft_pin_new));
                holder.tvAction.setText(getString(R.string.share));
                softPinHolder = holder;
                inventoryQty = softPinInventoryQty;
            } else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
                holder.ivInventory.setImageDrawable(getResources().getDrawable(R.drawable.ic_inventory_starter_kit));
                inventoryQty = starterKitInventoryQty;
            }

            // For example, a quantity of 12 gives the total label, then 12, then the pieces label;
            // the soft pin row may overwrite this text below.
            holder.tvDescription.setText(String.format("%s%s %s", getString(R.string.inventory_total_amount), inventoryQty, getString(R.string.pieces)));

            // The lambda needs an effectively final copy, since tempGroupedInventory is reassigned
            // above.
            Map<String, List<InventoryEntity>> finalTempGroupedInventory = tempGroupedInventory;
            holder.cvInventory.setOnClickListener(v -> {
                // The label is looked up again by the bound position at click time.
                if (inventoryCategoryList.get(position).equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                    Intent intent = new Intent(InventoryAc.this, QRCodeSharingAc.class);
                    // The cast works only if the list object actually implements Serializable;
                    // otherwise it throws ClassCastException here.
                    intent.putExtra("softPinList", (Serializable) softPinInventoryList);

                    startActivity(intent);

                } else if (inventoryCategoryList.get(position).equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
                    Intent intent = new Intent(InventoryAc.this, StarterKitActivity.class);

                    // For this row the grouped map is the empty one from above; the starter kit
                    // data travels in the starterKitList extra.
                    InventoryStockViewModel inventoryVM = new InventoryStockViewModel();
                    inventoryVM.setGroupedInventory(finalTempGroupedInventory);
                    inventoryVM.setDealerDownLineList(dealerDownLineList);
                    inventoryVM.setInventoryStockType(inventoryType);

                    intent.putExtra("inventory", inventoryVM);
                    intent.putExtra("starterKitList", (Serializable) starterKitInventoryList);
                    startActivity(intent);
                } else {
                    // Covers sim cards, eSIMs, vouchers and any label that matches no category.
                    InventoryStockViewModel inventoryVM = new InventoryStockViewModel();
                    inventoryVM.setGroupedInventory(finalTempGroupedInventory);
                    inventoryVM.setDealerDownLineList(dealerDownLineList);
                    inventoryVM.setInventoryStockType(inventoryType);

                    Intent intent = new Intent(InventoryAc.this, InventoryStockAc.class);
                    intent.putExtra("inventory", inventoryVM);
                    startActivity(intent);
                }

            });

            // With no soft pins, the soft pin card shows no stock and ignores taps.
            if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                boolean softPinExist = !softPinInventoryList.isEmpty();
                if (!softPinExist) {
                    holder.tvDescription.setText(getString(R.string.no_stock));
                }
                // This must come after setOnClickListener, which makes the view clickable again;
                // in this order an empty soft pin card stays untappable.
                holder.cvInventory.setClickable(softPinExist);
            }

        }

        @Override
        public int getItemCount() {
            // One row per category label, so the row count never depends on any reply.
            return inventoryCategoryList.size();
        }

    }

}
