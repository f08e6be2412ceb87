/*
 * Lists SoftPinEntity rows with number, price, expiry and a QR image decoded from Base64, and lets
 * the user tick pins into selectedList. Sharing first posts the ticked pins with
 * postUpdateSoftPin. Only after that succeeds does it build an ACTION_SEND_MULTIPLE intent and
 * then reload the list. The intent carries one PNG for each decodable QR, written to app-specific
 * external storage and exposed through a FileProvider, plus the pin numbers as text.
 * Pull-to-refresh and that reload both replace softPinList and empty selectedList before
 * redrawing.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InventoryEntity.SoftPinEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dealer's soft pins ("softPinList") with their QR codes. Ticked pins are marked as used on
 * the server and then shared (QR images and numbers). With "backHomeAc" (reached after buying soft
 * pins) back returns to the home screen.
 */
public class QRCodeSharingAc extends BaseActivity {

    RecyclerView rvSoftPin;
    LinearLayout llNoRecord;
    Button btnShare;
    SwipeRefreshLayout swRefresh;

    /**
     * Stays empty when no extra is passed, which shows the no-record panel.
     */
    List<SoftPinEntity> softPinList = new ArrayList<>();
    /**
     * Holds the ticked entities; membership is tested with contains and remove, so it follows
     * SoftPinEntity.equals.
     */
    ArrayList<SoftPinEntity> selectedList = new ArrayList<>();
    boolean backHomeAc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qr_code_sharing);
        SetAppToolbarTitle(getString(R.string.inventory_soft_pin), v -> onBackPressed());
        rvSoftPin = findViewById(R.id.rvSoftPin);
        llNoRecord = findViewById(R.id.llNoRecord);
        btnShare = findViewById(R.id.btnShare);
        swRefresh = findViewById(R.id.swRefresh);

        if (getIntent().getSerializableExtra("softPinList") != null) {
            softPinList = (List<SoftPinEntity>) getIntent().getSerializableExtra("softPinList");
        }
        backHomeAc = getIntent().getBooleanExtra("backHomeAc", false);

        rvSoftPin.setLayoutManager(new LinearLayoutManager(this));
        rvSoftPin.setAdapter(new SoftPinAdapter());
        setResultVisibility();

        btnShare.setOnClickListener(v -> shareSelected());
        swRefresh.setOnRefreshListener(() -> {
            // The spinner stops at once; the list changes later, when the API callback arrives.
            swRefresh.setRefreshing(false);
            callSoftPinListAPI();
        });
    }

    @Override
    public void onBackPressed() {
        if (backHomeAc) {
            Intent intent = new Intent(this, AccountAc.class);
            // CLEAR_TOP brings back an existing AccountAc and drops the screens above it, and
            // finish removes this one as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    void setResultVisibility() {
        rvSoftPin.setVisibility(softPinList.isEmpty() ? View.GONE : View.VISIBLE);
        btnShare.setVisibility(softPinList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(softPinList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void callSoftPinListAPI() {
        StockInventoryAPI.getSoftPinList(this, (success, softPin, str) -> {
            if (success) {
                // Ticks are dropped on every reload, so all checkboxes redraw unchecked.
                softPinList = softPin.getSoftPinList();
                selectedList.clear();
                rvSoftPin.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }
        });
    }

    /**
     * The pins are marked as used before they leave the app, so a pin is never shared twice.
     */
    private void shareSelected() {
        if (selectedList.isEmpty()) {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.select_soft_pin_to_share), getResources().getDrawable(R.drawable.ic_warning));
            return;
        }
        // Copied so the callback shares exactly the pins that were sent, even if ticks change
        // while the request runs.
        ArrayList<SoftPinEntity> sharedList = new ArrayList<>(selectedList);
        // A failure is shown by the API helper's alert; the pins stay listed.
        StockInventoryAPI.postUpdateSoftPin(this, sharedList, (success, message) -> {
            if (success) {
                startShareIntent(sharedList);
                // The reload fetches the server's current list and clears the ticks.
                callSoftPinListAPI();
            }
        });
    }

    private void startShareIntent(List<SoftPinEntity> pins) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (SoftPinEntity pin : pins) {
            // Numbers are joined by newlines, e.g. pins A, B and C give "A\nB\nC". A pin whose QR
            // is missing still contributes its number.
            text.append(text.length() == 0 ? "" : "\n").append(pin.getSoftPinNumber());
            byte[] image = decodeQr(pin);
            if (image == null)
                continue;
            // Any failure while saving one image only leaves that image out.
            try {
                // createTempFile adds a unique part to each name, so several pins in one share do
                // not overwrite each other's files.
                File imageFile = File.createTempFile("softpin", ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                FileOutputStream fos = new FileOutputStream(imageFile);
                // The quality value is ignored for lossless PNG. If the bytes are not an image,
                // decodeByteArray returns null and the catch below skips this image.
                BitmapFactory.decodeByteArray(image, 0, image.length).compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws and the image is left out.
                imageUris.add(FileProvider.getUriForFile(getApplicationContext(), "com.evvodex.tunedealer2.fileprovider", imageFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Lets the receiving app read the content URIs without a storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * The QR code arrives as Base64 image data; null when absent or not decodable.
     */
    private byte[] decodeQr(SoftPinEntity pin) {
        if (Common.isNullOrEmpty(pin.getSoftPinQrCodeImage()))
            return null;
        try {
            return Base64.decode(pin.getSoftPinQrCodeImage());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class SoftPinAdapter extends RecyclerView.Adapter<SoftPinAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_soft_pin, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SoftPinEntity pin = softPinList.get(position);
            holder.tvSoftPinNumber.setText(pin.getSoftPinNumber());
            holder.tvPrice.setText(pin.getPrice() == null ? "" : String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(pin.getPrice()))));
            // An expiry of 0 shows "-"; any other value is epoch milliseconds formatted as dd MMM
            // yyyy in the device locale.
            holder.tvExpiryDate.setText(pin.getExpiryDateLong() == 0 ? "-" : new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(pin.getExpiryDateLong())));
            byte[] image = decodeQr(pin);
            // Glide loads the raw bytes; clear() removes a previous pin's QR from a recycled row.
            if (image != null)
                Glide.with(QRCodeSharingAc.this).load(image).into(holder.ivQr);
            else
                Glide.with(QRCodeSharingAc.this).clear(holder.ivQr);
            // The listener is detached first, so restoring a recycled row's state does not add or
            // remove a pin for the wrong item.
            holder.cbSoftPin.setOnCheckedChangeListener(null);
            holder.cbSoftPin.setChecked(selectedList.contains(pin));
            holder.cbSoftPin.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // The contains check keeps a pin from being added twice.
                    if (!selectedList.contains(pin))
                        selectedList.add(pin);
                } else {
                    selectedList.remove(pin);
                }
            });
        }

        @Override
        public int getItemCount() {
            return softPinList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbSoftPin;
            ImageView ivQr;
            TextView tvSoftPinNumber, tvPrice, tvExpiryDate;

            public ViewHolder(View itemView) {
                super(itemView);
                cbSoftPin = itemView.findViewById(R.id.cbSoftPin);
                ivQr = itemView.findViewById(R.id.ivQr);
                tvSoftPinNumber = itemView.findViewById(R.id.tvSoftPinNumber);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvExpiryDate = itemView.findViewById(R.id.tvExpiryDate);
            }
        }
    }
}
