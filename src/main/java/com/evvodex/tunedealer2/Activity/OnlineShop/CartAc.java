/*
 * Displays the stored cart as a list of rows with quantity controls, and keeps a running total in
 * the footer. onCreate loads the Product from the EvvoDexDealer singleton, takes its online-shop
 * list as cartList and attaches an ItemAdapter. Each bound row gets its own CounterListener and a
 * tap-to-edit dialog, and every change recomputes the total with calculateTotalAmount and saves
 * the product again. The toolbar action flips isEdit, and rebinding turns that into visible delete
 * icons. updateCartUI switches between the cart and empty layouts and relies on the views being
 * bound and the toolbar set up first.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Extension.CustomFontSpan;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stored cart. Quantity changes and deletions are written back through
 * EvvoDexDealer.setItemToCart as soon as they happen, not at checkout.
 */
public class CartAc extends BaseActivity {

    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.btnCheckout)
    Button btnCheckout;
    @BindView(R.id.llTotal)
    LinearLayout llTotal;
    @BindView(R.id.llCartFooter)
    LinearLayout llCartFooter;
    @BindView(R.id.llShoppingCart)
    LinearLayout llShoppingCart;
    @BindView(R.id.llNoRecordRefresh)
    LinearLayout llNoRecordRefresh;
    @BindView(R.id.tvAddToCart)
    TextView tvAddToCart;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;

    /**
     * Edit mode: when true, rows show their delete icon and the action reads done; only
     * onOptionsItemSelected changes it.
     */
    private boolean isEdit = false;
    /**
     * Rows on screen: the list returned by product.getOnlineShopProductList() when a cart is
     * stored, otherwise an empty list.
     */
    private List<Product.ProductEntity> cartList;
    /**
     * Toolbar cart badge container, assigned in SetShoppingToolbarTitle and hidden in onCreate;
     * tvCount is looked up inside it.
     */
    private RelativeLayout rlShoppingCart;
    private TextView tvCount;
    /**
     * Stays null when no cart is stored, which makes checkout return without doing anything.
     */
    private Product product;
    /**
     * Quantity bounds shared by the plus and minus icons and the edit dialog; 99999 is also the
     * largest number the dialog's five-digit filter lets the user type.
     */
    private int minCount = 1;
    private int maxCount = 99999;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_action, menu);
        int resId = isEdit ? R.string.done : R.string.delete;
        String title = getString(resId);
        // When the menu is built for an empty cart, the action is hidden.
        boolean showMenu = !(cartList.isEmpty());

        // The title is drawn in red with the Gotham font from assets, both spans covering the
        // whole string.
        SpannableString s = new SpannableString(title);
        Typeface gotham = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Red)), 0, s.length(), 0);
        s.setSpan(new CustomFontSpan("", gotham), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        menu.findItem(R.id.acSingleAction).setTitle(s).setVisible(showMenu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each selection flips edit mode and the title: delete enters edit mode, done leaves it.
        isEdit = !isEdit;
        int resId = isEdit ? R.string.done : R.string.delete;
        String title = getString(resId);

        SpannableString s = new SpannableString(title);
        Typeface gotham = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Red)), 0, s.length(), 0);
        s.setSpan(new CustomFontSpan("", gotham), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(s);

        // Rebinding every row shows or hides the delete icons to match the new isEdit.
        if (rvItems.getAdapter() != null) {
            rvItems.getAdapter().notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.ac_shopping_cart);
        ButterKnife.bind(this);
        // Must come before the next line, because SetShoppingToolbarTitle is what assigns
        // rlShoppingCart.
        SetShoppingToolbarTitle(getString(R.string.cart));
        rlShoppingCart.setVisibility(View.GONE);
        cartList = new ArrayList<>();
        // The first getCartList call only checks that a stored cart exists; the second supplies
        // the product.
        if (EvvoDexDealer.getInstance().getCartList(CartAc.this) != null) {
            product = EvvoDexDealer.getInstance().getCartList(CartAc.this);
            cartList = product.getOnlineShopProductList();
        }

        // Runs after cartList is set so the title count, footer, empty view and total match the
        // loaded cart.
        updateCartUI();

        llTotal.setVisibility(View.VISIBLE);
        tvAddToCart.setVisibility(View.GONE);
        btnCheckout.setText(getString(R.string.checkout));
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvItems.setAdapter(new ItemAdapter());
    }

    @OnClick(R.id.btnCheckout)
    void checkout() {
        if (product == null) {
            return;
        }

        // Blocks checkout with a warning when there are no items or all quantities add up to zero.
        if (product.getOnlineShopProductList().isEmpty() || isEmptyQuantity()) {
            openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.empty_shopping_cart), null, false);
            return;
        }

        Intent intent = new Intent(CartAc.this, CartSummaryAc.class);
        intent.putExtra("cartSummary", product);
        // The cart holds add-to-cart types only (SIM cards, physical vouchers); the first item's
        // type prices and orders it.
        intent.putExtra("productType", product.getOnlineShopProductList().get(0).getProductType());
        startActivity(intent);
    }

    /**
     * Sums purchase quantities over the product's list and requires product to be non-null; for
     * example quantities 0 and 0 give 0 and return true, while 0 and 2 give 2 and return false.
     */
    public boolean isEmptyQuantity() {
        int qtyCount = 0;

        for (Product.ProductEntity productEntity : product.getOnlineShopProductList()) {
            qtyCount += productEntity.getPurchaseQty();
        }

        return qtyCount == 0;
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_pack, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {

            final Product.ProductEntity productEntity = cartList.get(position);
            holder.tvQuantity.setText(Integer.toString(productEntity.getPurchaseQty()));

            // A fresh listener per bind, seeded with the stored quantity; plus, minus and the edit
            // dialog's starting value all go through it.
            final CounterListener counterListener = new CounterListener(productEntity.getPurchaseQty(), productEntity, holder.tvQuantity);

            holder.tvDescription.setText(productEntity.getName());

            // An absent or empty description hides the second line; the else branch sets it
            // visible again because a recycled holder may still be GONE from an earlier row.
            if (productEntity.getDescription() == null || productEntity.getDescription().isEmpty()) {
                holder.tvDescription2.setVisibility(View.GONE);
            } else {
                holder.tvDescription2.setText(productEntity.getDescription());
                holder.tvDescription2.setVisibility(View.VISIBLE);
            }

            if (productEntity.getImage() != null) {
                Glide.with(CartAc.this).load(productEntity.getImage()).into(holder.ivLogo);
            }

            // The price is formatted with at least one integer digit and exactly two decimals, so
            // 5 becomes 5.00 and 0.5 becomes 0.50, then placed into the currency string.
            holder.tvPrice.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(productEntity.getPrice())));

            if (isEdit) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            // A case-insensitive match on four product types picks a local icon; any other type
            // gets no icon from this chain.
            if (productEntity.getProductType().equalsIgnoreCase("SIMCARD")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_sim_card_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("ESIM")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_esim_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("PHYSICAL_VOUCHER")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_voucher_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("SOFT_PIN")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_soft_pin_online_shop));
            }

            holder.ivPlus.setOnClickListener(counterListener);
            holder.ivMinus.setOnClickListener(counterListener);

            holder.tvQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the quantity dialog for this row, passing the listener's count and the
                    // entity the dialog will update.
                    openEditTextDialogBox(holder.tvQuantity, counterListener.getCounter(), productEntity);
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first; on confirm the row is removed from
                    // cartList, the adapter is notified, updateCartUI refreshes the title count,
                    // footer and total, and the product is saved.
                    showCustomDialogBox(getString(R.string.delete), getString(R.string.cancel), getString(R.string.delete_from_cart), getString(R.string.delete_cart), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            cartList.remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                            updateCartUI();
                            EvvoDexDealer.getInstance().setItemToCart(CartAc.this, product);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return cartList.size();
        }
    }

    /**
     * Views of one item_pack row; ButterKnife requires each of these ids to exist in that layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llItem)
        LinearLayout llitem;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.ivPlus)
        ImageView ivPlus;
        @BindView(R.id.ivMinus)
        ImageView ivMinus;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvDescription2)
        TextView tvDescription2;
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Click handler for one row's plus and minus icons; it reads the quantity from the entity on
     * each click rather than trusting count, so a value set through the dialog is the one changed.
     */
    public class CounterListener implements View.OnClickListener {

        private int count;
        private Product.ProductEntity productEntity;
        private TextView textView;

        public CounterListener(int count, Product.ProductEntity productEntity, TextView textView) {
            this.count = count;
            this.productEntity = productEntity;
            this.textView = textView;
        }

        /**
         * Returns the quantity as of construction or the last click on plus or minus.
         */
        public int getCounter() {
            return count;
        }

        @Override
        public void onClick(View v) {
            count = productEntity.getPurchaseQty();

            switch (v.getId()) {
                case R.id.ivPlus:
                    // At a bound the click leaves the quantity unchanged, so 99999 plus stays
                    // 99999 and 1 minus stays 1; the row text, total and stored cart are still
                    // rewritten below.
                    if (count == maxCount) {
                        break;
                    }
                    count++;
                    break;

                case R.id.ivMinus:
                    if (count == minCount) {
                        break;
                    }
                    count--;
                    break;
            }

            // Updates, in order, the row text, the entity, the footer total over every cart row,
            // and the stored cart.
            textView.setText(Integer.toString(count));
            productEntity.setPurchaseQty(count);
            tvTotalAmount.setText(calculateTotalAmount(cartList));
            EvvoDexDealer.getInstance().setItemToCart(CartAc.this, product);
        }
    }

    /**
     * Shows a numeric input dialog for one row's quantity; OK accepts only a value from minCount
     * to maxCount, otherwise it keeps the dialog open and shows the invalid-amount message.
     */
    public void openEditTextDialogBox(final TextView textView, final int quantity, final Product.ProductEntity productEntity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CartAc.this);
        View alertView = getLayoutInflater().inflate(R.layout.dialog_enter_text, null, false);
        alertDialog.setView(alertView);

        final EditText input = alertView.findViewById(R.id.edittext);
        // Five digits at most means the largest number that can be typed is 99999, equal to
        // maxCount.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(Integer.toString(quantity));
        final TextView tvInvalidAmount = alertView.findViewById(R.id.tvInvalidAmount);
        Button okay = alertView.findViewById(R.id.btnOkay);
        Button cancel = alertView.findViewById(R.id.btnCancel);

        // The field starts with whatever the row currently shows.
        input.setText(textView.getText().toString());
        // Focusing the field clears it and hides any earlier error, so the user types a fresh
        // number.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input.setText("");
                    tvInvalidAmount.setVisibility(View.GONE);
                }
            }
        });

        final AlertDialog dialog = alertDialog.create();

        dialog.show();

        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text fails before parsing; 0 fails the minCount check and shows the error,
                // while 00012 passes and the row shows 12, since the text is rebuilt from the
                // parsed number.
                if (input.getText()!= null && !input.getText().toString().isEmpty() && Integer.parseInt(input.getText().toString()) <= maxCount && Integer.parseInt(input.getText().toString()) >= minCount) {
                    tvInvalidAmount.setVisibility(View.GONE);
                    textView.setText(Integer.toString(Integer.parseInt(input.getText().toString())));
                    productEntity.setPurchaseQty(Integer.parseInt(input.getText().toString()));
                    tvTotalAmount.setText(calculateTotalAmount(cartList));
                    EvvoDexDealer.getInstance().setItemToCart(CartAc.this, product);
                    dialog.dismiss();
                } else {
                    tvInvalidAmount.setVisibility(View.VISIBLE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Installs the shopping toolbar as the action bar with a custom title view and back
     * navigation; while doing so it assigns rlShoppingCart and tvCount, so it must run before
     * either is used.
     */
    public void SetShoppingToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.shopping_cart_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(title);
            rlShoppingCart = toolbar.findViewById(R.id.rlShoppingCart);
            tvCount = rlShoppingCart.findViewById(R.id.tvCartCount);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls BaseActivity's onBackPressed directly through CartAc.super.
                    CartAc.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Sums price times quantity over the given list, treating null as empty; for example 2.50 × 3
     * plus 10.00 × 1 gives 17.5, returned as the rm string followed by 17.50.
     */
    public String calculateTotalAmount(List<Product.ProductEntity> cartList) {
        double totalAmount = 0;

        if (cartList != null) {
            for (Product.ProductEntity productEntity : cartList) {
                totalAmount += (productEntity.getPrice() * productEntity.getPurchaseQty());
            }
        }

        return getString(R.string.rm) + new DecimalFormat("#0.00").format(totalAmount);
    }

    /**
     * The title counts rows, not units: three rows with quantities 1, 4 and 2 give the cart title
     * followed by (3).
     */
    private void updateCartUI() {
        if (!cartList.isEmpty()) {
            SetShoppingToolbarTitle(String.format(getString(R.string.cart) + " (%d)", cartList.size()));
            llCartFooter.setVisibility(View.VISIBLE);
            llShoppingCart.setVisibility(View.VISIBLE);
            llNoRecordRefresh.setVisibility(View.GONE);
        } else {
            SetShoppingToolbarTitle(getString(R.string.cart));
            setTitle("");
            llCartFooter.setVisibility(View.GONE);
            llShoppingCart.setVisibility(View.GONE);
            llNoRecordRefresh.setVisibility(View.VISIBLE);
        }

        // An empty cart gives a total of 0.00 after the rm string.
        tvTotalAmount.setText(calculateTotalAmount(cartList));
    }
}
