/*
 * Lets the user pick one type from the list passed in the "data" intent extra, narrowing that list
 * as they type, and returns the tapped entry as the "result" extra with RESULT_OK. onCreate reads
 * the view model, fills the heading and search hint, points filteredList at the full list and
 * records the preselected entry. onTextChanged swaps filteredList for the full list or for a
 * delayed case-insensitive substring match. The adapter reads only filteredList, so each swap is
 * followed by notifyDataSetChanged and setResultVisibility. ButterKnife.bind must run before any
 * of this so the view fields are set.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSimTypeAc extends BaseActivity {

    @BindView(R.id.rvSearchTransfer)
    RecyclerView rvSimType;
    @BindView(R.id.etSearchNumber)
    EditText etSearchBar;
    @BindView(R.id.tvSearchNumber)
    TextView tvSearchBar;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.llNoRecord)
    LinearLayout llNoRecord;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;

    /**
     * simTypeList is the full list; filteredList is what the adapter shows and can be the very
     * same object as simTypeList.
     */
    private List<String> simTypeList = new ArrayList<>();
    private List<String> filteredList = new ArrayList<>();
    /**
     * An entry is highlighted when it equals this string, so duplicate entries would all be
     * highlighted; it stays empty when nothing is preselected.
     */
    private String selectedItem = "";
    private String searchString;
    InventoryStockViewModel inventoryStockViewModel = new InventoryStockViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_transfer_search);
        ButterKnife.bind(this);
        // Replaces the default model with the one passed in; the getters below dereference it, so
        // the "data" extra has to be present.
        inventoryStockViewModel = (InventoryStockViewModel) getIntent().getSerializableExtra("data");
        SetAppToolbarTitle(inventoryStockViewModel.getRvStockTypeString());
        populateStockTypeString(inventoryStockViewModel.getInventoryStockType());

        simTypeList = inventoryStockViewModel.getSimTypeList();
        if (simTypeList != null) {
            // Both fields then refer to the same list, so all entries show at first; if the model
            // returns null, filteredList stays the initial empty list and the no-record panel
            // shows instead.
            filteredList = simTypeList;
            // -1 means no preselection; any other index must lie within simTypeList.
            int index = inventoryStockViewModel.getSelectedTypeIndex();
            if (index != -1) {
                selectedItem = simTypeList.get(index);
            }
        }
        setResultVisibility();
        // A fresh activity has no adapter yet; the else branch only refreshes one that is already
        // attached.
        if (rvSimType.getAdapter() == null) {
            rvSimType.setAdapter(new SearchSimTypeAc.MobileNoAdapter());
        } else {
            rvSimType.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Matches the stock type case-insensitively against three string resources; an unmatched type
     * leaves both strings empty, so the heading shows only the full stop and the field has an
     * empty hint.
     */
    void populateStockTypeString(String inventoryStockType) {
        String selection = "", hint = "";
        if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
            selection = getString(R.string.spinner_sim_type_hint);
            hint = getString(R.string.stock_transfer_sim_search_hint);
        } else if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_esim))) {
            selection = getString(R.string.spinner_esim_type_hint);
            hint = getString(R.string.stock_transfer_esim_search_hint);
        } else if (inventoryStockType.equalsIgnoreCase(getString(R.string.inventory_voucher))) {
            selection = getString(R.string.spinner_voucher_type_hint);
            hint = getString(R.string.stock_transfer_voucher_search_hint);
        }
        tvSearchBar.setText(String.format("%s%s", selection, getString(R.string.fullstop)));
        etSearchBar.setHint(hint);
    }

    @OnTextChanged(R.id.etSearchNumber)
    void onTextChanged(CharSequence cs) {
        // Exactly one of the clear and search icons is visible: clear while there is text, search
        // while the field is empty.
        boolean isEmpty = cs.length() == 0;
        ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivSearch.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        searchString = cs.toString();
        // An empty query restores the full list at once, with no delay.
        if (searchString.isEmpty()) {
            filteredList = simTypeList;
            rvSimType.getAdapter().notifyDataSetChanged();
            setResultVisibility();
        } else {
            // Filter shortly after typing, using the latest search text
            new Handler().postDelayed(() -> {
                // The lambda reads searchString when it runs, not when it is posted, so typing
                // "ab" quickly makes both posted runs filter by "ab"; "ES" matches "eSIM" because
                // both sides are lowercased.
                List<String> list = new ArrayList<>();
                for (String simType : simTypeList) {
                    if (simType.toLowerCase().contains(searchString.toLowerCase())) {
                        list.add(simType);
                    }
                }
                filteredList = list;
                rvSimType.getAdapter().notifyDataSetChanged();
                setResultVisibility();
            }, 500);
        }
    }

    /**
     * Shows exactly one of the list and the no-record panel, depending on whether filteredList is
     * empty.
     */
    void setResultVisibility() {
        rvSimType.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        llNoRecord.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ivClear)
    void onClickClear() {
        hideKeyboard(this);
        // Clearing the text fires onTextChanged with an empty sequence, which restores the full
        // list.
        etSearchBar.getText().clear();
    }

    /**
     * Reuses SearchDownlineAc's holder type, which supplies the tvRow, arrowiv and rlTextRow views
     * used below.
     */
    public class MobileNoAdapter extends RecyclerView.Adapter<SearchDownlineAc.SearchInventoryViewHolder> {

        @Override
        public SearchDownlineAc.SearchInventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false);
            return new SearchDownlineAc.SearchInventoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchDownlineAc.SearchInventoryViewHolder holder, final int position) {
            // position indexes filteredList, the same list that getItemCount sizes.
            final String item = filteredList.get(position);
            holder.tvRow.setText(item);
            if (selectedItem.equals(item)) {
                holder.tvRow.setTextColor(getResources().getColor(R.color.Red));
                holder.tvRow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Medium.otf"));
            } else {
                holder.tvRow.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));
                holder.tvRow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf"));
            }
            // The arrow is hidden because a tap returns immediately rather than opening another
            // screen.
            holder.arrowiv.setVisibility(View.GONE);
            // The captured item is returned to the caller, and this screen closes.
            holder.rlTextRow.setOnClickListener((v) -> {
                Intent intent = new Intent();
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
