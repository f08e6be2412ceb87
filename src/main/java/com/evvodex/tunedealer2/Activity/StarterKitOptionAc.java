/*
 * Lets the user pick a color and size for each item in a product's first starter kit package, then
 * sends the product and those picks to the cart summary screen. onCreate reads the product from
 * the intent, and parseSelectionData turns the package items into starterKitVariationList. Three
 * nested adapters draw that list: one row per kit item, one per color or size group, and one radio
 * button per option. Option clicks write the chosen id back into the shared group objects. The
 * Next button later reads those objects to build a JSON array, so the adapters and the button
 * share the same model instances.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.OnlineShop.CartSummaryAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.StarterKitVariation;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarterKitOptionAc extends BaseActivity
{
    @BindView(R.id.llStarterKit) LinearLayout llStarterKit;
    @BindView(R.id.tvPackageName) TextView tvPackageName;
    @BindView(R.id.tvPackageDesc) TextView tvPackageDesc;
    @BindView(R.id.rvCategory) RecyclerView rvCategory;
    @BindView(R.id.btnNext) Button btnNext;

    private Product product;
    private Product.StarterKitPackageEntity starterKitPackage;
    private String productType;

    /**
     * One entry per package item, in the package's item order, filled once by parseSelectionData.
     * Entries for items with no colors or sizes keep a null group list.
     */
    private List<StarterKitVariation> starterKitVariationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_starter_kit_option);
        ButterKnife.bind(this);

        productType = getIntent().getStringExtra("productType");
        SetAppToolbarTitle(getString(R.string.inventory_starter_kit));

        // The product must arrive in the "cartSummary" extra, because the lines below use it
        // without a check.
        if (getIntent().getSerializableExtra("cartSummary") != null) {
            product = (Product) getIntent().getSerializableExtra("cartSummary");
        }

        // Use the first starter kit package of the product
        starterKitPackage = product.getStarterKitPackages().get(0);

        // For a package named "Basic Kit" with quantity 3, this shows "Basic Kit (x3)".
        tvPackageName.setText(starterKitPackage.getName() + " (x" + Integer.toString(starterKitPackage.getQuantity()) + ")");
        tvPackageDesc.setText(starterKitPackage.getComesWith());

        // This must run before the adapter is set, because CategoryAdapter takes its row count and
        // content from starterKitVariationList.
        parseSelectionData();

        rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCategory.setAdapter(new CategoryAdapter());

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds one JSON object per kit item, in list order. This includes items with no
                // groups, which carry only itemId.
                JSONArray jsonArray = new JSONArray();
                // The break below leaves only the current item's group loop, so later items are
                // still processed. Once this flag is false the built array is thrown away.
                boolean allSelect = true;

                for (StarterKitVariation variation : starterKitVariationList) {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("itemId", variation.getItemId());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    if (variation.getItemVariationList() != null) {

                        for (StarterKitVariation.ItemVariation itemVariation : variation.getItemVariationList()) {

                            if (itemVariation.getSelectedValue() == null) {

                                allSelect = false;
                                break;
                            }
                            else {

                                try {

                                    // The key is picked by finding the localized color or size
                                    // string at the end of the variation name, which parseSelectionData
                                    // builds as item name, a space, then that string. A name
                                    // containing neither adds no selection key.
                                    if (itemVariation.getName().endsWith(getString(R.string.color))) {

                                        jsonObject.put("selectedColorId", itemVariation.getSelectedValue());
                                    }
                                    else if (itemVariation.getName().endsWith(getString(R.string.size))) {

                                        jsonObject.put("selectedSizeId", itemVariation.getSelectedValue());
                                    }
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }

                    // For example, item 7 with color 3 and size 5 gives
                    // {"itemId":7,"selectedColorId":3,"selectedSizeId":5}, and a plain item 9
                    // gives {"itemId":9}.
                    jsonArray.put(jsonObject);
                }

                // Moves on only when every group of every item has a value; otherwise a warning
                // dialog keeps the user on this screen.
                if (allSelect) {

                    Intent intent = new Intent(StarterKitOptionAc.this, CartSummaryAc.class);
                    intent.putExtra("cartSummary", product);
                    intent.putExtra("productType", productType);
                    // The picks travel as a JSON string beside the same product object received
                    // earlier.
                    intent.putExtra("starterKitItemSelectionList", jsonArray.toString());
                    startActivity(intent);
                }
                else {

                    openCustomDialog(null, getString(R.string.warning), getString(R.string.select_all_option), ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                }
            }
        });
    }

    /**
     * Builds starterKitVariationList from the package items. An item with a non-empty color or
     * size list gets one group per non-empty list, color first and then size. Each option copies
     * the display text and id of its source entry, and any other item gets an entry without
     * groups. The list is never cleared, so a second call would append a duplicate of every item.
     */
    public void parseSelectionData() {

        for (Product.StarterKitItemEntity starterKitItem : starterKitPackage.getStarterKitItemList()) {

            // For example, "Shirt" with 2 colors and 3 sizes gets a color group of 2 options and a
            // size group of 3 options. An item whose lists are null or empty gets the bare entry
            // in the else branch.
            if ( (starterKitItem.getSizeList() != null && !starterKitItem.getSizeList().isEmpty()) || (starterKitItem.getColorList() != null && !starterKitItem.getColorList().isEmpty()) ) {

                StarterKitVariation starterKitVariation = new StarterKitVariation();
                starterKitVariation.setItemName(starterKitItem.getName());
                starterKitVariation.setItemId(starterKitItem.getId());

                List<StarterKitVariation.ItemVariation> itemVariationList = new ArrayList<>();

                if (starterKitItem.getColorList() != null && !starterKitItem.getColorList().isEmpty()) {

                    StarterKitVariation.ItemVariation itemVariation = new StarterKitVariation.ItemVariation();

                    itemVariation.setName(starterKitItem.getName() + " " + getString(R.string.color));

                    List<StarterKitVariation.Item> selectionList = new ArrayList<>();

                    for (Product.ColorEntity color : starterKitItem.getColorList()) {

                        StarterKitVariation.Item item = new StarterKitVariation.Item();
                        item.setVariation(color.getColor());
                        item.setId(color.getId());

                        selectionList.add(item);
                    }

                    itemVariation.setSelection(selectionList);
                    itemVariationList.add(itemVariation);
                }

                if (starterKitItem.getSizeList() != null && !starterKitItem.getSizeList().isEmpty()) {

                    StarterKitVariation.ItemVariation itemVariation = new StarterKitVariation.ItemVariation();
                    itemVariation.setName(starterKitItem.getName() + " " + getString(R.string.size));

                    List<StarterKitVariation.Item> selectionList = new ArrayList<>();

                    for (Product.SizeEntity size : starterKitItem.getSizeList()) {

                        StarterKitVariation.Item item = new StarterKitVariation.Item();
                        item.setVariation(size.getSize());
                        item.setId(size.getId());

                        selectionList.add(item);
                    }

                    itemVariation.setSelection(selectionList);
                    itemVariationList.add(itemVariation);
                }

                // This list is never empty here, since the outer condition guarantees at least one
                // of the two groups was added.
                starterKitVariation.setItemVariationList(itemVariationList);

                starterKitVariationList.add(starterKitVariation);
            }
            else {

                StarterKitVariation starterKitVariation = new StarterKitVariation();
                starterKitVariation.setItemName(starterKitItem.getName());
                starterKitVariation.setItemId(starterKitItem.getId());

                starterKitVariationList.add(starterKitVariation);
            }
        }
    }

    /**
     * Shows one row per kit item. Each row nests a VariationAdapter over that item's groups, or
     * nothing for items without groups.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @Override
        public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_starter_kit_item_selection, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, int position) {

            // Rows without groups clear the adapter, because a recycled holder may still show the
            // groups of an earlier row.
            if (starterKitVariationList.get(position).getItemVariationList() != null) {

                // A fresh layout manager and adapter are made on every bind. They wrap the shared
                // model list, so picks made earlier reappear when a row is rebound.
                holder.rvItemSelection.setLayoutManager(new LinearLayoutManager(StarterKitOptionAc.this, RecyclerView.VERTICAL, false));
                List<StarterKitVariation.ItemVariation> itemVariationList = starterKitVariationList.get(position).getItemVariationList();
                holder.rvItemSelection.setAdapter(new VariationAdapter(itemVariationList));
            }
            else {

                holder.rvItemSelection.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {

            return starterKitVariationList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.rvItemSelection) public RecyclerView rvItemSelection;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Shows one row per color or size group: a title plus a two-column grid of that group's
     * options.
     */
    public class VariationAdapter extends RecyclerView.Adapter<VariationAdapter.ViewHolder> {

        /**
         * This is the caller's list itself, so values set on its elements are what the Next button
         * later reads.
         */
        List<StarterKitVariation.ItemVariation> itemVariationList;

        public VariationAdapter(List<StarterKitVariation.ItemVariation> list) {
            itemVariationList = list;
        }

        @Override
        public VariationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_starter_kit_variation, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final VariationAdapter.ViewHolder holder, int position) {

            String variationName = itemVariationList.get(holder.getAdapterPosition()).getName();
            List<StarterKitVariation.Item> selectionList = itemVariationList.get(position).getSelection();
            // This is null until the user picks an option in this group; SelectionAdapter then
            // leaves the buttons' checked state untouched.
            Integer selectedValue = itemVariationList.get(position).getSelectedValue();

            holder.tvVariation.setText(variationName);

            holder.rvVariation.setLayoutManager(new GridLayoutManager(StarterKitOptionAc.this, 2));
            holder.rvVariation.setAdapter(new SelectionAdapter(selectionList, selectedValue, new StarterKitSelectionClickListener() {
                @Override
                public void onClick(int selectedId) {

                    // Stores the pick in the shared group object, with the holder's position read
                    // at click time.
                    itemVariationList.get(holder.getAdapterPosition()).setSelectedValue(selectedId);
                }
            }));
        }

        @Override
        public int getItemCount() {

            return itemVariationList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvVariation) public TextView tvVariation;
            @BindView(R.id.rvVariation) public RecyclerView rvVariation;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Shows a group's options as radio buttons. Because each button lives in its own row, single
     * choice is kept by remembering _selectedId and rebinding every row after a click.
     */
    public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ViewHolder> {

        List<StarterKitVariation.Item> _selectionList = new ArrayList<>();
        /**
         * The chosen option id, or null when none is chosen. Each click overwrites it.
         */
        Integer _selectedId;
        StarterKitSelectionClickListener _clickListener;

        public SelectionAdapter(List<StarterKitVariation.Item> selectionList, Integer selectedId, StarterKitSelectionClickListener clickListener) {
            _selectionList = selectionList;
            _selectedId = selectedId;
            _clickListener = clickListener;
        }

        @Override
        public SelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_starter_kit_selection, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final SelectionAdapter.ViewHolder holder, int position) {

            holder.radioButton.setText(_selectionList.get(position).getVariation());

            if (_selectedId != null) {

                // _selectedId is unboxed here, so ids are compared as ints. With option ids 3 and
                // 5 and _selectedId 5, only the second button is checked.
                holder.radioButton.setChecked(_selectionList.get(position).getId() == _selectedId.intValue());
            }

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The order matters. First the id is stored, then the parent callback updates
                    // the model, and then every row is rebound so the previously checked button
                    // turns off.
                    _selectedId = _selectionList.get(holder.getAdapterPosition()).getId();
                    _clickListener.onClick(_selectedId);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {

            return _selectionList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.radioButton) public RadioButton radioButton;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Used by SelectionAdapter to report the id of the option just clicked to the VariationAdapter
     * that owns the group.
     */
    public interface StarterKitSelectionClickListener {

        void onClick(int selectedId);
    }
}
