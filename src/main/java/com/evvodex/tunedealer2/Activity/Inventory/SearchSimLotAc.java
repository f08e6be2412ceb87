/*
 * Reads an InventoryStockViewModel from "data", titles the screen with its lot label, and sets the
 * search label and hint for its stock type. Lots are filtered locally by substring match 500 ms
 * after each text change, and empty text restores the full list at once. As in SearchDownlineAc,
 * the adapter and setResultVisibility read only filteredList, so every change to it is followed by
 * notifyDataSetChanged and a visibility update. Rows reuse
 * SearchDownlineAc.SearchInventoryViewHolder.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker that lists the lots ("from - to") of the chosen type from the InventoryStockViewModel
 * passed as "data", filters them by typed text, and returns the tapped lot as the "result" extra
 * with RESULT_OK.
 */
public class SearchSimLotAc extends BaseActivity {

    RecyclerView rvSimLot;
    EditText etSearchBar;
    TextView tvSearchBar;
    LinearLayout llNoRecord;
    ImageView ivSearch;
    ImageView ivClear;

    /**
     * Stays empty until the model supplies a lot list.
     */
    private List<String> simLotList = new ArrayList<>();
    private List<String> filteredList = new ArrayList<>();
    private String selectedItem = "";
    /**
     * Null until the first text change; the delayed filter reads it when the delay ends, not when
     * the filter is posted.
     */
    private String searchString;
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_transfer_search);
        rvSimLot = findViewById(R.id.rvSearchTransfer);
        etSearchBar = findViewById(R.id.etSearchNumber);
        tvSearchBar = findViewById(R.id.tvSearchNumber);
        llNoRecord = findViewById(R.id.llNoRecord);
        ivSearch = findViewById(R.id.ivSearch);
        ivClear = findViewById(R.id.ivClear);

        // The model has to be present, since the title, stock type and lots are read from it at
        // once.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("data");
        SetAppToolbarTitle(inventoryStockViewModel.getViewLotString());
        populateStockLotString(inventoryStockViewModel.getInventoryStockType());

        // The lot list exists only once a type is chosen; before that the no-record panel shows.
        if (inventoryStockViewModel.getSimLotList() != null) {
            simLotList = inventoryStockViewModel.getSimLotList();
            filteredList = simLotList;
            // -1 means no lot has been chosen yet.
            int index = inventoryStockViewModel.getSelectedLotIndex();
            if (index != -1) {
                selectedItem = simLotList.get(index);
            }
        }
        setResultVisibility();
        rvSimLot.setAdapter(new SimLotAdapter());

        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing fires the watcher with empty text, which restores the full lot list.
        ivClear.setOnClickListener(v -> {
            hideKeyboard(this);
            etSearchBar.getText().clear();
        });
    }

    /**
     * Sets the label and search hint from the stock type, as SearchSimTypeAc does for types.
     */
    void populateStockLotString(String inventoryStockType) {
        String selection = "", hint = "";
        // Compared without case against the localized type names; a type that matches none leaves
        // the label as just the full stop, with no hint.
        if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            selection = getString(R.string.spinner_sim_lot_hint);
            hint = getString(R.string.stock_transfer_sim_search_hint);
        } else if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            selection = getString(R.string.spinner_esim_lot_hint);
            hint = getString(R.string.stock_transfer_esim_search_hint);
        } else if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            selection = getString(R.string.spinner_voucher_lot_hint);
            hint = getString(R.string.stock_transfer_voucher_search_hint);
        }
        tvSearchBar.setText(String.format("%s%s", selection, getString(R.string.fullstop)));
        etSearchBar.setHint(hint);
    }

    void onSearchTextChanged(CharSequence cs) {
        boolean isEmpty = cs.length() == 0;
        ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivSearch.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        searchString = cs.toString();
        if (searchString.isEmpty()) {
            // The same object as simLotList, not a copy.
            filteredList = simLotList;
            rvSimLot.getAdapter().notifyDataSetChanged();
            setResultVisibility();
        } else {
            // Each pending run filters with the text current at that moment, so typing "1" then
            // "12" quickly makes both runs use "12".
            new Handler().postDelayed(() -> {
                List<String> list = new ArrayList<>();
                for (String simLot : simLotList) {
                    // Case-sensitive match anywhere in the text, e.g. "0045" matches both "00450 -
                    // 00460" and "10045 - 10050".
                    if (simLot.contains(searchString)) {
                        list.add(simLot);
                    }
                }
                // A fresh list each time, so simLotList itself is never narrowed.
                filteredList = list;
                rvSimLot.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }, 500);
        }
    }

    void setResultVisibility() {
        rvSimLot.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class SimLotAdapter extends RecyclerView.Adapter<SearchDownlineAc.SearchInventoryViewHolder> {

        @NonNull
        @Override
        public SearchDownlineAc.SearchInventoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false);
            return new SearchDownlineAc.SearchInventoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchDownlineAc.SearchInventoryViewHolder holder, int position) {
            final String item = filteredList.get(position);
            holder.tvRow.setText(item);
            // Matching is by value, so the chosen lot stays highlighted in filtered results.
            if (selectedItem.equals(item)) {
                holder.tvRow.setTextColor(getResources().getColor(R.color.Red));
                holder.tvRow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf"));
            } else {
                holder.tvRow.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
                holder.tvRow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf"));
            }
            // The shared row layout has an arrow, which this picker hides.
            holder.arrowiv.setVisibility(View.GONE);
            holder.rlTextRow.setOnClickListener((v) -> {
                Intent intent = new Intent();
                // The caller receives the lot text as shown, not its index in the model's list.
                intent.putExtra("result", item);
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }
    }
}
