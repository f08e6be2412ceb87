/*
 * Lists past orders fetched through StockInventoryAPI for a date range that defaults to the last
 * month, and opens an order summary when a row is tapped. The range lives in startDate and endDate
 * as yyyy-MM-dd strings. The default filter, the calendar callback and reset each set them, update
 * tvFilterDate and call callOrderListAPI, and pull to refresh reuses them. The response callback
 * stores the list in orderHistoryList, which the adapter reads directly, then shows either the
 * empty view or the list. Null dates send the request with no date query.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderAc extends BaseActivity implements CalenderFragment.FilterByDates {

    @BindView(R.id.cvFilterDate)
    CardView cvFilterDate;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tvResetFilter)
    TextView tvResetFilter;
    @BindView(R.id.llNoRecordRefresh)
    LinearLayout llnoRecord;
    @BindView(R.id.reg_btnRefresh)
    Button btnRefresh;
    @BindView(R.id.tvFilterDate)
    TextView tvFilterDate;
    @BindView(R.id.orderRV)
    RecyclerView orderRV;

    /**
     * Both null means no filter. callOrderListAPI adds the from/to query only when both are
     * non-null.
     */
    String startDate, endDate;
    /**
     * Shared by the API callback and MyOrderAdapter, and replaced on each successful response; the
     * adapter is attached only after a non-empty list is stored here.
     */
    private List<OrderHistory.OrderHistoryEntity> orderHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_order);
        ButterKnife.bind(this);
        this.SetAppToolbarTitle(getString(R.string.my_order));


        // Loads the first page during onCreate, after binding, because it writes to tvFilterDate.
        this.populateDefaultDateFilter();

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, not when the request ends. Offline, the filter is
                // reset instead, and that still calls the API.
                swRefresh.setRefreshing(false);
                if (hasConnectivity())
                    callOrderListAPI(startDate, endDate);
                else
                    resetDate();
            }
        });

        // Tapping the empty view clears the filter and reloads orders with no date range.
        llnoRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDate();
            }
        });
    }

    public void populateDefaultDateFilter() {
        Date curDate = new Date();
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        serverFormat.format(curDate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(curDate.getTime());
        // Calendar.add clamps the day, so a 31st stepped back into a shorter month becomes that
        // month's last day.
        cal.add(Calendar.MONTH, -1);

        Date monthAgo = new Date(cal.getTimeInMillis());
        startDate = serverFormat.format(monthAgo);
        endDate = serverFormat.format(curDate);
        // The label uses Common.sdfFilter, while the server strings above use yyyy-MM-dd.
        String dateFrom = Common.sdfFilter.format(monthAgo);
        String dateTo = Common.sdfFilter.format(curDate);
        tvFilterDate.setText(String.format(getString(R.string.date_filter), dateFrom, dateTo));
        callOrderListAPI(startDate, endDate);

    }

    @OnClick(R.id.cvFilterDate)
    void showDateFilter() {
        // The fragment reports the chosen range through setDateCallback, which this activity
        // implements.
        new CalenderFragment().show(getSupportFragmentManager(), "CalenderView");
    }

    @OnClick(R.id.tvResetFilter)
    void onReset() {
        resetDate();
    }

    private void resetDate() {
        startDate = null;
        endDate = null;
        tvFilterDate.setText(getString(R.string.filter_date));
        callOrderListAPI(null, null);
    }

    @Override
    public void setDateCallback(List<Calendar> dateRange) {
        // The first and last entries bound the range, so the list needs at least one entry; a
        // single-day pick gives the same from and to.
        Date dateFrom = new Date(dateRange.get(0).getTimeInMillis());
        Date dateTo = new Date(dateRange.get(dateRange.size() - 1).getTimeInMillis());


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        startDate = sdf.format(dateFrom);
        endDate = sdf.format(dateTo);
        String dateFromStr = Common.sdfFilter.format(dateFrom);
        String dateToStr = Common.sdfFilter.format(dateTo);
        tvFilterDate.setText(String.format(getString(R.string.date_filter), dateFromStr, dateToStr));
        callOrderListAPI(startDate, endDate);
    }

    public void callOrderListAPI(String startDate, String endDate) {

        // With both dates the query becomes "?from=<start>&to=<end>"; otherwise null goes to
        // getMyOrderList and no date query is sent.
        String params = null;
        if (startDate != null && endDate != null) {
            params = String.format("?from=%s&to=%s", startDate, endDate);
        }

        StockInventoryAPI.getMyOrderList(this, params, new StockInventoryAPI.orderHistoryCallback() {
            @Override
            public void onSuccessCallBack(boolean isSuccess, OrderHistory orderHistory) {

                // A failed call or a null body leaves the current list and views unchanged.
                if (isSuccess && orderHistory!= null) {
                    orderHistoryList = orderHistory.getPurchaseHistoryVoList();

                    if (orderHistoryList == null || orderHistoryList.isEmpty()) {

                        orderRV.setVisibility(View.GONE);
                        llnoRecord.setVisibility(View.VISIBLE);
                        llnoRecord.setGravity(Gravity.CENTER);

                        // The empty view's refresh button resets the filter instead of repeating
                        // the same range.
                        btnRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetDate();
                            }
                        });
                    } else {

                        llnoRecord.setVisibility(View.GONE);
                        orderRV.setVisibility(View.VISIBLE);

                        // The first pass attaches the adapter and layout manager if none exists.
                        // Later passes, and later responses, call notifyDataSetChanged so rows
                        // reread orderHistoryList.
                        for (OrderHistory.OrderHistoryEntity order : orderHistoryList) {
                            if (orderRV.getAdapter() == null) {
                                orderRV.setAdapter(new MyOrderAdapter());
                                orderRV.setLayoutManager(new LinearLayoutManager(MyOrderAc.this, RecyclerView.VERTICAL, false));
                            } else
                                orderRV.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderViewHolder> {
        @NonNull
        @Override
        public MyOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyOrderViewHolder(getLayoutInflater().inflate(R.layout.item_my_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyOrderViewHolder holder, int position) {
            OrderHistory.OrderHistoryEntity orderEntity = orderHistoryList.get(position);
            String items = "";
            // Each item becomes "name (xqty)" and items are joined by newlines, so two items give
            // "A (x2)\nB (x1)".
            for (OrderHistory.OrderHistoryEntity.OrderItem item : orderEntity.getPurchaseHistoryItemVoList()) {

                items = items.isEmpty() ? item.getName() + " (x" + item.getQuantity() + ")" : items + "\n" + item.getName() + " (x" + item.getQuantity() + ")";
            }

            holder.tvStarterKitDescription.setText(items);
            holder.tvDescription.setText(orderEntity.getOrderId());
            // 12-hour time with an AM/PM marker, formatted in the device's default locale.
            String orderDate = new SimpleDateFormat("dd MMM, yyyy hh:mmaa").format(orderEntity.getOrderDate());
            holder.tvOrderTime.setText(orderDate);
            // The total is turned into a string, passed through Common.displayCurrencyWithComma,
            // and then placed in the currency string resource.
            String total = String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(orderEntity.getTotalAmount())));
            holder.tvOrderPrice.setText(total);

            holder.llOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iOrderSummary = new Intent(MyOrderAc.this, OrderSummaryAc.class);
                    // The whole order entity goes to OrderSummaryAc under "orderItem", so it must
                    // be Serializable or Parcelable for putExtra to accept it.
                    iOrderSummary.putExtra("orderItem",orderEntity);
                    startActivity(iOrderSummary);
                    }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, which is already non-empty by the time this adapter is
            // attached.
            return orderHistoryList.size();
        }
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvOrderPrice)
        TextView tvOrderPrice;
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.llStarterKitDesc)
        LinearLayout llStarterKitDesc;
        @BindView(R.id.tvStarterKitDescription)
        TextView tvStarterKitDescription;
        @BindView(R.id.llOrderItem)
        LinearLayout llOrderItem;

        public MyOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields through MyOrderAc$MyOrderViewHolder_ViewBinding, so every field
            // needs a matching view in item_my_order.
            ButterKnife.bind(this, itemView);
        }
    }
}
