/*
 * Shows one category of inventory stock, chosen by the type in the "inventory" extra, as a
 * searchable list that can be refreshed by swiping. onCreate takes the view model from the intent,
 * loads its list and attaches an adapter that renders filteredList. Typed search text narrows
 * filteredList through the view model after a 500 ms pause. A swipe reloads data through
 * InventoryAPI and regroups it by type. Tapping a row stores that row's type and lot indexes in
 * the view model and passes the view model on to TransferAc.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryStockAc extends BaseActivity {

    @BindView(R.id.rvInventoryStock) RecyclerView rvInventoryStock;
    @BindView(R.id.llInventoryStockSearchBar) LinearLayout llInventoryStockSearchBar;
    @BindView(R.id.llNoRecord) LinearLayout llNoRecord;
    @BindView(R.id.tvSearchNumber) TextView tvSearchNumber;
    @BindView(R.id.etSearchNumber) EditText etSearchNumber;
    @BindView(R.id.ivSearch) ImageView ivSearch;
    @BindView(R.id.ivClear) ImageView ivClear;
    @BindView(R.id.tvNoRecord) TextView tvNoRecord;
    @BindView(R.id.swRefresh) SwipeRefreshLayout swRefresh;

    /**
     * Holds the full list for the current stock type. filteredList is what the adapter shows: with
     * an empty search it is this same list object, otherwise it is a search result from the view
     * model.
     */
    List<InventoryEntity> inventoryEntityList = new ArrayList<>();
    List<InventoryEntity> filteredList = new ArrayList<>();
    /**
     * Overwritten in onCreate by the object from the "inventory" extra, and every later call uses
     * that object.
     */
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();
    /**
     * Runs the delayed search. Pending posts are cancelled on each keystroke, so only the latest
     * text gets searched.
     */
    private final Handler searchHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inventory_stock);
        // The caller must put a serializable InventoryStockViewModel under "inventory". If it is
        // absent this returns null and the next line throws.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("inventory");
        String inventoryType = inventoryStockViewModel.getInventoryStockType();

        SetAppToolbarTitle(inventoryType);
        // Binding comes after setContentView and before any bound view is used, because the bound
        // fields are null until this call.
        ButterKnife.bind(this);

        inventoryStockViewModel.initInventoryList();
        inventoryEntityList = inventoryStockViewModel.getInventoryList();

        // Recyclerview
        rvInventoryStock.setAdapter(new InventoryStockAdapter());

        // Labels and search bar text are set only when stock exists. Otherwise filteredList stays
        // the empty list from its initializer and the search bar is hidden below.
        if (!inventoryEntityList.isEmpty()){
            filteredList = inventoryEntityList;
            populateStockTypeString(inventoryType);
            tvSearchNumber.setText(inventoryStockViewModel.getSearchBarTitle());
            etSearchNumber.setHint(inventoryStockViewModel.getSearchBarHint());
        }

        llInventoryStockSearchBar.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        setResultVisibility();

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, so it does not follow the network call. The list
                // changes later, in the API callback.
                swRefresh.setRefreshing(false);
                callInventoryListAPI();
                // This runs before the response arrives, so it reflects the old filteredList. The
                // callback calls it again once the new data is in.
                setResultVisibility();
            }
        });
    }

    /**
     * Check stock type and populate data accordingly
     * @param inventoryType Type of stock eg. SIM, Voucher
     */
    void populateStockTypeString(String inventoryType){
        // All four values stay empty strings when the type matches none of the three resources,
        // and those empty strings are still written to the view model.
        String stockType = "";

        String lotString = "";
        String searchTitle = "";
        String searchHint = "";

        // Matching is case-insensitive against localized resource strings, so the type from the
        // intent must use the same text as these resources.
        if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_sim_card))){
            stockType = getString(R.string.sim_type);
            lotString = getString(R.string.sim_lot);
            searchTitle = getString(R.string.inventory_sim_search_title);
            searchHint = getString(R.string.inventory_sim_search_hint);
        }
        else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_esim))){
            stockType = getString(R.string.esim_type);
            lotString = getString(R.string.esim_lot);
            searchTitle = getString(R.string.inventory_esim_search_title);
            searchHint = getString(R.string.inventory_esim_search_hint);
        }
        else if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_voucher))){
            stockType = getString(R.string.voucher_type);
            lotString = getString(R.string.voucher_lot);
            searchTitle = getString(R.string.inventory_voucher_search_title);
            searchHint = getString(R.string.inventory_voucher_search_hint);
        }

        inventoryStockViewModel.setViewLotString(lotString);
        inventoryStockViewModel.setRvStockTypeString(stockType);
        inventoryStockViewModel.setSearchBarTitle(searchTitle);
        inventoryStockViewModel.setSearchBarHint(searchHint);

    }

    /**
     * Search bar function
     * @param s search text
     */
    @OnTextChanged(R.id.etSearchNumber)
    void onTextChanged(CharSequence s){
        // The clear and search icons swap places. For example, typing one character shows ivClear
        // and hides ivSearch.
        boolean isEmpty = s.length() == 0;
        ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivSearch.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        String inputString = s.toString();
        // Cancels any search still waiting. Typing "4", "45", "456" with less than 500 ms between
        // keys runs a single search, for "456".
        searchHandler.removeCallbacksAndMessages(null);
        if (inputString.isEmpty()){
            // Empty text restores the full list at once, without the delay.
            filteredList = inventoryEntityList;
            rvInventoryStock.getAdapter().notifyDataSetChanged();
            setResultVisibility();
        }
        else {
            // Delay search by 500ms
            searchHandler.postDelayed(() -> {
                // The text is captured per keystroke, so the posted search uses the text as it was
                // when scheduled.
                filteredList = inventoryStockViewModel.getFilteredInventoryListFromSearch(inputString);
                rvInventoryStock.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }, 500);
        }
    }

    @OnClick(R.id.ivClear)
    void onClickClear(){
        hideKeyboard(this);
        // Clearing the text fires onTextChanged with empty input, which restores the full list.
        etSearchNumber.getText().clear();
    }

    void setResultVisibility(){
        rvInventoryStock.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        // Shows the same message for an empty category and for a search with no matches.
        tvNoRecord.setText(getString(R.string.joblist_no_job));
    }

    public class InventoryStockAdapter extends RecyclerView.Adapter<InventoryStockAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_available_stock, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions index filteredList, which getItemCount also reads, so each replacement of
            // filteredList is followed by notifyDataSetChanged.
            InventoryEntity inventoryEntity = filteredList.get(position);

            holder.tvStockRange.setText(inventoryEntity.getProcessedRange());
            holder.tvStockType.setText(String.format("%s: %s",
                    inventoryStockViewModel.getRvStockTypeString(), inventoryEntity.getType()));
            holder.tvStockQty.setText(String.format("%s: %s", getString(R.string.quantity),
                    inventoryEntity.getCount()));

            holder.llStockItem.setOnClickListener(v -> {
                // Set selected type index
                int selectedTypeIndex = inventoryStockViewModel.getSimTypeList().indexOf(inventoryEntity.getType());
                inventoryStockViewModel.setSelectedTypeIndex(selectedTypeIndex);

                // Set selected lot index
                int selectedLotIndex = inventoryStockViewModel.getSimLotList().indexOf(inventoryEntity.getProcessedRange());
                inventoryStockViewModel.setSelectedLotIndex(selectedLotIndex);

                Intent intent = new Intent(InventoryStockAc.this, TransferAc.class);
                // Hands the whole view model, including the selected indexes, to TransferAc under
                // the same key this screen reads.
                intent.putExtra("inventory", inventoryStockViewModel);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvStockRange;
            TextView tvStockType;
            TextView tvStockQty;
            LinearLayout llStockItem;

            public ViewHolder(View itemView) {
                super(itemView);
                tvStockRange = itemView.findViewById(R.id.tvStockRange);
                tvStockType = itemView.findViewById(R.id.tvStockType);
                tvStockQty = itemView.findViewById(R.id.tvStockQty);
                llStockItem = itemView.findViewById(R.id.llStockItem);
            }
        }
    }

    private void callInventoryListAPI(){
        // Only the success branch acts. On failure the current list and views stay as they are.
        InventoryAPI.getInventoryListAPI(this, (isSuccess, resp, errorMessage) -> {
           if (isSuccess){
               String inventoryType = inventoryStockViewModel.getInventoryStockType();
               inventoryStockViewModel.setDealerDownLineList(resp.getDealerDownlines());
               // The list is emptied before it is refilled. While filteredList is the same object,
               // filteredList is emptied too until the new items are added.
               inventoryEntityList.clear();

               // Stays an empty map if no branch below matches, and that empty map is still stored
               // in the view model afterwards.
               Map<String, List<InventoryEntity>> groupedInventory = new HashMap<>();

               if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_sim_card)) && resp.getSimsAvailable() != null){
                   // Items are grouped by type and added back one group at a time. The new order
                   // therefore follows HashMap iteration over the type keys, and each group keeps
                   // the response's order.
                   groupedInventory = groupInventoryByType(resp.getSimsAvailable());
                   if (groupedInventory != null && !groupedInventory.isEmpty()){
                       for (Map.Entry<String, List<InventoryEntity>> entry : groupedInventory.entrySet()){
                           inventoryEntityList.addAll(entry.getValue());
                       }
                   }
               }

               if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_voucher)) && resp.getVouchersAvailable() != null) {
                    groupedInventory = groupInventoryByType(resp.getVouchersAvailable());
                   if (groupedInventory != null && !groupedInventory.isEmpty()){
                       for (Map.Entry<String, List<InventoryEntity>> entry : groupedInventory.entrySet()){
                           inventoryEntityList.addAll(entry.getValue());
                       }
                   }
               }

               if (inventoryType.equalsIgnoreCase(getString(R.string.inventory_esim)) && resp.getEsimsAvailable() != null) {
                   groupedInventory = groupInventoryByType(resp.getEsimsAvailable());
                   if (groupedInventory != null && !groupedInventory.isEmpty()){
                       for (Map.Entry<String, List<InventoryEntity>> entry : groupedInventory.entrySet()){
                           inventoryEntityList.addAll(entry.getValue());
                       }
                   }
               }

               inventoryStockViewModel.setGroupedInventory(groupedInventory);

               // filteredList follows the current search text. Labels are updated only when the
               // refresh returned items.
               String searchText = etSearchNumber.getText().toString();
               filteredList = searchText.isEmpty() ? inventoryEntityList
                       : inventoryStockViewModel.getFilteredInventoryListFromSearch(searchText);
               if (!inventoryEntityList.isEmpty()) {
                   populateStockTypeString(inventoryType);
                   tvSearchNumber.setText(inventoryStockViewModel.getSearchBarTitle());
                   etSearchNumber.setHint(inventoryStockViewModel.getSearchBarHint());
               }

               rvInventoryStock.getAdapter().notifyDataSetChanged();
               setResultVisibility();

           }
        });
    }

    /**
     * Function to iterate through available list and group them
     *
     * @return Map of grouped hashmap
     */
    private Map<String, List<InventoryEntity>> groupInventoryByType(List<InventoryEntity> inventoryList) {
        // Example: types A, B, A give {A: [item1, item3], B: [item2]}. A null type becomes a null
        // key, which HashMap accepts.
        Map<String, List<InventoryEntity>> groupedInventory = new HashMap<>();

        for (int i = 0; i < inventoryList.size(); i++) {
            InventoryEntity item = inventoryList.get(i);

            String type = item.getType();

            // If type exists in hashmap :
            // add variable into arraylist of that particular type
            if (groupedInventory.containsKey(type)) {
                List<InventoryEntity> arrList = groupedInventory.get(type);
                if (arrList != null) {
                    arrList.add(item);
                }
            } else {
                List<InventoryEntity> arrList = new ArrayList<>(Collections.singletonList(item));
                groupedInventory.put(type, arrList);
            }
        }
        return groupedInventory;
    }

}
