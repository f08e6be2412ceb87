/*
 * Takes an e-reload amount, either typed or filled in by tapping one of six presets, validates it
 * in topUp, and hands it to PurchaseSummaryAc. When this screen was started for a result, it
 * passes the GoEReload flag on, starts the summary for a result, relays the summary's result to
 * its own caller and finishes. Otherwise it just starts the summary. currentIndex is shared
 * between the adapter's binding and its click handler to draw the highlighted preset.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ReloadPrice;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * E-reload top-up from the dealer wallet, the e-reload twin of ReloadAc: the amount (typed or a
 * preset) goes to PurchaseSummaryAc as an EReload summary. With "GoEReload" (opened from another
 * purchase that lacked e-reload balance) the flag is passed on and the summary's result is handed
 * back to the caller.
 */
public class E_ReloadReloadAc extends BaseActivity {

    /**
     * Used only to recognise the summary's reply in onActivityResult.
     */
    private static final int PURCHASE_SUMMARY_REQ_CODE = 32;

    Button btnTopUp;
    EditText edtReload;
    RecyclerView rvTopUpValue;
    TextView alertMax;
    ArrayList<ReloadPrice> reloadPriceLists;
    /**
     * -1 means no preset is highlighted. Typing an amount does not reset it.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the ac_reload layout; only the title differs.
        setContentView(R.layout.ac_reload);
        SetAppToolbarTitle(getString(R.string.Reload_e_reload));
        btnTopUp = findViewById(R.id.btnTopUp);
        edtReload = findViewById(R.id.edtReload);
        rvTopUpValue = findViewById(R.id.rvTopUpValue);
        alertMax = findViewById(R.id.alertMax);

        btnTopUp.setOnClickListener(view -> topUp());

        // Each preset's text is copied into the amount field and later parsed by topUp, so each of
        // these strings must parse as a number.
        reloadPriceLists = new ArrayList<>();
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm100)));
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm250)));
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm500)));
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm1000)));
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm2000)));
        reloadPriceLists.add(new ReloadPrice(getString(R.string.rm3000)));
        // Three columns, so the six presets form two rows.
        rvTopUpValue.setLayoutManager(new GridLayoutManager(this, 3));
        rvTopUpValue.setAdapter(new ReloadAdapter());
    }

    /**
     * Same amount rules as ReloadAc: RM2 to RM50000.
     */
    private void topUp() {
        String text = edtReload.getText().toString().trim();
        // matches needs the whole text to be one or two dots, such as "." or "..". Those inputs
        // are rejected here because Double.parseDouble could not read them.
        if (FileUtils.isEmpty(edtReload, this) || Pattern.matches("^[.]{1,2}", text)) {
            // The field gets an error mark only when something was typed; an empty field gets only
            // the dialog.
            if (!text.isEmpty())
                edtReload.setError(getString(R.string.invalid_amount));
            openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getString(R.string.no_amount), null, false);
            return;
        }
        double amount = Double.parseDouble(text);
        // For example, 50000 passes and 50000.01 shows the max alert; 1.99 gets the under-two
        // warning, and 2 passes. The max alert stays visible until a valid amount hides it.
        if (amount > 50000) {
            alertMax.setVisibility(View.VISIBLE);
        } else if (amount < 2) {
            openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getString(R.string.less_than_two), null, false);
        } else {
            alertMax.setVisibility(View.GONE);
            Intent intent = new Intent(this, PurchaseSummaryAc.class);
            intent.putExtra("amount", amount);
            intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.EReload);
            // getCallingActivity is null unless this screen was started with
            // startActivityForResult, so a plain start simply opens the summary.
            if (getCallingActivity() == null) {
                startActivity(intent);
            } else {
                // The flag defaults to false when the caller did not set it.
                intent.putExtra("GoEReload", getIntent().getBooleanExtra("GoEReload", false));
                startActivityForResult(intent, PURCHASE_SUMMARY_REQ_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary's outcome (e.g. "GoBackPreviousOrderSummary") goes back to our caller.
        if (requestCode == PURCHASE_SUMMARY_REQ_CODE) {
            // Any result code, including cancel, is relayed with its data, and this screen closes,
            // so the caller resumes directly.
            setResult(resultCode, data);
            finish();
        }
    }

    public class ReloadAdapter extends RecyclerView.Adapter<ReloadAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topup_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // "RM" is added only to the label; the field receives the bare amount.
            holder.price.setText("RM" + reloadPriceLists.get(position).getReloadPrice());

            // The picked preset gets a red outline and red text.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(getResources().getColor(R.color.White));
            // The corner radius and the stroke width below are in pixels.
            shape.setCornerRadius(50f);
            if (currentIndex == position) {
                shape.setStroke(3, getResources().getColor(R.color.Red));
                holder.price.setTextColor(getResources().getColor(R.color.Red));
            } else {
                holder.price.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
            }
            holder.cvTopup.setBackground(shape);

            // The click reads getAdapterPosition at click time. It writes the preset into the
            // field and then redraws all rows, so the old highlight is cleared.
            holder.itemView.setOnClickListener(view -> {
                edtReload.setText(reloadPriceLists.get(holder.getAdapterPosition()).getReloadPrice());
                currentIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return reloadPriceLists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView price;
            View cvTopup;

            public ViewHolder(View view) {
                super(view);
                price = view.findViewById(R.id.price);
                cvTopup = view.findViewById(R.id.cvTopup);
            }
        }
    }
}
