/*
 * Lets the user pick one or more SIM stock ranges and passes them on to the next step.
 * callInventoryListAPI loads the available SIMs and groups them by type in groupInventoryByType.
 * It hands the groups to InventoryStockViewModel, whose flattened list becomes both
 * inventoryEntityList and the displayed filteredList. The search box narrows filteredList after a
 * 500 ms pause, and the inner adapter renders filteredList while row taps add entities to or
 * remove them from selectedList. onClickNext sends selectedList to StarterKitTransferSummaryAc or
 * SimRangeSelectionDetailAc, and onActivityResult hands their outcome back to this screen's caller
 * and closes it.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvodex.tunedealer2.Activity.Inventory.StarterKitTransferSummaryAc;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryDetailAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimRangeSelectionAc extends BaseActivity {
    /**
     * Full list shown when the search box is empty; each successful load replaces it with the view
     * model's list.
     */
    List<InventoryEntity> inventoryEntityList = new ArrayList<>();
    /**
     * Rows the adapter renders: either the very same list object as inventoryEntityList or a
     * search result from the view model.
     */
    List<InventoryEntity> filteredList = new ArrayList<>();
    /**
     * Entities the user has ticked. It is kept apart from filteredList so ticks survive a change
     * of search text, and it is cleared on every successful reload.
     */
    List<InventoryEntity> selectedList = new ArrayList<>();

    /**
     * Holds the grouped inventory, the flattened list that search works on, and the label strings
     * that the rows and the search bar show.
     */
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();

    /**
     * Read from the launching intent. transferStarterKit decides which screen onClickNext opens.
     */
    StarterKitEntity starterKit;
    boolean transferStarterKit = false;
    @BindView(R.id.rvInventoryStock)
    RecyclerView rvInventoryStock;
    @BindView(R.id.llInventoryStockSearchBar)
    LinearLayout llInventoryStockSearchBar;
    @BindView(R.id.llNoRecord)
    LinearLayout llNoRecord;
    @BindView(R.id.tvSearchNumber)
    TextView tvSearchNumber;
    @BindView(R.id.etSearchNumber)
    EditText etSearchNumber;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.llInventoryStock)
    LinearLayout llInventoryStock;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Time of the last accepted Next tap, taken from SystemClock.elapsedRealtime, used to ignore
     * repeat taps within 1200 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Created on the thread that builds the activity, so the delayed search runs on that thread
     * and can update views.
     */
    private final Handler searchHandler = new Handler();
    /**
     * Number of starter-kit packages, 0 when the extra is absent; it multiplies the per-kit SIM
     * count in the transfer branch of onClickNext.
     */
    int packageQuantity = 0;
    /**
     * Forwarded to the transfer summary only when the launching intent carried it.
     */
    String downlineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_range_selection);
        // The request starts before the views are bound, while its reply handler uses the bound
        // views, so it relies on the reply arriving after ButterKnife.bind below.
        callInventoryListAPI();
        SetAppToolbarTitle(getString(R.string.sim_card));
        ButterKnife.bind(this);
        // Gives the list an adapter over the still empty filteredList before data arrives; each
        // load sets a fresh one.
        rvInventoryStock.setAdapter(new SimRangeSelectionAdapter());
        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }
        transferStarterKit = getIntent().getBooleanExtra("transferStarterKit", false);
        packageQuantity = getIntent().getIntExtra("packageQuantity", 0);
        if (getIntent().getStringExtra("downlineId") != null) {
            downlineId = getIntent().getStringExtra("downlineId");
        }
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and the list is fetched again; a successful fetch
                // also clears the current ticks.
                swRefresh.setRefreshing(false);
                callInventoryListAPI();
            }
        });

        // These labels are set again after each non-empty load; the adapter reads
        // getRvStockTypeString for the type line of each row.
        inventoryStockViewModel.setViewLotString(getString(R.string.sim_lot));
        inventoryStockViewModel.setRvStockTypeString(getString(R.string.sim_type));
        inventoryStockViewModel.setSearchBarTitle(getString(R.string.inventory_sim_search_title));
        inventoryStockViewModel.setSearchBarHint(getString(R.string.inventory_sim_search_hint));
    }

    @OnClick(R.id.ivClear)
    void onClickClear() {
        // Clearing the text fires onTextChanged with an empty string, which restores the full
        // list.
        hideKeyboard(this);
        etSearchNumber.getText().clear();
    }

    @OnTextChanged(R.id.etSearchNumber)
    void onTextChanged(CharSequence text) {
        // While there is text, the clear icon replaces the search icon.
        boolean etEmpty = (text.length() == 0);
        ivClear.setVisibility(etEmpty ? View.GONE : View.VISIBLE);
        ivSearch.setVisibility(etEmpty ? View.VISIBLE : View.GONE);

        String searchString = text.toString();
        // Any pending delayed search is cancelled first, whatever the new text is.
        searchHandler.removeCallbacksAndMessages(null);
        if (searchString.isEmpty()) {
            // An empty query shows the full list at once by sharing the same list object, not a
            // copy.
            filteredList = inventoryEntityList;
            rvInventoryStock.getAdapter().notifyDataSetChanged();
            setResultVisibility();
        } else {
            // Filtering runs 500 ms after each keystroke. Each keystroke cancels any pending
            // callback before posting its own, so only the latest one runs.
            searchHandler.postDelayed(() -> {
                filteredList = inventoryStockViewModel.getFilteredInventoryListFromSearch(searchString);
                rvInventoryStock.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }, 500);
        }
    }

    @OnClick(R.id.btnNext)
    void onClickNext() {
        // A second tap within 1200 ms of the last accepted one is ignored, so a double tap opens
        // only one screen.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // With nothing ticked, the user is warned and stays on this screen.
        if (selectedList.isEmpty()) {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                    getString(R.string.attention), getString(R.string.select_sim_range_before_proceeding),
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
            if (transferStarterKit) {
                Intent intent = new Intent(this, StarterKitTransferSummaryAc.class);
                intent.putExtra("selectedRange", (Serializable) selectedList);
                int simCardQuantity = 0;
                // A positive requiredQuantity extra is used as it is. Otherwise the total is the
                // sum of quantities of kit items whose type equals "sim card" ignoring case, times
                // packageQuantity: items of 2 and 1 SIM cards with packageQuantity 3 give (2 + 1)
                // × 3 = 9. That path reads starterKit, so it needs the starterKit extra.
                if (getIntent().getIntExtra("requiredQuantity",0) > 0) {
                    simCardQuantity = getIntent().getIntExtra("requiredQuantity",0);
                } else {
                    for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : starterKit.getStarterKitItemVoList()) {
                        if (starterKitItemVo.getType().equalsIgnoreCase("sim card")) {
                            simCardQuantity = simCardQuantity + starterKitItemVo.getQuantity();
                        }
                    }
                    simCardQuantity = packageQuantity * simCardQuantity;
                }
                intent.putExtra("requiredSimQuantity", simCardQuantity);
                intent.putExtra("starterKit", starterKit);
                intent.putExtra("packageQuantity", packageQuantity);
                if (downlineId != null) {
                    intent.putExtra("downlineId", downlineId);
                }
                // With an inventory id this is a re-transfer, started for a result so that
                // onActivityResult can close this screen too. Otherwise the summary opens without
                // a result being expected.
                if (getIntent().getStringExtra("stockTransferStarterKitInventoryId") != null) {
                    intent.putExtra("stockTransferStarterKitInventoryId", getIntent().getStringExtra("stockTransferStarterKitInventoryId"));
                    startActivityForResult(intent, StockTransferHistoryDetailAc.RETRANSFER_STARTER_KIT);
                } else {
                    startActivity(intent);
                }
            } else {
                // Detail path: the next screen checks that the ticked counts add up to
                // requiredQuantity.
                Intent intent = new Intent(this, SimRangeSelectionDetailAc.class);
                intent.putExtra("selectedRange", (Serializable) selectedList);
                // With a starter kit, the required total is the SIM-card quantity of one kit, not
                // multiplied by packageQuantity; items of 2 and 1 give 3. Without a kit, the
                // incoming requiredQuantity is forwarded, or 0 if it is absent.
                if (starterKit != null) {
                    int requiredQuantity = 0;
                    for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : starterKit.getStarterKitItemVoList()) {
                        if (starterKitItemVo.getType().equalsIgnoreCase("sim card")) {
                            requiredQuantity = requiredQuantity + starterKitItemVo.getQuantity();
                        }
                    }
                    intent.putExtra("requiredQuantity", requiredQuantity);
                } else {
                    intent.putExtra("requiredQuantity", getIntent().getIntExtra("requiredQuantity",0));
                }
                startActivityForResult(intent, KEY.SELECT_SIM_RANGE);
            }
        }
    }

    private void callInventoryListAPI() {
        // Selections are dropped when a reload succeeds, because the reload rebuilds the entity
        // list.
        InventoryAPI.getInventoryListAPI(SimRangeSelectionAc.this, (success, resp, message) -> {
            // Only a successful reply changes state; on failure the previous list, ticks and views
            // stay as they were.
            if (success) {
                selectedList.clear();
                inventoryEntityList.clear();
                Map<String, List<InventoryEntity>> groupedInventory = new HashMap<>();

                groupedInventory = groupInventoryByType(resp.getSimsAvailable());

                if (groupedInventory != null && !groupedInventory.isEmpty()) {
                    for (Map.Entry<String, List<InventoryEntity>> entry : groupedInventory.entrySet()) {
                        inventoryEntityList.addAll(entry.getValue());
                    }
                }
                // The view model builds its own list from the groups, and that list replaces
                // inventoryEntityList, so the full list and search results come from the same
                // source.
                inventoryStockViewModel.setGroupedInventory(groupedInventory);
                inventoryStockViewModel.initInventoryList();
                inventoryEntityList = inventoryStockViewModel.getInventoryList();

                // A new adapter rebinds every row and its checkbox against the reloaded data.
                rvInventoryStock.setAdapter(new SimRangeSelectionAdapter());

                // filteredList and the search labels are updated only when the load returned
                // items; after an empty result filteredList keeps its earlier contents.
                if (!inventoryEntityList.isEmpty()) {
                    filteredList = inventoryEntityList;
                    inventoryStockViewModel.setViewLotString(getString(R.string.sim_lot));
                    inventoryStockViewModel.setRvStockTypeString(getString(R.string.sim_type));
                    inventoryStockViewModel.setSearchBarTitle(getString(R.string.inventory_sim_search_title));
                    inventoryStockViewModel.setSearchBarHint(getString(R.string.inventory_sim_search_hint));
                    tvSearchNumber.setText(inventoryStockViewModel.getSearchBarTitle());
                    etSearchNumber.setHint(inventoryStockViewModel.getSearchBarHint());
                }

                // The search bar is hidden whenever there is nothing to filter.
                llInventoryStockSearchBar.setVisibility(filteredList.isEmpty() ?
                        View.GONE : View.VISIBLE);
                rvInventoryStock.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }
        });
    }

    void setResultVisibility() {
        // An empty filteredList hides the refresh layout, and the list inside it, and shows the
        // no-record panel instead.
        swRefresh.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        tvNoRecord.setText(getString(R.string.joblist_no_job));
    }

    /**
     * Maps each type to its items and keeps the input order within each type; the order of types
     * follows HashMap iteration and is not fixed. Items typed A, B, A give {A: [first, third], B:
     * [second]}. An empty input gives an empty map, and a null type becomes a key of its own.
     */
    private Map<String, List<InventoryEntity>> groupInventoryByType(List<InventoryEntity> simsAvailable) {
        Map<String, List<InventoryEntity>> groupedInventory = new HashMap<>();

        int arraySize = simsAvailable.size();
        for (int i = 0; i < arraySize; i++) {
            InventoryEntity item = simsAvailable.get(i);
            String type = item.getType();

            // Check if the groupedInventory map already contains the type as a key
            if (groupedInventory.containsKey(type)) {
                // If the type is already a key, get the list of items for this type
                List<InventoryEntity> typeList = groupedInventory.get(type);
                // Add the current item to the list
                if (typeList != null) {
                    typeList.add(item);
                }
            } else {
                // If the type is not in the map, create a new list with the current item
                List<InventoryEntity> newList = new ArrayList<>(Collections.singletonList(item));
                // Add the key-value pair (type, newList) to the groupedInventory map
                groupedInventory.put(type, newList);
            }
        }

        return groupedInventory;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on; any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == KEY.SELECT_SIM_RANGE) {
                // The confirmed ranges from SimRangeSelectionDetailAc are returned, together with
                // the starter kit, to whoever started this screen, which then closes.
                if (data != null && data.hasExtra("selectedList")) {
                    Intent intent = new Intent();
                    intent.putExtra("starterKit", starterKit);
                    intent.putExtra("selectedList", data.getSerializableExtra("selectedList"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (requestCode == StockTransferHistoryDetailAc.RETRANSFER_STARTER_KIT) {
                // A finished re-transfer closes this screen as well, with an empty OK result.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Renders filteredList rows and takes their tick state from selectedList, so ticks stay
     * correct after filtering or view recycling.
     */
    public class SimRangeSelectionAdapter extends RecyclerView.Adapter<SimRangeSelectionAdapter.ViewHolder> {

        @NonNull
        @Override
        public SimRangeSelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_choose_sim_range, parent, false);
            return new SimRangeSelectionAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SimRangeSelectionAdapter.ViewHolder holder, int position) {
            InventoryEntity entity = filteredList.get(position);
            holder.tvStockRange.setText(entity.getProcessedRange());
            holder.tvStockType.setText(String.format("%s: %s", inventoryStockViewModel.getRvStockTypeString(), entity.getType()));
            holder.tvStockQty.setText(String.format("%s: %s", getString(R.string.quantity), entity.getCount()));
            // contains relies on InventoryEntity equality, so a recycled holder shows the right
            // tick for the entity now bound to it.
            holder.cbSim.setChecked(selectedList.contains(entity));
            // Tapping the row toggles the box and mirrors the change into selectedList.
            holder.llStockItem.setOnClickListener(v -> {
                holder.cbSim.setChecked(!holder.cbSim.isChecked());
                if (holder.cbSim.isChecked()) {
                    selectedList.add(entity);
                } else {
                    selectedList.remove(entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvStockRange, tvStockType, tvStockQty;
            LinearLayout llStockItem;
            CheckBox cbSim;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvStockRange = itemView.findViewById(R.id.tvStockRange);
                tvStockType = itemView.findViewById(R.id.tvStockType);
                tvStockQty = itemView.findViewById(R.id.tvStockQty);
                llStockItem = itemView.findViewById(R.id.llStockItem);
                cbSim = itemView.findViewById(R.id.cbSim);
            }
        }
    }
}
