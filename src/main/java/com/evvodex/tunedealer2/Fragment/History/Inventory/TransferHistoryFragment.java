/*
 * Lists stock transfer records for one product type, optionally bounded by a start and end date.
 * onCreateView inflates the list and wires pull-to-refresh, and onActivityCreated then reads
 * startDate, endDate and stock_type from the arguments, which subclasses replace first, and starts
 * the first load. CallStockTransferHistoryAPI maps the stock_type label to a product code and asks
 * InventoryAPI for the history. Its callback turns each entity into one HistoryListItem through
 * setMsimHistorySection. Because mHistoryList and historyItemList are filled in the same order, a
 * row position indexes both.
 */
package com.evvodex.tunedealer2.Fragment.History.Inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvodex.tunedealer2.Activity.ActivityLogAc;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryDetailAc;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryAdapter;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryListItem;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockTransferHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferHistoryFragment extends BaseFragment {

    private Context mContext;
    private ListView lv_list;
    private SwipeRefreshLayout swRefresh;
    private LinearLayout reg_llNoJob;

    /**
     * Holds the last server response; a tapped row is looked up here by its list position.
     */
    private List<StockTransferHistoryEntity> mHistoryList;

    /**
     * Holds the rows shown in the list; each request clears it before loading.
     */
    private List<HistoryItem> historyItemList = new ArrayList<>();
    private String startDate = null;
    private String endDate = null;
    /**
     * Holds the stock_type label from the arguments, compared case-insensitively against string
     * resources to pick productType.
     */
    private String stockType = "";
    /**
     * Keeps its previous value, initially "", when stockType matches none of the known labels.
     */
    private String productType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        swRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swRefresh);
        reg_llNoJob = (LinearLayout) view.findViewById(R.id.llNoRecordRefresh);

        // Pull-to-refresh stops the spinner at once and reloads with the dates held in the fields.
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swRefresh.setRefreshing(false);
                CallStockTransferHistoryAPI(startDate, endDate);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the context here so it can be passed to InventoryAPI on every load.
        mContext = getContext();
        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
        // This read has no null check, so the fragment must be created with arguments that include
        // stock_type.
        stockType = getArguments().getString("stock_type");

        // When offline at start, no request is made and the no-record panel replaces the list.
        if (hasConnectivity(getContext())) {
            CallStockTransferHistoryAPI(startDate, endDate);
        } else {
            lv_list.setVisibility(View.GONE);
            reg_llNoJob.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the rows and notifies any existing adapter first, so old records disappear while the
     * new request runs.
     */
    public void CallStockTransferHistoryAPI(String startDate, String endDate) {
        historyItemList.clear();
        if (lv_list != null && lv_list.getAdapter() != null) {
            ((HistoryAdapter) lv_list.getAdapter()).notifyDataSetChanged();
        }

        if (startDate != null && endDate != null) {
            String.format("?startDate=%s&endDate=%s", startDate, endDate);
        }

        // When the fragment is detached or offline, the request is skipped and the list stays
        // cleared.
        if (this.getContext() != null && hasConnectivity(this.getContext())) {
            // For example, the dealer_reg label yields STARTER_KIT, while the
            // inventory_starter_kit label yields STARTER_KIT_INVENTORY.
            if (stockType.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                productType = "SIMCARD";
            } else if (stockType.equalsIgnoreCase(getString(R.string.inventory_esim))) {
                productType = "ESIM";
            } else if (stockType.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                productType = "PHYSICAL_VOUCHER";
            } else if (stockType.equalsIgnoreCase(getString(R.string.dealer_reg))) {
                productType = "STARTER_KIT";
            } else if (stockType.equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
                productType = "STARTER_KIT_INVENTORY";
            }

        // Passes the raw dates, which are null when none were given. The callback returns early if
        // the fragment has lost its activity, and an unsuccessful response leaves the list empty.
        InventoryAPI.getStockTransferHistoryApi(mContext, startDate, endDate, productType, (success, resp, message) -> {
            if (getActivity() == null) return;
            if(success) {


                                // A null history list shows the no-record panel.
                                if (resp.getHistoryList() != null) {
                                    historyItemList.clear();
                                    mHistoryList = resp.getHistoryList();
                                    // Passes each entity together with the one before it, and null
                                    // for the first entity.
                                    for (int i = 0; i < mHistoryList.size(); i++) {
                                        if (i == 0)
                                            setMsimHistorySection(mHistoryList.get(i), null, productType);
                                        else
                                            setMsimHistorySection(mHistoryList.get(i), mHistoryList.get(i - 1), productType);
                                    }

                                    // Shows the panel when the response contains zero records.
                                    // Otherwise it builds a new adapter for each response.
                                    if (getActivity() != null && !historyItemList.isEmpty()) {
                                        reg_llNoJob.setVisibility(View.GONE);
                                        final HistoryAdapter mHistoryAdapter = new HistoryAdapter(getActivity(), historyItemList);
                                        lv_list.setAdapter(mHistoryAdapter);
                                        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                // Relies on one row per entity in the same order, so
                                                // position indexes mHistoryList directly. The entity
                                                // must be Serializable or Parcelable for this
                                                // putExtra overload.
                                                Intent toStockTransferHistoryDetailAc = new Intent(getActivity(), StockTransferHistoryDetailAc.class);
                                                toStockTransferHistoryDetailAc.putExtra("historyItem", mHistoryList.get(position));
                                                toStockTransferHistoryDetailAc.putExtra("stock_type", stockType);
                                                toStockTransferHistoryDetailAc.putExtra("startDate", startDate);
                                                toStockTransferHistoryDetailAc.putExtra("endDate", endDate);
                                                startActivity(toStockTransferHistoryDetailAc);
                                            }
                                        });
                                    } else {
                                        reg_llNoJob.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    reg_llNoJob.setVisibility(View.VISIBLE);
                                }
                            }
        });
    }}

    /**
     * Builds one row. For STARTER_KIT and STARTER_KIT_INVENTORY, the title is the product name and
     * the description is the receiving dealer. Other types show the range and the quantity:
     * fromRange 100, toRange 199 and quantity 100 give the title "100 - 199" and the description
     * "<quantity label>: 100".
     */
    private void setMsimHistorySection(StockTransferHistoryEntity currentItem, StockTransferHistoryEntity prevItem, String productType) {
        String title;
        String desc;

        if (productType.equalsIgnoreCase("STARTER_KIT") || productType.equalsIgnoreCase("STARTER_KIT_INVENTORY")) {
            title = currentItem.getProductName();
            desc = currentItem.getToDealer();
        } else {
            title = currentItem.getFromRange() + " - " + currentItem.getToRange();
            desc = getString(R.string.quantity) + ": " + currentItem.getQuantity();
        }

        // Formats createdAt with the shared time formatter from ActivityLogAc.
        String dateStr = ActivityLogAc.mTimeFormatter.format(new Date(currentItem.getCreatedAt()));
        String status = currentItem.getStatus();
        String errDesc;
        // The status must be non-null. "Successful" or "Success", in any case, give empty error
        // text; any other status shows the remark, or "" when there is none.
        if (status.equalsIgnoreCase("Successful") || status.equalsIgnoreCase("Success")) {
            errDesc = "";
        } else {
            if (currentItem.getRemark() != null)
                errDesc = currentItem.getRemark();
            else
                errDesc = "";

        }

        // The arguments are date, title, error text, an empty fourth field, status and
        // description. The postpaid screen uses the same constructor in a different order.
        historyItemList.add(new HistoryListItem(dateStr, title, errDesc, "", status, desc));
    }
}
