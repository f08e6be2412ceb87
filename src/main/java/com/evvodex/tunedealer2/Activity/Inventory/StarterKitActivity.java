/*
 * Lists starter-kit stock passed in "starterKitList" and acts on a tapped kit according to two
 * boolean extras. In pick mode it returns the kit, first passing through SimRangeSelectionAc when
 * the kit contains a SIM card item. In repick mode it returns the kit directly; otherwise it opens
 * StarterKitTransferAc. populateData builds each kit's "comes with" and remarks text from its item
 * list, and that text is what the rows display. Pull-to-refresh reloads the list through
 * InventoryAPI and then rebuilds the text, the rows and the empty-state panel.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeSelectionAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarterKitActivity extends BaseActivity {

    @BindView(R.id.rvStarterKitStock)
    RecyclerView rvStarterKitStock;
    @BindView(R.id.llNoRecord)
    LinearLayout llNoRecord;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    /**
     * Starts empty and is replaced by the intent extra or by a successful API response.
     */
    List<StarterKitEntity> starterKitList = new ArrayList<>();
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();
    /**
     * Shared by all rows, so a tap within 1200 ms of the last accepted tap on any row is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * pickStarterKit is checked first in the click handler, so it wins when both flags are true.
     */
    boolean pickStarterKit = false, repickStarterKit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_starter_kit);
        SetAppToolbarTitle(getString(R.string.inventory_starter_kit));
        ButterKnife.bind(this);

        if (getIntent().getSerializableExtra("starterKitList") != null) {
            starterKitList = (List<StarterKitEntity>) getIntent().getSerializableExtra("starterKitList");
        }
        // Kept only to pass on to StarterKitTransferAc; it may be null if the extra is absent.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("inventory");
        pickStarterKit = getIntent().getBooleanExtra("pickStarterKit", false);
        repickStarterKit = getIntent().getBooleanExtra("repickStarterKit", false);

        // Builds the derived text before the adapter is attached, so the first bind already has
        // comesWith and remarks.
        populateData();

        rvStarterKitStock.setLayoutManager(new LinearLayoutManager(this));
        rvStarterKitStock.setAdapter(new StarterKitActivity.InventoryStockAdapter());

        setResultVisibility();
        // populateData overwrites the derived strings instead of appending to them, so running it
        // again gives the same text.
        populateData();

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The spinner is stopped at once, and the reload runs without an indicator.
                swRefresh.setRefreshing(false);
                callInventoryListAPI();
            }
        });
    }

    /**
     * The list and the no-record panel are never shown together, and the panel's message is reset
     * on each call.
     */
    void setResultVisibility() {
        swRefresh.setVisibility(starterKitList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(starterKitList.isEmpty() ? View.VISIBLE : View.GONE);
        tvNoRecord.setText(getString(R.string.joblist_no_job));
    }

    /**
     * Example: items "Cap" x2 with color Red and no size, and "SIM" x1 with neither, give
     * comesWith "Cap (x2)\nSIM (x1)" and remarks "Cap (<color label>: Red)".
     */
    void populateData() {
        for (StarterKitEntity starterKit : starterKitList) {
            String comesWith = "", remarks = "";
            for (OrderHistory.OrderHistoryEntity.StarterKitItemVo skIV : starterKit.getStarterKitItemVoList()) {
                // Newlines go only between entries, never before the first one.
                if (comesWith.isEmpty()) {
                    comesWith = skIV.getName() + " (x" + skIV.getQuantity() + ")";
                } else {
                    comesWith += "\n" + skIV.getName() + " (x" + skIV.getQuantity() + ")";
                }
                // Only items with a color or a size appear in remarks; the others are listed only
                // in comesWith.
                if (!Common.isNullOrEmpty(skIV.getColor()) || !Common.isNullOrEmpty(skIV.getSize())) {
                    if (remarks.isEmpty()) {
                        remarks = skIV.getName();
                    } else {
                        remarks += "\n" + skIV.getName();
                    }
                    if (!Common.isNullOrEmpty(skIV.getColor())) {
                        // Both branches close the parenthesis, giving "(color: X, size: Y)" or
                        // "(color: X)".
                        remarks += " (" + getString(R.string.color) + ": " + skIV.getColor();
                        if (!Common.isNullOrEmpty(skIV.getSize())) {
                            remarks += ", " + getString(R.string.size) + ": " + skIV.getSize() + ")";
                        } else {
                            remarks += ")";
                        }
                    } else if (!Common.isNullOrEmpty(skIV.getSize())) {
                        remarks += " (" + getString(R.string.size) + ": " + skIV.getSize() + ")";
                    }
                }
            }
            starterKit.setComesWith(comesWith);
            starterKit.setRemarks(remarks);
        }
    }

    private void callInventoryListAPI() {
        // On failure nothing changes; on success a null kit list keeps the old list, but the text
        // is still rebuilt and the view refreshed.
        InventoryAPI.getInventoryListAPI(this, (success, resp, message) -> {
            if (success) {
                if (resp.getStarterKitInventoryList() != null) {
                    starterKitList = resp.getStarterKitInventoryList();
                }
                populateData();
                rvStarterKitStock.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a range selection carrying "selectedList" closes this screen, passing the kit
            // and the selection back to this screen's caller; other results are ignored.
            if (requestCode == KEY.SELECT_SIM_RANGE) {
                if (data != null && data.hasExtra("selectedList")) {
                    Intent intent = new Intent();
                    intent.putExtra("starterKit", data.getSerializableExtra("starterKit"));
                    intent.putExtra("selectedList", data.getSerializableExtra("selectedList"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    public class InventoryStockAdapter extends RecyclerView.Adapter<StarterKitActivity.InventoryStockAdapter.ViewHolder> {

        @Override
        public StarterKitActivity.InventoryStockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_available_starter_kit, parent, false);
            return new StarterKitActivity.InventoryStockAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StarterKitActivity.InventoryStockAdapter.ViewHolder holder, int position) {
            // position indexes starterKitList, the same list that getItemCount sizes.
            StarterKitEntity starterKit = starterKitList.get(position);
            holder.tvPackageName.setText(starterKit.getPackageName());
            if (Common.isNullOrEmpty(starterKit.getPackageDescription())) {
                holder.tvPackageDesc.setVisibility(View.GONE);
            } else {
                holder.tvPackageDesc.setVisibility(View.VISIBLE);
                holder.tvPackageDesc.setText(starterKit.getPackageDescription());
            }
            // Builds "<total label><quantity> <pieces label>", for example "Total: 5 pcs" if the
            // labels read that way.
            holder.tvQuantity.setText(String.format("%s%s %s", getString(R.string.inventory_total_amount), starterKit.getQuantity(), getString(R.string.pieces)));
            holder.tvComeWith.setText(starterKit.getComesWith());
            if (Common.isNullOrEmpty(starterKit.getRemarks())) {
                holder.llRemarks.setVisibility(View.GONE);
            } else {
                holder.llRemarks.setVisibility(View.VISIBLE);
                holder.tvRemarks.setText(starterKit.getRemarks());
            }
            holder.llStockItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // elapsedRealtime is monotonic, so changing the wall clock cannot reopen or
                    // block taps.
                    if(SystemClock.elapsedRealtime() - mLastClickTime < 1200){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (pickStarterKit) {
                        boolean isSim = false;
                        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo skiVo : starterKit.getStarterKitItemVoList()) {
                            // An item's type is compared case-insensitively with "sim card", and
                            // the first match ends the search.
                            if (skiVo.getType().equalsIgnoreCase("sim card")) {
                                isSim = true;
                                break;
                            }
                        }
                        if (isSim) {
                            Intent intent = new Intent(StarterKitActivity.this, SimRangeSelectionAc.class);
                            intent.putExtra("starterKit", starterKit);
                            startActivityForResult(intent, KEY.SELECT_SIM_RANGE);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("starterKit", starterKit);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else if (repickStarterKit) {
                        Intent intent = new Intent();
                        intent.putExtra("starterKit", starterKit);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent(StarterKitActivity.this, StarterKitTransferAc.class);
                        intent.putExtra("starterKit", starterKit);
                        // The cast lets putExtra accept the list, which must be Serializable at
                        // runtime for this to work.
                        intent.putExtra("starterKitList", (Serializable)starterKitList);
                        intent.putExtra("inventory", inventoryStockViewModel);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return starterKitList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Views are looked up once per holder and reused on each rebind.
             */
            LinearLayout llStockItem, llRemarks;
            TextView tvPackageName, tvPackageDesc, tvQuantity, tvComeWith, tvRemarks;

            public ViewHolder(View itemView) {
                super(itemView);

                llStockItem = itemView.findViewById(R.id.llStockItem);
                tvPackageName = itemView.findViewById(R.id.tvPackageName);
                tvPackageDesc = itemView.findViewById(R.id.tvPackageDesc);
                tvQuantity = itemView.findViewById(R.id.tvQuantity);
                tvComeWith = itemView.findViewById(R.id.tvComeWith);
                tvRemarks = itemView.findViewById(R.id.tvRemarks);
                llRemarks = itemView.findViewById(R.id.llRemarks);
            }
        }
    }
}
