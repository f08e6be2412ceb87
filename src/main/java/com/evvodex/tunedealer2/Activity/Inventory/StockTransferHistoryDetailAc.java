/*
 * Shows one stock-transfer history record passed in through the intent and lets the dealer retry
 * SIMs or eSIMs whose transfer failed. setupView fills the screen by stock category, after
 * populateData has built the comes-with and colour/size texts from the record's starter kit items.
 * A retry first calls checkSimAvailability, which fetches inventory counts and then either carries
 * on or routes to the purchase screen. Carrying on means the range selection screen, the password
 * screen or a direct update call. Results return through onActivityResult, which posts the update
 * or triggers callHistory. callHistory swaps in the fresh copy of the same record and reruns
 * setupView, and the nested adapter reads that shared historyItem on every bind.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeSelectionAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.ItemAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockTransferHistoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.UpdateStarterKitInventoryStockTransferEntity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a serializable "historyItem" extra and an optional "stock_type" extra; optional
 * "startDate" and "endDate" extras set the window that callHistory uses when it reloads the
 * record.
 */
public class StockTransferHistoryDetailAc extends BaseActivity {

    @BindView(R.id.llStarterKitSimRange)
    LinearLayout llStarterKitSimRange;
    @BindView(R.id.tvTransactionDate)
    TextView tvTransactionDate;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode;
    @BindView(R.id.tvNextLevel)
    TextView tvNextLevel;
    @BindView(R.id.tvRemarksLbl)
    TextView tvRemarksLbl;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.tvStockType)
    TextView tvStockType;
    @BindView(R.id.tvLot)
    TextView tvLot;
    @BindView(R.id.tvRange)
    TextView tvRange;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.rvStarterKitSimRange)
    RecyclerView rvStarterKitSimRange;

    @BindView(R.id.tvRangeTitle)
    TextView tvRangeTitle;
    @BindView(R.id.tvQuantityTitle)
    TextView tvQuantityTitle;
    @BindView(R.id.tvLotTitle)
    TextView tvLotTitle;
    @BindView(R.id.tvStockTypeTitle)
    TextView tvStockTypeTitle;
    @BindView(R.id.tvComeWith)
    TextView tvComeWith;
    @BindView(R.id.tvComeWithTitle)
    TextView tvComeWithTitle;
    @BindView(R.id.btnStockTransfer)
    Button btnStockTransfer;
    @BindView(R.id.ivQr)
    ImageView ivQr;
    @BindView(R.id.tvQrCodeLbl)
    TextView tvQrCodeLbl;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.cvTransferStock)
    CardView cvTransferStock;
    /**
     * Newline-joined "name (xN)" lines, one per starter kit item, rebuilt by populateData on every
     * setupView run.
     */
    private String _comesWith = "";
    /**
     * Newline-joined colour/size details for only those starter kit items that have a colour or a
     * size; stays empty when none do, which hides the range row in the dealer registration layout.
     */
    private String _remarks = "";
    /**
     * SystemClock.elapsedRealtime() of the last accepted tap on the transfer card, used for a 1200
     * ms debounce.
     */
    private long mLastClickTime = 0;
    private SimpleDateFormat mDateFormatter;
    StockTransferHistoryEntity historyItem;
    /**
     * Request code passed to startActivityForResult when opening the SIM or eSIM purchase screen.
     */
    public static final int STOCK_TRANSFER_PURCHASE = 321;
    String simLot;
    String stockCategory;
    /**
     * Request code for the range selection or password screen opened by retransferStarterKitSim; a
     * RESULT_OK reply reloads the history record.
     */
    public static final int RETRANSFER_STARTER_KIT = 322;

    /**
     * Replaced with the server's starter kit inventory on every successful availability check.
     */
    private List<StarterKitEntity> starterKitInventoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_transfer_history_detail);
        // Toolbar setup works before ButterKnife.bind because SetStockHistoryToolbarTitle looks
        // its views up directly; it needs setContentView to have run already.
        SetStockHistoryToolbarTitle(getString(R.string.summary_title));
        ButterKnife.bind(this);
        // The record is required: setupView and populateData dereference it and its starter kit
        // list without null checks.
        historyItem = (StockTransferHistoryEntity) getIntent().getSerializableExtra("historyItem");
        stockCategory = getIntent().getStringExtra("stock_type");
        // Defaulting to an empty string lets every later equalsIgnoreCase comparison run; an empty
        // category falls into the plain range layout.
        if (stockCategory == null)
            stockCategory = "";
        setupView();
    }

    /**
     * Runs from onCreate and again after callHistory reloads the record, so it resets visibilities
     * explicitly instead of trusting layout defaults.
     */
    void setupView() {
        // Must run first: the dealer registration and starter kit branches below read _comesWith
        // and _remarks.
        populateData();

        tvQrCodeLbl.setVisibility(View.GONE);
        ivQr.setVisibility(View.GONE);

        // Chinese locales get a year-month-day pattern with the AM/PM marker before the hour;
        // every other locale gets a month-first pattern, both localised through
        // Locale.getDefault().
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            mDateFormatter = new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault());
        } else {
            mDateFormatter = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());
        }

        // createdAt is treated as epoch milliseconds.
        tvTransactionDate.setText(mDateFormatter.format(new Date(historyItem.getCreatedAt())));
        tvFromDealerCode.setText(historyItem.getFromDealer());
        tvNextLevel.setText(Common.isNullOrEmpty(historyItem.getToDealer())? "-" : historyItem.getToDealer());

        //For Remarks
        if (Common.isNullOrEmpty(historyItem.getRemark())) {
            tvRemarksLbl.setVisibility(View.GONE);
            tvRemarks.setVisibility(View.GONE);
        } else {
            tvRemarksLbl.setVisibility(View.VISIBLE);
            tvRemarks.setVisibility(View.VISIBLE);
            tvRemarks.setText(historyItem.getRemark());
        }

        // Hidden by default; only the dealer registration and starter kit branches show it again,
        // and only when the record has transferred ranges.
        llStarterKitSimRange.setVisibility(View.GONE);
        // The category decides which fields fill the shared rows: dealer registration, starter kit
        // inventory, or the plain SIM/eSIM/voucher range layout in the final else.
        if (stockCategory.equalsIgnoreCase(getString(R.string.dealer_reg))) {
            tvStockType.setText(historyItem.getProductName());
            // In this layout tvLot carries the comes-with list, tvRange the colour/size details
            // and tvQuantity the address; the matching titles are set further down.
            tvLot.setText(_comesWith);

            if (_remarks.isEmpty()) {
                tvRangeTitle.setVisibility(View.GONE);
                tvRange.setVisibility(View.GONE);
            } else {
                tvRangeTitle.setVisibility(View.VISIBLE);
                tvRange.setVisibility(View.VISIBLE);
                tvRange.setText(_remarks);
            }

            // The adapter reads historyItem live, so after a reload notifyDataSetChanged is enough
            // and a second adapter is never created.
            if (historyItem.getSimRangeTransferredList() != null && !historyItem.getSimRangeTransferredList().isEmpty()) {
                llStarterKitSimRange.setVisibility(View.VISIBLE);
                if (rvStarterKitSimRange.getAdapter() != null)
                    rvStarterKitSimRange.getAdapter().notifyDataSetChanged();
                else
                    rvStarterKitSimRange.setAdapter(new SimRangeTransferredAdapter());
            }
            else {
                llStarterKitSimRange.setVisibility(View.GONE);
            }

            tvQuantity.setText(historyItem.getAddress());

            // The QR section appears only when the record carries an encoded QR image.
            if (!Common.isNullOrEmpty(historyItem.getQrCode())) {
                tvQrCodeLbl.setVisibility(View.VISIBLE);
                ivQr.setVisibility(View.VISIBLE);

                byte[] finalImage;
                try {
                    // Decoded once here; the same bytes feed the thumbnail and the share action,
                    // while the enlarge dialog decodes its own copy.
                    finalImage = Base64.decode(historyItem.getQrCode());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                // Glide accepts the raw byte array and decodes the image itself.
                Glide.with(this).load(finalImage).into(ivQr);
                ivQr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openQRCodeDialog(historyItem.getQrCode());
                    }
                });
                //Allow sharing the QR code image.
                ivShare.setVisibility(View.VISIBLE);
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Create a sharing intent
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        // Set the type of content to share (image)
                        shareIntent.setType("image/*");

                        // The bitmap is written to a temporary PNG and shared through a content
                        // URI. If saveBitmapToFile returns null, getUriForFile throws; the catch
                        // below absorbs that and every other failure, so no chooser opens.
                        try {
                            // Decode the byte array into a Bitmap
                            Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(finalImage, 0, finalImage.length);

                            File imagePath = saveBitmapToFile(qrCodeBitmap);

                            // The authority string has to match the FileProvider declared for the
                            // app, or getUriForFile throws.
                            Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.evvodex.tunedealer2.fileprovider", imagePath);

                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                            // Launch the sharing intent
                            startActivity(Intent.createChooser(shareIntent, "Share to"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
            tvStockType.setText(historyItem.getProductName());
            // Here the lot row holds the package quantity string; its title is set to the
            // package-quantity label below.
            tvLot.setText(historyItem.getQuantity());
            tvComeWith.setText(_comesWith);

            if (historyItem.getSimRangeTransferredList() != null && !historyItem.getSimRangeTransferredList().isEmpty()) {
                llStarterKitSimRange.setVisibility(View.VISIBLE);
                if (rvStarterKitSimRange.getAdapter() != null)
                    rvStarterKitSimRange.getAdapter().notifyDataSetChanged();
                else
                    rvStarterKitSimRange.setAdapter(new SimRangeTransferredAdapter());

                // Takes the type of the first starter kit item that is a SIM card or an eSIM; it
                // stays empty when the kit has neither.
                String simType = "";
                for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : historyItem.getStarterKitItemList()) {
                    if (starterKitItemVo.getType().equalsIgnoreCase("sim card")) {
                        simType = "sim card";
                        break;
                    } else if (starterKitItemVo.getType().equalsIgnoreCase("esim")) {
                        simType = "esim";
                        break;
                    }
                }
                // Totals the quantities of failed ranges only, e.g. ranges Failed 5, Successful 10
                // and Failed 3 give fail = 8, the number of SIMs the retry must cover.
                int fail = 0;
                for (StockTransferHistoryEntity.SimRangeTransferredVo simRange : historyItem.getSimRangeTransferredList()) {
                    if (simRange.getStatus().equalsIgnoreCase("Failed")) {
                        fail += simRange.getQuantity();
                    }
                }
                if (fail > 0) {
                    btnStockTransfer.setVisibility(View.VISIBLE);
                    // Final copies so the click listener captures the values computed on this
                    // setupView run.
                    String finalSimType = simType;
                    int finalFail = fail;
                    btnStockTransfer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retransferStarterKitSim(finalSimType, finalFail);
                        }
                    });
                } else
                    btnStockTransfer.setVisibility(View.GONE);
            }
            else {
                llStarterKitSimRange.setVisibility(View.GONE);
            }
        } else {
            // Plain range layout: the range row shows "from - to" built from the record's two
            // bounds.
            tvStockType.setText(historyItem.getType());
            tvLot.setText(historyItem.getLot());
            tvRange.setText(historyItem.getFromRange() + " - " + historyItem.getToRange());
            tvQuantity.setText(historyItem.getQuantity());
        }

        // Row titles per category; a category not listed here keeps the titles from the layout or
        // from an earlier run.
        if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            tvStockTypeTitle.setText(getString(R.string.sim_type));
            tvLotTitle.setText(getString(R.string.sim_lot));
            tvRangeTitle.setText(getString(R.string.sim_range_transfer));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            tvStockTypeTitle.setText(getString(R.string.esim_type));
            tvLotTitle.setText(getString(R.string.esim_lot));
            tvRangeTitle.setText(getString(R.string.esim_range_transfer));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            tvStockTypeTitle.setText(getString(R.string.voucher_type));
            tvLotTitle.setText(getString(R.string.voucher_lot));
            tvRangeTitle.setText(getString(R.string.voucher_range_transfer));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.dealer_reg))) {
            tvStockTypeTitle.setText(getString(R.string.starter_kit_package));
            tvLotTitle.setText(getString(R.string.subscription_sub_plan_comes_with));
            tvRangeTitle.setText(getString(R.string.details));
            tvQuantityTitle.setText(getString(R.string.address));
        } else if (stockCategory.equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
            tvStockTypeTitle.setText(getString(R.string.starter_kit_package));
            tvLotTitle.setText(getString(R.string.starter_kit_package_quantity));
            // Starter kit records swap the range and quantity rows for the comes-with row.
            tvComeWithTitle.setVisibility(View.VISIBLE);
            tvComeWith.setVisibility(View.VISIBLE);
            tvRangeTitle.setVisibility(View.GONE);
            tvRange.setVisibility(View.GONE);
            tvQuantityTitle.setVisibility(View.GONE);
            tvQuantity.setVisibility(View.GONE);
        }

        // Status must be non-null; both chains below call equalsIgnoreCase on it.
        String historyStatus = historyItem.getStatus();
        // Success statuses also hide the remarks; failed and other statuses show "-" when the
        // record has no remark at all.
        if (historyStatus.equalsIgnoreCase("Successful") || historyStatus.equalsIgnoreCase("Success")) {
            tvStatus.setText(getString(R.string.success));
            tvStatus.setTextColor(getResources().getColor(R.color.success));
            tvRemarksLbl.setVisibility(View.GONE);
            tvRemarks.setVisibility(View.GONE);
        } else if (historyStatus.equalsIgnoreCase("Failed")) {
            tvStatus.setText(getString(R.string.failed_status));
            tvStatus.setTextColor(getResources().getColor(R.color.failed));
            tvRemarks.setTextColor(getResources().getColor(R.color.failed));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else {
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        }

        // This chain runs after the first and sets text and colour for every status, so the values
        // shown on screen come from here; an unknown status is shown as its raw text.
        if (historyStatus.equalsIgnoreCase("Success")) {
            tvStatus.setText(getString(R.string.success));
            tvStatus.setTextColor(getResources().getColor(R.color.Green));
            tvRemarksLbl.setVisibility(View.GONE);
            tvRemarks.setVisibility(View.GONE);
        }
        else if (historyStatus.equalsIgnoreCase("Successful")) {
            tvStatus.setText(getString(R.string.successful));
            tvStatus.setTextColor(getResources().getColor(R.color.Green));
            tvRemarksLbl.setVisibility(View.GONE);
            tvRemarks.setVisibility(View.GONE);
        } else if (historyStatus.equalsIgnoreCase("Failed")) {
            tvStatus.setText(getString(R.string.failed_status));
            tvStatus.setTextColor(getResources().getColor(R.color.Red));
            tvRemarks.setTextColor(getResources().getColor(R.color.Red));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Rejected")) {
            tvStatus.setText(getString(R.string.rejected));
            tvStatus.setTextColor(getResources().getColor(R.color.Red));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Pending")) {
            tvStatus.setText(getString(R.string.pending));
            tvStatus.setTextColor(getResources().getColor(R.color.Waiting));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Initiated")) {
            tvStatus.setText(getString(R.string.initiated));
            tvStatus.setTextColor(getResources().getColor(R.color.Waiting));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Submitted")) {
            tvStatus.setText(getString(R.string.submitted));
            tvStatus.setTextColor(getResources().getColor(R.color.Waiting));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Completed")) {
            tvStatus.setText(getString(R.string.completed));
            tvStatus.setTextColor(getResources().getColor(R.color.Green));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Error")) {
            tvStatus.setText(getString(R.string.error));
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Acknowledged")) {
            tvStatus.setText(getString(R.string.acknowledged));
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else if (historyStatus.equalsIgnoreCase("Partial_Success")) {
            tvStatus.setText(getString(R.string.partial_success));
            tvStatus.setTextColor(getResources().getColor(R.color.in_review));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        } else {
            tvStatus.setText(historyStatus);
            tvStatus.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
            if (historyItem.getRemark() == null)
                tvRemarks.setText("-");
        }

        // The retransfer card stays hidden unless the conditions below hold; the reset matters
        // when setupView reruns after a reload.
        cvTransferStock.setVisibility(View.GONE);

        //Allow dealer to re-transfer sim if registration has been approved.
        if (historyItem.getDealerRegStatus().equalsIgnoreCase("Success") || historyItem.getDealerRegStatus().equalsIgnoreCase("Successful")) {
            if (checkContainStarterKitSim() && (historyItem.getStatus().equalsIgnoreCase("Failed") || historyItem.getStatus().equalsIgnoreCase("Partial_Success"))) {
                cvTransferStock.setVisibility(View.VISIBLE);
                cvTransferStock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap within 1200 ms is ignored, so a double tap cannot start two
                        // availability checks.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        transferStock();
                    }
                });
            }
        } else if (historyItem.getDealerRegStatus().equalsIgnoreCase("Rejected")) {
            if (Common.isNullOrEmpty(historyItem.getRemark())) {
                tvRemarksLbl.setVisibility(View.VISIBLE);
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText("Application rejected.");
            }
        }
    }

    /**
     * The first SIM card or eSIM item in the kit decides the answer: a SIM card needs a non-empty
     * transferred range list, an eSIM always counts, and a kit with neither returns false.
     */
    boolean checkContainStarterKitSim() {
        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : historyItem.getStarterKitItemList()) {
            if (starterKitItemVo.getType().equalsIgnoreCase("sim card"))
                return historyItem.getSimRangeTransferredList() != null && !historyItem.getSimRangeTransferredList().isEmpty();
            else if (starterKitItemVo.getType().equalsIgnoreCase("esim"))
                return true;
        }

        return false;
    }

    /**
     * Example: items Phone x1 with colour Black and no size, and SIM x2 with neither, give
     * _comesWith "Phone (x1)\nSIM (x2)" and _remarks "Phone (<color label>: Black)". Both fields
     * are reset first so a rerun does not append to old text.
     */
    void populateData() {
        _comesWith = "";
        _remarks = "";
        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : historyItem.getStarterKitItemList()) {
            _comesWith = (_comesWith.isEmpty() ? starterKitItemVo.getName() + " (x" + starterKitItemVo.getQuantity() + ")" : _comesWith + "\n" + starterKitItemVo.getName() + " (x" + starterKitItemVo.getQuantity() + ")");

            if (!Common.isNullOrEmpty(starterKitItemVo.getColor()) || !Common.isNullOrEmpty(starterKitItemVo.getSize())) {
                _remarks = (_remarks.isEmpty() ? starterKitItemVo.getName() : _remarks + "\n" + starterKitItemVo.getName());

                if (!Common.isNullOrEmpty(starterKitItemVo.getColor())) {
                    _remarks += " (" + getString(R.string.color) + ": " + starterKitItemVo.getColor();
                    if (!Common.isNullOrEmpty(starterKitItemVo.getSize())) {
                        _remarks += ", " + getString(R.string.size) + ": " + starterKitItemVo.getSize() + ")";
                    } else {
                        _remarks += ")";
                    }
                } else if (!Common.isNullOrEmpty(starterKitItemVo.getSize())) {
                    _remarks += " (" + getString(R.string.size) + ": " + starterKitItemVo.getSize() + ")";
                }
            }
        }
    }


    /**
     * Shows the QR image enlarged in a dialog; a decode failure becomes a RuntimeException.
     */
    private void openQRCodeDialog(String qrCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_qr_code, null);
        alertDialogBuilder.setView(dialogView);

        ImageView imageView = dialogView.findViewById(R.id.ivQRcode);

        byte[] finalImage;
        try {
            finalImage = Base64.decode(qrCode);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Glide.with(this).load(finalImage).into(imageView);

        AlertDialog alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        // The width is applied after show(), when the dialog's window is in place, so the dialog
        // spans the screen width and wraps its height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the toolbar as the action bar with a custom title view, wires the up arrow to the
     * default back behaviour, and points ivShare at the toolbar's share icon, hidden until
     * setupView finds a QR code.
     */
    public void SetStockHistoryToolbarTitle(String title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.stock_history_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
            ivShare = toolbar.findViewById(R.id.ivShare);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StockTransferHistoryDetailAc.super.onBackPressed();
                }
            });
            ivShare.setVisibility(View.GONE);
        }
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        try {
            // createTempFile gives a unique name in the app's external pictures directory, so
            // repeated shares do not overwrite each other; the files are not removed here.
            File imageFile = File.createTempFile("image", ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));

            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure yields null; the share handler catches the resulting exception.
            return null;
        }
    }

    /**
     * Retry path for the transfer card: it counts the failed SIMs and lets the first SIM card or
     * eSIM item choose the route. SIM cards go to range selection for exactly that many SIMs,
     * whose result arrives as KEY.SELECT_SIM_RANGE. eSIMs are re-posted straight away with an
     * empty range list.
     */
    private void transferStock() {
        int fail = 0;
        for (StockTransferHistoryEntity.SimRangeTransferredVo simRange : historyItem.getSimRangeTransferredList()) {
            if (simRange.getStatus().equalsIgnoreCase("Failed")) {
                fail += simRange.getQuantity();
            }
        }

        // The break after the first matching item means a kit holding both types is retried only
        // as its first-listed type.
        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo starterKitItemVo : historyItem.getStarterKitItemList()) {
            if (starterKitItemVo.getType().equalsIgnoreCase("sim card")) {
                int finalFail = fail;
                checkSimAvailability(starterKitItemVo.getType(), fail, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        intent = new Intent(StockTransferHistoryDetailAc.this, SimRangeSelectionAc.class);
                        intent.putExtra("requiredQuantity", finalFail);
                        startActivityForResult(intent, KEY.SELECT_SIM_RANGE);
                    }
                });
                break;
            } else if (starterKitItemVo.getType().equalsIgnoreCase("esim")) {
                checkSimAvailability(starterKitItemVo.getType(), fail, new Runnable() {
                    @Override
                    public void run() {
                        retransferStock(new ArrayList<>(), starterKitItemVo.getType());
                    }
                });
                break;
            }
        }
    }

    /**
     * Asynchronous: the callback runs after the inventory call returns, and a failed call does
     * nothing at all. Any type other than "sim card" is checked against the eSIM count. Example: 8
     * SIMs required with a SIM count of 5 shows the insufficient-stock dialog with a buy option;
     * an eSIM shortfall opens the purchase screen with no dialog.
     */
    private void checkSimAvailability(String type, int requiredQuantity, Runnable onSuccess) {
        InventoryAPI.getInventoryListAPI(this, (isSuccess, resp, message) -> {
            if (isSuccess) {
                starterKitInventoryList = resp.getStarterKitInventoryList();
                int availableQuantity = (type.equalsIgnoreCase("sim card")) ?
                        resp.getSimCount() : resp.getEsimCount();

                // Equality passes, so a stock exactly equal to the failed quantity is enough to
                // continue.
                if (availableQuantity >= requiredQuantity) {
                    onSuccess.run();
                } else {
                    if (type.equalsIgnoreCase("sim card")) {
                        showCustomDialogBox(
                                getString(R.string.buy_now),
                                getString(R.string.dismiss),
                                getString(R.string.error),
                                getString(R.string.sim_insufficient_for_transfer),
                                getDrawable(R.drawable.ic_failed),
                                true,
                                new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        pushToPurchaseSim(type);
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        pushToPurchaseSim(type);
                    }
                }
            }
        });
    }

    /**
     * type is a starter kit item type ("sim card" or "esim", any case). A type matching neither
     * sends an empty productType and no title.
     */
    private void pushToPurchaseSim(String type) {
        Intent intent = new Intent(StockTransferHistoryDetailAc.this, ItemAc.class);
        String productType = "";
        if (type.equalsIgnoreCase("sim card")) {
            intent.putExtra("title", getString(R.string.inventory_sim_card));
            productType = "SIMCARD";
        } else if (type.equalsIgnoreCase("esim")) {
            intent.putExtra("title", getString(R.string.inventory_esim));
            productType = "ESIM";
        }
        intent.putExtra("productType", productType);
        // Marks the launch as coming from the transfer history screen.
        intent.putExtra("backToTransferHistory", true);
        startActivityForResult(intent, STOCK_TRANSFER_PURCHASE);
    }

    /**
     * Posts the failed-SIM update and then reloads the record so the screen shows the new
     * statuses. The success text compares type against the SIM card category string: the range
     * selection path passes that string, and the eSIM path passes the item type, which gets the
     * eSIM message.
     */
    private void retransferStock(List<InventoryEntity> simRangeList, String type) {
        InventoryAPI.postUpdateFailedTransferSIMAPI(this, createUpdateFailedSimJSON(simRangeList), new InventoryAPI.postUpdateTransferSimCallback() {
            @Override
            public void successCallBack(boolean isSuccess, String message) {
                // Reloads with the "STARTER_KIT" stock type whether or not the update succeeded.
                callHistory("STARTER_KIT");    //update screen
                if (isSuccess) {
                    showCustomDialogBox(
                            getString(R.string.okay),
                            getString(R.string.dismiss),
                            getString(R.string.successful),
                            type.equalsIgnoreCase(getString(R.string.inventory_sim_card)) ?
                                    getString(R.string.retransfer_sim_success) :
                                    getString(R.string.retransfer_esim_success),
                            getDrawable(R.drawable.ic_successful),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                }
                            });
                } else {
                    showCustomDialogBox(
                            getString(R.string.buy_now),
                            getString(R.string.dismiss),
                            getString(R.string.error),
                            FileUtils.getStringResourceByName(StockTransferHistoryDetailAc.this, message),
                            getDrawable(R.drawable.ic_failed),
                            true,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // Only an insufficient-eSIM error sends "Buy now" to the
                                    // purchase screen; "ESIM" matches pushToPurchaseSim's
                                    // case-insensitive eSIM check. For any other error the button
                                    // just closes the dialog.
                                    if (message.equalsIgnoreCase("api.esim.insufficient")) {
                                        pushToPurchaseSim("ESIM");
                                    }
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
     * Reloads the history list and refreshes this screen with the matching record. Both date
     * extras must be present; otherwise the window is one calendar month back from now to now,
     * formatted as yyyy-MM-dd in the US locale.
     */
    private void callHistory(String stockType) {
        String startDate, endDate;
        if (getIntent().getStringExtra("startDate") == null || getIntent().getStringExtra("endDate") == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date currentDate = new Date();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentDate.getTime());
            calendar.add(Calendar.MONTH, -1);
            Date pastDate = new Date(calendar.getTimeInMillis());
            startDate = sdf.format(pastDate);
            endDate = sdf.format(currentDate);
        } else {
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
        }

        InventoryAPI.getStockTransferHistoryApi(this, startDate, endDate, stockType, (isSuccess, stockTransferHistory, message) -> {
            if (isSuccess && stockTransferHistory.getHistoryList() != null) {
                for (StockTransferHistoryEntity historyEntry : stockTransferHistory.getHistoryList()) {
                    // Ids are compared with equals. On a match the record is replaced and the
                    // whole view rebuilt; with no match, or on a failed call, the screen keeps its
                    // current data.
                    if (historyEntry.getId().equals(historyItem.getId())) {
                        historyItem = historyEntry;
                        setupView();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Has no list of its own: every bind and count reads historyItem, which callHistory may
     * replace, so the list always matches the current record.
     */
    public class SimRangeTransferredAdapter extends RecyclerView.Adapter<SimRangeTransferredAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvStarterKitSimRangeValue, tvStarterKitSimRangeStatus;

            public ViewHolder(View view) {
                super(view);
                tvStarterKitSimRangeValue = view.findViewById(R.id.tvStarterKitSimRangeValue);
                tvStarterKitSimRangeStatus = view.findViewById(R.id.tvStarterKitSimRangeStatus);
            }
        }

        @NonNull
        @Override
        public SimRangeTransferredAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sim_range_transferred, parent, false);
            return new SimRangeTransferredAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SimRangeTransferredAdapter.ViewHolder holder, int position) {
            holder.tvStarterKitSimRangeValue.setText(historyItem.getSimRangeTransferredList().get(position).getRangeToTransfer());

            // Status labels for each range appear only when the whole transfer failed or partly
            // succeeded; otherwise every row shows its range alone.
            if (!historyItem.getStatus().equalsIgnoreCase("Failed") && !historyItem.getStatus().equalsIgnoreCase("Partial_Success")) {
                holder.tvStarterKitSimRangeStatus.setVisibility(View.GONE);
            } else {
                String status = historyItem.getSimRangeTransferredList().get(position).getStatus();
                holder.tvStarterKitSimRangeStatus.setVisibility(View.VISIBLE);
                holder.tvStarterKitSimRangeStatus.setText(status);
                if (status.equalsIgnoreCase("Successful") || status.equalsIgnoreCase("Success")) {
                    holder.tvStarterKitSimRangeStatus.setTextColor(getResources().getColor(R.color.success));
                } else if (status.equalsIgnoreCase("Failed")) {
                    holder.tvStarterKitSimRangeStatus.setTextColor(getResources().getColor(R.color.failed));
                } else {
                    holder.tvStarterKitSimRangeStatus.setTextColor(getResources().getColor(R.color.in_review));
                }
            }
        }

        @Override
        public int getItemCount() {
            return historyItem.getSimRangeTransferredList().size();
        }
    }

    /**
     * Retry path for the starter kit button. SIM cards go to range selection with a
     * StarterKitEntity describing the package, the downline and the failed count. Any other type,
     * including an empty one, goes to the password screen with an empty SIM list. Both receive the
     * package name and record id, and both reply with RETRANSFER_STARTER_KIT.
     */
    private void retransferStarterKitSim(String simType, int fail) {
        checkSimAvailability(simType, fail, new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (simType.equalsIgnoreCase("sim card")) {
                    StarterKitEntity starterKit = new StarterKitEntity();
                    starterKit.setPackageName(historyItem.getProductName());
                    starterKit.setId(String.valueOf(historyItem.getId()));
                    starterKit.setStarterKitItemVoList(historyItem.getStarterKitItemList());
                    // The quantity string must hold a plain integer; otherwise parseInt throws
                    // NumberFormatException.
                    starterKit.setQuantity(Integer.parseInt(historyItem.getQuantity()));

                    intent = new Intent(StockTransferHistoryDetailAc.this, SimRangeSelectionAc.class);
                    intent.putExtra("transferStarterKit", true);
                    intent.putExtra("starterKit", starterKit);
                    intent.putExtra("downlineId", historyItem.getToDealer());
                    intent.putExtra("requiredQuantity", fail);
                    intent.putExtra("packageQuantity", Integer.parseInt(historyItem.getQuantity()));
                } else {
                    /*Redirect to Password Screen**/
                    intent = new Intent(StockTransferHistoryDetailAc.this, EnterDealerPasswordAc.class);
                    // The password screen names the package and downline in its result dialog.
                    UpdateStarterKitInventoryStockTransferEntity transferEntity = new UpdateStarterKitInventoryStockTransferEntity();
                    transferEntity.setPackageName(historyItem.getProductName());
                    transferEntity.setToDealer(historyItem.getToDealer());
                    transferEntity.setStockTransferStarterKitSimList(new ArrayList<>());
                    intent.putExtra("starterKitTransferEntity", transferEntity);
                }
                intent.putExtra("starterKitPackageName", historyItem.getProductName());
                intent.putExtra("stockTransferStarterKitInventoryId", String.valueOf(historyItem.getId()));
                startActivityForResult(intent, RETRANSFER_STARTER_KIT);
            }
        });
    }

    /**
     * Builds the update request: stockTransferId is always sent, and the range array only when
     * ranges were chosen, so the eSIM path sends the id alone. A range that fails to serialise is
     * skipped, and the rest are still sent.
     */
    private JSONObject createUpdateFailedSimJSON(List<InventoryEntity> stockTransferStarterKitSimList) {
        JSONObject request = new JSONObject();
        try {
            request.put("stockTransferId", historyItem.getId());
            if (!stockTransferStarterKitSimList.isEmpty()) {
                JSONArray simRangeArr = new JSONArray();
                for (InventoryEntity sim : stockTransferStarterKitSimList) {
                    try {
                        JSONObject simRangeObj = new JSONObject();
                        simRangeObj.put("count", sim.getCount());
                        simRangeObj.put("fromRange", sim.getFromRange());
                        simRangeObj.put("range", sim.getRange());
                        simRangeObj.put("toRange", sim.getToRange());
                        simRangeObj.put("type", sim.getType());
                        simRangeArr.put(simRangeObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                request.put("stockTransferStarterKitSimList", simRangeArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Only RESULT_OK replies are handled. Selected SIM ranges are re-posted with the SIM card
     * category label, and a finished starter kit retransfer reloads the record using the
     * "STARTER_KIT_INVENTORY" stock type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == KEY.SELECT_SIM_RANGE) {
                // A reply without "selectedList" is ignored and nothing is posted.
                if (data != null && data.hasExtra("selectedList")) {
                    List<InventoryEntity> simRangeList = (List<InventoryEntity>) data.getSerializableExtra("selectedList");
                    retransferStock(simRangeList, getString(R.string.inventory_sim_card));
                }
            }
            else if (requestCode == RETRANSFER_STARTER_KIT) {
                callHistory("STARTER_KIT_INVENTORY");
            }
        }
    }
}
