/*
 * Shows the downline codes from the passed InventoryStockViewModel, highlights the one at its
 * selected index, and swaps the shown list as the search text changes. Empty text restores the
 * passed list at once. Other text waits 500 ms and then calls
 * StockInventoryAPI.searchDealerDownline, and the answer is used only if the text is still the
 * same. The adapter and setResultVisibility read only filteredList, so each change to it is
 * followed by notifyDataSetChanged and a visibility update. SearchInventoryViewHolder is defined
 * here and reused by SearchSimLotAc.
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
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for the downline dealer a transfer goes to. Lists the downlines of the
 * InventoryStockViewModel passed as "data"; typed text searches the dealer's downlines on the
 * server. The tapped dealer code is returned as the "result" extra with RESULT_OK.
 */
public class SearchDownlineAc extends BaseActivity {

    RecyclerView rvDownline;
    EditText etSearchBar;
    TextView tvSearchBar;
    LinearLayout llNoRecord;
    ImageView ivSearch;
    ImageView ivClear;

    private List<String> downlineList = new ArrayList<>();
    /**
     * Either the same object as downlineList or the latest server result; it is replaced, never
     * changed in place.
     */
    private List<String> filteredList = new ArrayList<>();
    private String selectedItem = "";
    /**
     * Holds the latest text, which each delayed search compares against the query it captured.
     */
    private String searchString = "";
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_transfer_search);
        rvDownline = findViewById(R.id.rvSearchTransfer);
        etSearchBar = findViewById(R.id.etSearchNumber);
        tvSearchBar = findViewById(R.id.tvSearchNumber);
        llNoRecord = findViewById(R.id.llNoRecord);
        ivSearch = findViewById(R.id.ivSearch);
        ivClear = findViewById(R.id.ivClear);

        // The model has to be present, since its list and index are read straight away.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("data");
        SetAppToolbarTitle(getString(R.string.next_level));
        tvSearchBar.setText(String.format("%s%s", getString(R.string.spinner_next_level_hint), getString(R.string.fullstop)));
        etSearchBar.setHint(getString(R.string.stock_transfer_downline_search_hint));

        downlineList = inventoryStockViewModel.getDealerDownLineList();
        filteredList = downlineList;
        int index = inventoryStockViewModel.getSelectedDealerDownLineIndex();
        // -1 means no selection, and the size check keeps get() within the list's bounds.
        if (index != -1 && index < downlineList.size()) {
            selectedItem = downlineList.get(index);
        }
        setResultVisibility();
        rvDownline.setAdapter(new DownlineAdapter());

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
        ivClear.setOnClickListener(v -> {
            hideKeyboard(this);
            // Clearing the text fires the watcher, which restores the full list.
            etSearchBar.getText().clear();
        });
    }

    void onSearchTextChanged(CharSequence cs) {
        // The clear icon takes the place of the search icon while any text is present.
        boolean isEmpty = cs.length() == 0;
        ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivSearch.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        searchString = cs.toString();
        if (searchString.isEmpty()) {
            filteredList = downlineList;
            rvDownline.getAdapter().notifyDataSetChanged();
            setResultVisibility();
        } else {
            // Searches once typing pauses; a query that is no longer the current text is dropped.
            final String query = searchString;
            // E.g. typing "A" and then "AB" quickly posts two checks. When the first one runs,
            // searchString is already "AB", so only the "AB" search is sent.
            new Handler().postDelayed(() -> {
                if (!query.equals(searchString))
                    return;
                StockInventoryAPI.searchDealerDownline(this, query, (success, message, entity) -> {
                    // Checked again on the response, since typing may have continued while the
                    // request ran.
                    if (success && query.equals(searchString)) {
                        // A null list from the server becomes an empty one, which shows the
                        // no-record panel.
                        filteredList = entity.getDealerDownlines() == null ? new ArrayList<>() : entity.getDealerDownlines();
                        rvDownline.getAdapter().notifyDataSetChanged();
                        setResultVisibility();
                    }
                });
            }, 500);
        }
    }

    void setResultVisibility() {
        rvDownline.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class DownlineAdapter extends RecyclerView.Adapter<SearchInventoryViewHolder> {

        @NonNull
        @Override
        public SearchInventoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false);
            return new SearchInventoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchInventoryViewHolder holder, int position) {
            final String item = filteredList.get(position);
            holder.tvRow.setText(item);
            // Matching is by value, so the selected code is also highlighted in search results.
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
                // The caller receives the code text itself, not its position in any list.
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

    /**
     * One text row of item_mobile_number, shared by the inventory pickers.
     */
    public static class SearchInventoryViewHolder extends RecyclerView.ViewHolder {

        View rlTextRow;
        TextView tvRow;
        ImageView arrowiv;

        public SearchInventoryViewHolder(View itemView) {
            super(itemView);
            rlTextRow = itemView.findViewById(R.id.rlMobileNo);
            tvRow = itemView.findViewById(R.id.tvMobileNo);
            arrowiv = itemView.findViewById(R.id.arrowiv);
        }
    }
}
