/*
 * Shows one past order from the serialized "orderItem" intent extra: its header, payment status,
 * purchased items, starter-kit contents with their color and size remarks, and, when tracked, the
 * shipping details. The three adapters read the activity's orderItems, starterKitItems and remarks
 * lists, which onCreate fills once. Tapping the invoice card starts a PDF download through
 * PDFUtils. If the file is ready at once, the preview opens directly. Otherwise the
 * download-complete receiver, registered in onCreate and unregistered in onDestroy, opens the
 * preview when the broadcast carries the stored download id.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderSummaryAc extends BaseActivity {

  @BindView(R.id.tvOrderID)
  TextView tvOrderID;
  @BindView(R.id.tvOrderDate)
  TextView tvOrderDate;
  @BindView(R.id.tvOrderTotalAmount)
  TextView tvOrderTotalAmount;
  @BindView(R.id.tvOrderPaymentStatus)
  TextView tvOrderPaymentStatus;
  @BindView(R.id.rvItems)
  RecyclerView rvItems;
  @BindView(R.id.llComesWith)
  LinearLayout llComesWith;
  @BindView(R.id.rvComesWith)
  RecyclerView rvComesWith;
  @BindView(R.id.llRemarkView)
  LinearLayout llRemarkView;
  @BindView(R.id.rvRemarks)
  RecyclerView rvRemarks;
  @BindView(R.id.cvInvoice)
  CardView cvInvoice;
  @BindView(R.id.llShipping)
  LinearLayout llShipping;
  @BindView(R.id.tvShippingCourier)
  TextView tvShippingCourier;
  @BindView(R.id.tvTrackingID)
  TextView tvTrackingID;
  @BindView(R.id.tvTrackingURL)
  TextView tvTrackingURL;
  @BindView(R.id.tvProcessStatus)
  TextView tvProcessStatus;
  /**
   * Backs OrderAdapter; created empty in onCreate before the adapter is attached, so the adapter
   * always reads the same list that the loop below fills.
   */
  private List<OrderHistory.OrderHistoryEntity.OrderItem> orderItems;
  OrderHistory.OrderHistoryEntity orderDetails;
  String itemPackName = "", itemPackPrice = "";
  private List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> starterKitItems = new ArrayList<>();
  private List<String> remarks = new ArrayList<>();
  /**
   * pdfURL is set on each invoice tap and is read later by startPreviewActivity, which may run
   * from the receiver after the download ends.
   */
  private String pdfURL, fileName;
  /**
   * Holds whatever PDFUtils.beginTempFileDownload returned on the last tap; it starts at 0 and is
   * compared against PDFUtils.FILE_READY and against incoming broadcast ids.
   */
  private long downloadID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_order_summary);
    ButterKnife.bind(this);
    SetAppToolbarTitle(getString(R.string.order_summary));
    orderItems = new ArrayList<>();
    // Without the extra, every section keeps its layout defaults, but the receiver below is still
    // registered, so onDestroy can always unregister it.
    if (getIntent().getSerializableExtra("orderItem") != null) {
      orderDetails = (OrderHistory.OrderHistoryEntity) getIntent().getSerializableExtra("orderItem");
      tvOrderID.setText(orderDetails.getOrderId());
      // The pattern uses a 12-hour clock followed by an AM/PM marker, with no space between the
      // minutes and the marker.
      tvOrderDate.setText(new SimpleDateFormat("dd MMM, yyyy hh:mmaa").format(orderDetails.getOrderDate()));
      // "#0.00" always gives two decimals and a leading zero: 12.5 shows as "12.50" and 0.5 as
      // "0.50".
      tvOrderTotalAmount.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(orderDetails.getTotalAmount())));
      tvOrderPaymentStatus.setText(orderDetails.getPaymentStatus());
      // Matching is on the lowercased status, so "SUCCESS" and "Success" both count as success;
      // any other value keeps the layout's default color and hides nothing.
      switch (orderDetails.getPaymentStatus().toLowerCase()) {
        case "success":
          tvOrderPaymentStatus.setTextColor(getResources().getColor(R.color.Green));
          // The invoice card becomes visible only for a successful payment that has a PDF link;
          // otherwise it keeps its layout visibility.
          if (orderDetails.getPdfUrl() != null)
            cvInvoice.setVisibility(View.VISIBLE);
          break;
        case "failed":
          tvOrderPaymentStatus.setTextColor(getResources().getColor(R.color.Red));
          break;
        case "pending":
          tvOrderPaymentStatus.setTextColor(getResources().getColor(R.color.Waiting));
          break;
      }
      cvInvoice.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          pdfURL = orderDetails.getPdfUrl();
          if (!isNullOrEmpty(pdfURL)) {
            downloadID = PDFUtils.beginTempFileDownload(pdfURL, OrderSummaryAc.this);
          } else {
            Toast.makeText(OrderSummaryAc.this, "PDF link not found!", Toast.LENGTH_SHORT).show();
          }

          // When the download is not ready yet, nothing happens here and onDownloadComplete opens
          // the preview once the matching download finishes.
          if(downloadID == PDFUtils.FILE_READY){
            startPreviewActivity();
          }
        }
      });

      rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      rvItems.setAdapter(new OrderAdapter());
      // Every order item goes into orderItems. For each item that has a non-empty starter-kit
      // list, starterKitItems is replaced by that list, so the comes-with list shows the last such
      // item's kit, while remarks keep growing across all such items.
      for (OrderHistory.OrderHistoryEntity.OrderItem entity : orderDetails.getPurchaseHistoryItemVoList()) {
        orderItems.add(entity);
        if (entity.getStarterKitItemVoList() != null && !entity.getStarterKitItemVoList().isEmpty()) {
          llComesWith.setVisibility(View.VISIBLE);
          starterKitItems = entity.getStarterKitItemVoList();
          rvComesWith.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
          rvComesWith.setAdapter(new ComesWithAdapter());

          for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKit : starterKitItems) {
            // Only kit entries with a color or a size produce a remark. For example, name "Shirt"
            // with color "Red" and size "L" gives "Shirt (<color label>: Red, <size label>: L)",
            // and with color "Red" alone it gives "Shirt (<color label>: Red)".
            if (!Common.isNullOrEmpty(starterKit.getColor()) || !Common.isNullOrEmpty(starterKit.getSize())) {
              String name = starterKit.getName();

              if (!Common.isNullOrEmpty(starterKit.getColor())) {
                name += " (" + getString(R.string.color) + ": " + starterKit.getColor();
                if (!Common.isNullOrEmpty(starterKit.getSize())) {
                  name += ", " + getString(R.string.size) + ": " + starterKit.getSize() + ")";
                } else {
                  name += ")";
                }
              } else if (!Common.isNullOrEmpty(starterKit.getSize())) {
                name += " (" + getString(R.string.size) + ": " + starterKit.getSize() + ")";
              }

              remarks.add(name);
            }
          }

          // The remark block is shown only when at least one kit entry had a color or size.
          llRemarkView.setVisibility(remarks.isEmpty() ? View.GONE : View.VISIBLE);
          rvRemarks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
          rvRemarks.setAdapter(new RemarkAdapter());
        }
      }

      // The shipping block, including the process status, is filled and shown only when a tracking
      // number exists.
      if (!isNullOrEmpty(orderDetails.getTrackingNumber())) {
        llShipping.setVisibility(View.VISIBLE);
        tvShippingCourier.setText(orderDetails.getShippingCourier());
        tvTrackingID.setText(orderDetails.getTrackingNumber());
        tvTrackingURL.setText(orderDetails.getTrackingUrl());
        tvTrackingURL.setTextColor(getResources().getColor(R.color.Red));
        tvTrackingURL.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The link is read again at tap time, and an empty link does nothing.
            if (isNullOrEmpty(orderDetails.getTrackingUrl())) {
              return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(orderDetails.getTrackingUrl()));
            // If no app can open the link, the exception is caught and printed, so the tap has no
            // visible effect.
            try {
              startActivity(intent);
            } catch (ActivityNotFoundException e) {
              e.printStackTrace();
            }
          }
        });

        tvProcessStatus.setText(orderDetails.getProcessStatus());
        // Unlike the payment status, this match is case-sensitive; only exact "SUCCESS" and
        // "FAILED" get their colors, and every other value shows the waiting color.
        switch (orderDetails.getProcessStatus()) {
          case "SUCCESS":
            tvProcessStatus.setTextColor(getResources().getColor(R.color.Green));
            break;
          case "FAILED":
            tvProcessStatus.setTextColor(getResources().getColor(R.color.Red));
            break;
          default:
            tvProcessStatus.setTextColor(getResources().getColor(R.color.Waiting));
            break;
        }
      }
    }
    // From Android 13 on, registerReceiver needs an export flag. It is exported so that the
    // system's DownloadManager broadcast can reach it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
  }
  /**
   * Hands the remote link and the fixed local name "temp.pdf" to the preview screen; any failure
   * to start it is caught and printed.
   */
  private void startPreviewActivity() {
    try {
      Intent intent = new Intent(this, InvoicePreviewAc.class);
      intent.putExtra("pdfUrlLink", pdfURL);
      intent.putExtra("localPDFFileName", "temp.pdf");
      startActivity(intent);
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast without an id yields -1, which never matches a stored download id unless
      // PDFUtils returned -1.
      long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
      if (downloadID == id) {
        startPreviewActivity();
      }
    }
  };
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the unconditional registration at the end of onCreate.
    unregisterReceiver(onDownloadComplete);
  }

  public class OrderAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ItemViewHolder(getLayoutInflater().inflate(R.layout.rv_item_order_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
      // Shows the name with its quantity, such as "Pack A (x2)", and the item's total as "RM" plus
      // Common's comma formatting of the amount.
      holder.tvOrderItemPackName.setText(orderItems.get(position).getName() + " (x" + orderItems.get(position).getQuantity() + ")");
      holder.tvOrderItemPrice.setText("RM" + Common.displayCurrencyWithComma(String.valueOf(orderItems.get(position).getTotalAmount())));
    }

    @Override
    public int getItemCount() {
      return orderItems.size();
    }
  }

  /**
   * Reuses the order row layout for the starter-kit list, hiding the price view since kit entries
   * carry no price here.
   */
  public class ComesWithAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ItemViewHolder(getLayoutInflater().inflate(R.layout.rv_item_order_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
      holder.tvOrderItemPackName.setText(starterKitItems.get(position).getName() + " (x" + starterKitItems.get(position).getQuantity() + ")");
      holder.tvOrderItemPrice.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
      return starterKitItems.size();
    }
  }

  /**
   * Shows each prebuilt remark string as it is, in the same row layout with the price hidden.
   */
  public class RemarkAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ItemViewHolder(getLayoutInflater().inflate(R.layout.rv_item_order_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
      holder.tvOrderItemPackName.setText(remarks.get(position));
      holder.tvOrderItemPrice.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
      return remarks.size();
    }
  }

  /**
   * Shared by all three adapters; the two text views are bound from the inflated row in the
   * constructor, so they are set before any bind call.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvOrderItemPackName)
    TextView tvOrderItemPackName;
    @BindView(R.id.tvOrderItemPrice)
    TextView tvOrderItemPrice;

    public ItemViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
