/*
 * Shows the products of one type fetched from StockInventoryAPI, lets the user set a quantity per
 * row, and then either merges the selection into the stored cart or sends it straight to checkout.
 * onCreate reads the title and productType extras, loads the cart from the EvvoDexDealer singleton
 * and calls callProductListAPI, whose callback fills onlineShopProductList or
 * starterKitPackageList and attaches the matching adapter. The counter listeners and the quantity
 * dialogs write quantities straight into those shared entity objects, and addItemsToCart and
 * buyNow later read them back from there. Starter kit packages are single-choice with a quantity
 * of 0 or at least 50. A stock-transfer purchase that returns RESULT_OK also closes this screen.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryDetailAc;
import com.evvodex.tunedealer2.Activity.StarterKitOptionAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemAc extends BaseActivity {


    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.btnCheckout)
    Button btnCheckout;
    @BindView(R.id.tvAddToCart)
    TextView tvAddToCart;
    /**
     * Type from the productType extra. It is compared case-insensitively with values such as
     * STARTER_KIT and ESIM, and passed on to the next screen.
     */
    private String productType;
    @BindView(R.id.rlNoRecord)
    RelativeLayout rlNoRecord;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;


    /**
     * Products already in the stored cart; addItemsToCart merges the current selection into this
     * list and saves it back through product.
     */
    private List<Product.ProductEntity> cartProductList = new ArrayList<>();
    /**
     * Carrier object used both to save the cart and to hand the chosen items to the next screen.
     * addItemsToCart and buyNow replace its lists before each use.
     */
    private Product product = new Product();
    /**
     * Rows of ItemAdapter, replaced on each successful fetch. The entities hold the purchase
     * quantity the user picked.
     */
    private List<Product.ProductEntity> onlineShopProductList;
    /**
     * Rows of StarterItemPackageAdapter; each package's quantity field is the user's choice for
     * that package.
     */
    private List<Product.StarterKitPackageEntity> starterKitPackageList;
    /**
     * The toolbar cart views are assigned by SetShoppingToolbarTitle with findViewById, not by
     * ButterKnife.
     */
    RelativeLayout rlShoppingCart;
    public RelativeLayout redCircle;
    TextView tvCartCount;
    /**
     * Lower and upper bounds on every quantity: the plus and minus listeners stop at them and the
     * dialogs reject values outside them. 99999 is also the largest number the dialogs' five-digit
     * filter lets through.
     */
    private int minCount = 0;
    private int maxCount = 99999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after setContentView because it needs the toolbar, and before the badge code
        // below because it assigns redCircle and tvCartCount with findViewById.
        setContentView(R.layout.ac_shopping_cart);
        SetShoppingToolbarTitle(getIntent().getStringExtra("title"));
        ButterKnife.bind(this);
        // The badge shows the stored cart's size and is hidden when the cart is empty.
        if (EvvoDexDealer.getInstance().getCartSize(this) != 0) {
            redCircle.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(EvvoDexDealer.getInstance().getCartSize(this)));
        } else {
            redCircle.setVisibility(View.GONE);
        }

        // Starting from the stored cart lets addItemsToCart merge with it rather than overwrite
        // it.
        if (EvvoDexDealer.getInstance().getCartList(this) != null) {
            product = EvvoDexDealer.getInstance().getCartList(this);
            cartProductList = product.getOnlineShopProductList();
        }

        productType = getIntent().getStringExtra("productType");
        // These three types get no add-to-cart action; only the checkout button remains.
        if (Product.ProductEntity.isSoftPin(productType) || Product.ProductEntity.isEsim(productType) || Product.ProductEntity.isStarterKit(productType)) {
            tvAddToCart.setVisibility(View.GONE);
        } else
            tvAddToCart.setVisibility(View.VISIBLE);


        rvItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list stays empty until this asynchronous fetch calls back.
        callProductListAPI(productType);

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped at once, and the callback refreshes whichever
                // adapter is already attached.
                swRefresh.setRefreshing(false);
                callProductListAPI(productType);
            }
        });

        btnCheckout.setText(getString(R.string.buy_now));

    }


    /**
     * Opens CartAc only when the stored cart has items; otherwise a warning says the cart is
     * empty.
     */
    @OnClick(R.id.rlShoppingCart)
    void openShoppingCart() {


        if (EvvoDexDealer.getInstance().getCartSize(this) != 0)
            startActivity(new Intent(this, CartAc.class));
        else {
            openCustomDialog(null, getResources().getString(R.string.warning), getString(R.string.empty_shopping_cart), getResources().getDrawable(R.drawable.ic_warning));
        }


    }


    /**
     * Merges rows with a positive purchase quantity into the stored cart, keyed by product id.
     * Example: the cart holds A with 5 and the selection has A with 3 and B with 2, so A becomes 8
     * and B is added. If A held 99998 and 3 more were added, 100001 is over maxCount, so A is
     * capped at 99999 and a warning is shown instead of leaving the screen.
     */
    @OnClick(R.id.tvAddToCart)
    void addItemsToCart() {


        List<Product.ProductEntity> selectedProductList = new ArrayList<>();
        boolean isExceedMax = false;


        // Relies on onlineShopProductList having been filled by the product fetch.
        for (Product.ProductEntity productEntity : onlineShopProductList)
            if (productEntity.getPurchaseQty() > 0)
                selectedProductList.add(productEntity);


        if (!selectedProductList.isEmpty()) {

            // An empty cart takes the selected entity objects themselves, not copies.
            if (cartProductList.isEmpty()) {
                cartProductList.addAll(selectedProductList);
            } else {
                // The map sums the quantities of a product already in the cart instead of adding
                // it twice; if the cart itself held two entries with one id, the later one wins.
                Map<String, Product.ProductEntity> mapCart = new HashMap<>();

                for (Product.ProductEntity cartProductEntity : cartProductList)
                    mapCart.put(cartProductEntity.getId(), cartProductEntity);

                for (Product.ProductEntity productEntity : selectedProductList) {
                    if (mapCart.containsKey(productEntity.getId())) {
                        int purchaseQty = mapCart.get(productEntity.getId()).getPurchaseQty() + productEntity.getPurchaseQty();
                        if (purchaseQty > maxCount) {
                            isExceedMax = true;
                            // The cap changes the cart entry itself; the selected row keeps its
                            // own quantity.
                            mapCart.get(productEntity.getId()).setPurchaseQty(maxCount);
                        } else {
                            mapCart.get(productEntity.getId()).setPurchaseQty(purchaseQty);
                        }
                    } else
                        mapCart.put(productEntity.getId(), productEntity);
                }

                // HashMap has no defined order, so after a merge the cart's order need not match
                // the order items were added.
                cartProductList = new ArrayList<>(mapCart.values());
            }

            // The cart is saved even when the cap was hit; only the navigation is held back so the
            // warning can be read.
            product.setOnlineShopProductList(cartProductList);
            EvvoDexDealer.getInstance().setItemToCart(this, product);
            Intent mOnlineShopAc = new Intent(this, OnlineShopAc.class);
            // CLEAR_TOP brings back an existing OnlineShopAc and closes the screens above it, this
            // one included.
            mOnlineShopAc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isExceedMax) {
                openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.max_qty_reached), getDrawable(R.drawable.ic_warning));
            } else {
                startActivity(mOnlineShopAc);
                finish();
            }


        } else {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.empty_selected_product), ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
        }
    }


    /**
     * Builds an order for checkout without saving anything to the stored cart. Starter kits take
     * the package that has a quantity; other types take every row with a positive purchase
     * quantity, and eSIMs first need a stock check on the total.
     */
    @OnClick(R.id.btnCheckout)
    void buyNow() {

        List<Product.ProductEntity> selectedProductList = new ArrayList<>();
        JSONObject itemSelection;
        JSONArray selectedStarterKitItems = new JSONArray();
        boolean isGotColorSize = false;
        int totalQuantity = 0;

        if (productType.equalsIgnoreCase("STARTER_KIT")) {
            List<Product.StarterKitPackageEntity> starterKitPackageEntityList = new ArrayList<>();
            boolean isGotAtLeastOneItem = false;
            // break keeps only the first package with a quantity; the counter listener and the
            // starter kit dialog zero the other packages whenever one gets a quantity.
            for (Product.StarterKitPackageEntity entity : starterKitPackageList) {
                if (entity.getQuantity() > 0) {
                    starterKitPackageEntityList.add(entity);

                    isGotAtLeastOneItem = true;
                    break;
                }
            }
            if (isGotAtLeastOneItem) {
                // A kit is bought on its own: the cart's items must not be priced with it.
                product.setOnlineShopProductList(null);
                product.setStarterKitPackages(starterKitPackageEntityList);
                selectedStarterKitItems = new JSONArray();

                // Items with no colour or size options are listed by id as {"itemId": ...}
                // objects. The first item that has colours or sizes stops the loop and sends the
                // kit to StarterKitOptionAc instead, and any items listed before it are still
                // sent.
                if (starterKitPackageEntityList.get(0).getStarterKitItemList() != null && !starterKitPackageEntityList.get(0).getStarterKitItemList().isEmpty()) {
                    for (Product.StarterKitItemEntity starterKitItemEntity : starterKitPackageEntityList.get(0).getStarterKitItemList()) {
                        itemSelection = new JSONObject();
                        if ((starterKitItemEntity.getColorList() != null && !starterKitItemEntity.getColorList().isEmpty()) ||
                                (starterKitItemEntity.getSizeList() != null && !starterKitItemEntity.getSizeList().isEmpty())) {
                            isGotColorSize = true;
                            break;
                        } else {
                            try {
                                itemSelection.put("itemId", starterKitItemEntity.getId());
                            } catch (JSONException e) {
                                // The checked JSONException is rethrown unchecked, so a failure
                                // here crashes rather than being shown to the user.
                                throw new RuntimeException(e);
                            }
                            selectedStarterKitItems.put(itemSelection);
                        }
                    }


                }

                Intent intent;

                if (isGotColorSize) {
                    intent = new Intent(this, StarterKitOptionAc.class);


                } else {
                    intent = new Intent(this, CartSummaryAc.class);

                }

                // Both destinations get the same three extras; the item list goes as a JSON array
                // string, which is "[]" when no item was listed.
                intent.putExtra("cartSummary", product);
                intent.putExtra("productType", productType);
                intent.putExtra("starterKitItemSelectionList", selectedStarterKitItems.toString());

                startActivity(intent);


            } else {
                openCustomDialog(null, getString(R.string.warning), getString(R.string.empty_selected_product),
                        ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
            }
        } else {
            for (Product.ProductEntity productEntity : onlineShopProductList) {
                if (productEntity.getPurchaseQty() > 0) selectedProductList.add(productEntity);
            }
            // Only the in-memory product changes here; the saved cart is left as stored.
            product.setOnlineShopProductList(selectedProductList);

            if (!selectedProductList.isEmpty()) {

                if (productType.equalsIgnoreCase("ESIM")) {
                    // The stock check uses the total over all selected rows, e.g. two eSIM rows of
                    // 1 each are sent as "2".
                    for (int i = 0; i < selectedProductList.size(); i++) {
                        totalQuantity += selectedProductList.get(i).getPurchaseQty();
                    }

                    StockInventoryAPI.checkEsimStock(this, Integer.toString(totalQuantity), new StockInventoryAPI.checkEsimStockCallback() {
                        @Override
                        public void onSuccessCallBack(boolean valid, String message) {

                            if (valid) {
                                Intent intent = new Intent(ItemAc.this, CartSummaryAc.class);
                                intent.putExtra("cartSummary", product);
                                intent.putExtra("productType", productType);
                                // When opened from stock transfer history, the summary is started
                                // for a result so its RESULT_OK can also close this screen in
                                // onActivityResult.
                                if (getIntent().getBooleanExtra("backToTransferHistory", false)) {
                                    intent.putExtra("backToTransferHistory", getIntent().getBooleanExtra("backToTransferHistory", false));
                                    startActivityForResult(intent, StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE);
                                } else {
                                    startActivity(intent);
                                }
                            } else {
                                // Nothing is started when stock is short; the selection stays as
                                // it was on screen.
                                openCustomDialog(null, getString(R.string.warning), getString(R.string.api_insufficient_esim_stock), ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
                            }

                        }

                    });


                } else {

                    // Same routing as the eSIM branch, without a stock check.
                    Intent intent;
                    intent = new Intent(ItemAc.this, CartSummaryAc.class);
                    intent.putExtra("cartSummary", product);
                    intent.putExtra("productType", productType);
                    if (getIntent().getBooleanExtra("backToTransferHistory", false)) {
                        intent.putExtra("backToTransferHistory", getIntent().getBooleanExtra("backToTransferHistory", false));
                        startActivityForResult(intent, StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE);
                    } else {
                        startActivity(intent);
                    }


                }

            } else {
                openCustomDialog(null, getString(R.string.warning), getString(R.string.empty_selected_product),
                        ContextCompat.getDrawable(mContext, R.drawable.ic_warning));
            }

        }
    }


    /**
     * Binds onlineShopProductList into item_pack rows. It reads the field on every call, so a
     * refetch only needs notifyDataSetChanged.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_pack, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Product.ProductEntity productEntity = onlineShopProductList.get(position);

            // A soft pin with a quantity of 0 has its quantity controls replaced by the
            // hidden-quantity view. Nothing here sets these two views back for other rows.
            if (Product.ProductEntity.isSoftPin(productType)) {
                if (productEntity.getQuantity() == 0) {
                    holder.rlHideQuantity.setVisibility(View.VISIBLE);
                    holder.rlShowQuantity.setVisibility(View.GONE);
                }
            }
            int qty = 0;
            // eSIM rows are set to a purchase quantity of 1 on every bind, overwriting any earlier
            // value for that row.
            if (productEntity.getProductType().equalsIgnoreCase("ESIM")) {
                qty = 1;
                productEntity.setPurchaseQty(qty);
            } else {
                qty = productEntity.getPurchaseQty();
            }
            holder.tvQuantity.setText(Integer.toString(qty));

            // Both listeners are built, but the product type decides which one is attached, and
            // the quantity dialog reads its starting count from that same listener.
            CounterListener mCounterListener = new CounterListener(qty, productEntity, holder.tvQuantity);
            VoucherCounterListener mVoucherCounterListener = new VoucherCounterListener(qty, productEntity, holder.tvQuantity);
            holder.tvDescription.setText(productEntity.getName());

            if (productEntity.getDescription() != null && !productEntity.getDescription().isEmpty()) {
                holder.tvDescription2.setVisibility(View.VISIBLE);
                holder.tvDescription2.setText(productEntity.getDescription());
            } else {
                // INVISIBLE keeps the row height fixed, whereas the starter kit adapter uses GONE.
                holder.tvDescription2.setVisibility(View.INVISIBLE);
            }

            if (productEntity.getImage() != null) {
                Glide.with(ItemAc.this).load(productEntity.getImage()).into(holder.ivLogo);
            }
            // The price goes through the comma formatter and is then placed into the currency
            // string resource.
            holder.tvPrice.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(productEntity.getPrice()))));

            // Vouchers step by 10; every other type steps by 1.
            if (productEntity.getProductType().equalsIgnoreCase("PHYSICAL_VOUCHER")) {
                holder.ivPlus.setOnClickListener(mVoucherCounterListener);
                holder.ivMinus.setOnClickListener(mVoucherCounterListener);
            } else {
                holder.ivPlus.setOnClickListener(mCounterListener);
                holder.ivMinus.setOnClickListener(mCounterListener);
            }

            holder.tvQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isVoucher = productEntity.getProductType().equalsIgnoreCase("PHYSICAL_VOUCHER");
                    openEditTextDialogBox(holder.tvQuantity,
                            isVoucher ? mVoucherCounterListener.getCounter() : mCounterListener.getCounter(),
                            productEntity);
                }
            });

            // Known types get a fixed icon in ivLogo; any other type keeps only the image loaded
            // above.
            if (productEntity.getProductType().equalsIgnoreCase("SIMCARD")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_sim_card_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("ESIM")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_esim_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("PHYSICAL_VOUCHER")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_voucher_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("SOFT_PIN")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_soft_pin_online_shop));
            } else if (productEntity.getProductType().equalsIgnoreCase("STARTER_KIT")) {
                holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_starter_kit));
            }

        }

        @Override
        public int getItemCount() {
            return onlineShopProductList.size();
        }
    }

    /**
     * Binds starterKitPackageList into the same item_pack layout and also shows the
     * what-comes-with block for each package.
     */
    public class StarterItemPackageAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.item_pack, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Product.StarterKitPackageEntity starterKitPackageEntity = starterKitPackageList.get(position);


            holder.llStarterKitDesc.setVisibility(View.VISIBLE);

            holder.tvQuantity.setText(Integer.toString(starterKitPackageEntity.getQuantity()));
            // The listener starts its count at 0 rather than at the package's quantity, so until +
            // or - is tapped on this row the dialog opens at 0; onClick itself reads the package's
            // quantity.
            StarterKitCounterListener mStarterKitCounterListener = new StarterKitCounterListener(0, starterKitPackageEntity, holder.tvQuantity);

            holder.tvDescription.setText(starterKitPackageEntity.getName());

            if (starterKitPackageEntity.getDescription() != null && !starterKitPackageEntity.getDescription().isEmpty()) {
                holder.tvDescription2.setVisibility(View.VISIBLE);
                holder.tvDescription2.setText(starterKitPackageEntity.getDescription());
            } else {
                holder.tvDescription2.setVisibility(View.GONE);
            }

            holder.tvStarterKitDescription.setText(starterKitPackageEntity.getComesWith());
            // Packages show their unit price, not a total for the chosen quantity.
            holder.tvPrice.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(starterKitPackageEntity.getUnitPrice()))));

            holder.ivPlus.setOnClickListener(mStarterKitCounterListener);
            holder.ivMinus.setOnClickListener(mStarterKitCounterListener);

            holder.tvQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStarterKitEditTextDialogBox(holder.tvQuantity,
                            mStarterKitCounterListener.getCounter(),
                            starterKitPackageEntity);
                }
            });

            holder.ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_starter_kit));
        }

        @Override
        public int getItemCount() {
            return starterKitPackageList.size();
        }
    }

    /**
     * Row views shared by both adapters; ButterKnife fills them from the item_pack row, so every
     * listed id must exist in that layout.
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
        @BindView(R.id.rlHideQuantity)
        RelativeLayout rlHideQuantity;
        @BindView(R.id.rlShowQuantity)
        RelativeLayout rlShowQuantity;
        @BindView(R.id.llStarterKitDesc)
        LinearLayout llStarterKitDesc;
        @BindView(R.id.tvStarterKitDescription)
        TextView tvStarterKitDescription;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Steps a product's purchase quantity by 1 between minCount and maxCount. onClick reads the
     * quantity from the entity first, so a value typed in the dialog becomes the base for the next
     * step.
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

        public int getCounter() {
            return count;
        }

        @Override
        public void onClick(View view) {
            count = productEntity.getPurchaseQty();
            switch (view.getId()) {
                case R.id.ivMinus:
                    // Steps of 1 from a value inside the range land exactly on a bound, so !=
                    // stops them there; e.g. at 0, minus leaves 0.
                    if (count != minCount)
                        count = count - 1;
                    break;

                case R.id.ivPlus:
                    if (count != maxCount)
                        count = count + 1;
                    break;
                default:
                    break;
            }
            textView.setText(Integer.toString(count));
            // The entity is the only place the chosen quantity is kept; addItemsToCart and buyNow
            // read it from there.
            productEntity.setPurchaseQty(count);
        }
    }

    /**
     * Same as CounterListener but in steps of 10, matching the dialog's rule that voucher amounts
     * be multiples of 10.
     */
    public class VoucherCounterListener implements View.OnClickListener {
        private int count;
        private Product.ProductEntity productEntity;
        private TextView textView;

        public VoucherCounterListener(int count, Product.ProductEntity productEntity, TextView textView) {
            this.count = count;
            this.productEntity = productEntity;
            this.textView = textView;
        }

        public int getCounter() {
            return count;
        }

        @Override
        public void onClick(View view) {
            count = productEntity.getPurchaseQty();
            switch (view.getId()) {
                case R.id.ivMinus:
                    // From a multiple of 10 the count falls exactly onto 0, e.g. 20, 10, 0 and
                    // then stays at 0.
                    if (count != minCount)
                        count = count - 10;
                    break;

                case R.id.ivPlus:
                    if (count != maxCount)
                        count = count + 10;
                    break;
                default:
                    break;
            }
            textView.setText(Integer.toString(count));
            productEntity.setPurchaseQty(count);
        }
    }

    /**
     * Keeps a package's quantity at 0 or at least 50, zeroes the other packages when this one gets
     * a quantity, and redraws the whole list.
     */
    public class StarterKitCounterListener implements View.OnClickListener {
        private int count;
        private Product.StarterKitPackageEntity starterKitPackageEntity;
        private TextView textView;


        public StarterKitCounterListener(int count, Product.StarterKitPackageEntity starterKitPackageEntity, TextView textView) {
            this.count = count;
            this.starterKitPackageEntity = starterKitPackageEntity;
            this.textView = textView;
        }

        public int getCounter() {
            return count;
        }

        @Override
        public void onClick(View view) {
            count = starterKitPackageEntity.getQuantity();

            // Starter kits jump between 0 and a minimum of 50 units
            switch (view.getId()) {
                case R.id.ivMinus:
                    // Examples: 0 plus gives 50, 50 plus gives 51, 51 minus gives 50, 50 minus
                    // gives 0, and 0 minus stays 0.
                    if (count != minCount) {
                        if (count == 50)
                            count = count - 50;
                        else
                            count = count - 1;
                    }
                    break;

                case R.id.ivPlus:
                    if (count != maxCount) {
                        if (count == minCount)
                            count = count + 50;
                        else
                            count = count + 1;
                    }
                    break;
                default:
                    break;
            }

            textView.setText(Integer.toString(count));

            // Only one package can be selected at a time, so clear the others when this one gets a quantity
            for (Product.StarterKitPackageEntity entity : starterKitPackageList) {
                // When the new count is 0, the loop stops at the first other package and leaves
                // every package as it is; otherwise each other package with a positive quantity is
                // set to 0.
                if (entity.getId() != starterKitPackageEntity.getId() && count <= 0)
                    break;

                if (entity.getId() != starterKitPackageEntity.getId() && entity.getQuantity() > 0)
                    entity.setQuantity(0);
            }

            starterKitPackageEntity.setQuantity(count);

            // A full rebind is needed because other rows may have just been zeroed; rvItems must
            // already hold this adapter.
            rvItems.getAdapter().notifyDataSetChanged();

        }
    }


    /**
     * Dialog for typing a row's quantity. Only a value that passes the checks on Okay is written
     * to the entity and to the row's TextView; vouchers need a multiple of 10 and every value must
     * lie within minCount to maxCount.
     */
    public void openEditTextDialogBox(TextView textView, int oriQuantity, Product.ProductEntity productEntity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_enter_text, null, false);
        dialogBuilder.setView(dialogView);
        EditText input = dialogView.findViewById(R.id.edittext);
        // Five digits on a number keyboard keep the parsed value at 99999 at most, well inside int
        // range for Integer.parseInt.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(Integer.toString(oriQuantity));
        TextView tvInvalidAmount = dialogView.findViewById(R.id.tvInvalidAmount);
        Button btnOkay = dialogView.findViewById(R.id.btnOkay);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);


        // Focusing the field clears the prefilled quantity so a fresh one is typed, and hides any
        // earlier error.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input.setText("");
                    tvInvalidAmount.setVisibility(View.GONE);
                }
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();


        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows the inline error and keeps the dialog open.
                if (input.getText() != null && !input.getText().toString().isEmpty()) {
                    int currValue = Integer.parseInt(input.getText().toString());

                    // An amount such as 25 closes this dialog and shows a warning, leaving the
                    // quantity unchanged; the dialog has to be opened again.
                    if (productEntity.getProductType().equalsIgnoreCase("PHYSICAL_VOUCHER") && currValue % 10 != 0) {
                        dialog.dismiss();
                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.warning),
                                getString(R.string.invalid_voucher_amount),
                                getDrawable(R.drawable.ic_warning),
                                false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog customDialog) {
                                        customDialog.dismiss();

                                    }

                                    @Override
                                    public void onCancelClick(Dialog customDialog) {
                                    }
                                });


                    } else {

                        // An out-of-range value keeps the dialog open with the inline error.
                        if (currValue > maxCount || currValue < minCount) {
                            tvInvalidAmount.setVisibility(View.VISIBLE);
                        } else {
                            tvInvalidAmount.setVisibility(View.GONE);
                            // The row's TextView is set directly, so no adapter notify is needed
                            // for this row.
                            textView.setText(Integer.toString(currValue));
                            productEntity.setPurchaseQty(currValue);
                            dialog.dismiss();
                        }
                    }
                } else {
                    tvInvalidAmount.setVisibility(View.VISIBLE);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Same entry dialog for a starter kit package, but any value under 50, 0 included, is
     * rejected, so a package can only go back to 0 with the minus button. On success the other
     * packages are zeroed and the list is redrawn.
     */
    public void openStarterKitEditTextDialogBox(TextView textView, int oriQuantity, Product.StarterKitPackageEntity productEntity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_enter_text, null, false);
        dialogBuilder.setView(dialogView);
        EditText input = dialogView.findViewById(R.id.edittext);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(Integer.toString(oriQuantity));
        TextView tvInvalidAmount = dialogView.findViewById(R.id.tvInvalidAmount);
        Button btnOkay = dialogView.findViewById(R.id.btnOkay);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);


        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input.setText("");
                    tvInvalidAmount.setVisibility(View.GONE);
                }
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText() != null && !input.getText().toString().isEmpty()) {
                    int currValue = Integer.parseInt(input.getText().toString());

                    // Each failure shows a warning over the still-open entry dialog; e.g. 30 fails
                    // the 50 minimum.
                    if (currValue > maxCount || currValue < minCount || currValue < 50) {

                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.warning),
                                getString(R.string.starter_kit_invalid_quantity),
                                getDrawable(R.drawable.ic_warning),
                                false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog customDialog) {
                                        customDialog.dismiss();

                                    }

                                    @Override
                                    public void onCancelClick(Dialog customDialog) {
                                    }
                                });

                    } else {
                        tvInvalidAmount.setVisibility(View.GONE);
                        textView.setText(Integer.toString(currValue));

                        // Keeps at most one package with a quantity, as the counter listener does.
                        for (Product.StarterKitPackageEntity entity : starterKitPackageList)
                            if (entity.getId() != productEntity.getId() && entity.getQuantity() > 0)
                                entity.setQuantity(0);

                        productEntity.setQuantity(currValue);

                        rvItems.getAdapter().notifyDataSetChanged();
                        dialog.dismiss();
                    }
                } else {

                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.warning),
                            getString(R.string.starter_kit_invalid_quantity),
                            getDrawable(R.drawable.ic_warning),
                            false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog customDialog) {
                                    customDialog.dismiss();

                                }

                                @Override
                                public void onCancelClick(Dialog customDialog) {
                                }
                            });
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Fetches the products for one type and shows them. Product rows take precedence: the starter
     * kit adapter is used only when the product list is null or empty. A false status or a null
     * result leaves the screen as it was.
     */
    private void callProductListAPI(String productType) {
        StockInventoryAPI.getProductList(this, productType, new StockInventoryAPI.productListCallback() {
            @Override
            public void onSuccessCallBack(boolean status, Product products) {
                if (status) {
                    if (products != null) {

                        onlineShopProductList = products.getOnlineShopProductList();
                        starterKitPackageList = products.getStarterKitPackages();
                        // Both lists are replaced before this check, so whichever adapter is
                        // attached sees the new data.
                        if (onlineShopProductList != null && !onlineShopProductList.isEmpty()) {
                            rlNoRecord.setVisibility(View.GONE);
                            btnCheckout.setVisibility(View.VISIBLE);
                            rvItems.setVisibility(View.VISIBLE);
                            // An adapter already attached is only notified, so the adapter picked
                            // on the first successful fetch stays in place for every later
                            // refresh.
                            if (rvItems.getAdapter() != null) {
                                rvItems.getAdapter().notifyDataSetChanged();
                            } else {
                                rvItems.setAdapter(new ItemAdapter());
                            }

                        } else {

                            if (starterKitPackageList != null && !starterKitPackageList.isEmpty()) {

                                rlNoRecord.setVisibility(View.GONE);
                                btnCheckout.setVisibility(View.VISIBLE);
                                rvItems.setVisibility(View.VISIBLE);
                                if (rvItems.getAdapter() != null) {
                                    rvItems.getAdapter().notifyDataSetChanged();
                                } else {
                                    rvItems.setAdapter(new StarterItemPackageAdapter());
                                }
                            } else {
                                // No products and no packages: the empty view replaces the list
                                // and the checkout button.
                                rlNoRecord.setVisibility(View.VISIBLE);
                                btnCheckout.setVisibility(View.GONE);
                                rvItems.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Sets up the custom toolbar title, the cart badge views and the back arrow. Without a support
     * action bar nothing here runs, so rlShoppingCart, tvCartCount and redCircle stay null.
     */
    public void SetShoppingToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.shopping_cart_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
            rlShoppingCart = toolbar.findViewById(R.id.rlShoppingCart);
            tvCartCount = rlShoppingCart.findViewById(R.id.tvCartCount);
            redCircle = rlShoppingCart.findViewById(R.id.redCicle);


            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls BaseActivity's onBackPressed directly, going around any override in
                    // ItemAc.
                    ItemAc.super.onBackPressed();
                }
            });
        }


    }


    /**
     * When a summary started for STOCK_TRANSFER_PURCHASE returns RESULT_OK, this screen passes
     * RESULT_OK on and closes, so the result reaches the screen that opened it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


}
