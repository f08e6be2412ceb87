/*
 * Runs the online shop screen. It shows a two-column grid of product categories, a toolbar with a
 * cart badge, and links to reload and to order history. onCreate binds the views and builds the
 * toolbar, which is the step that finds the cart views. It then refreshes the badge and picks the
 * category array by the dealer's starter-kit permission before attaching PhysicalAdapter. onResume
 * refreshes the badge again. Each grid cell matches its entry against resource strings to choose
 * an icon and a label. Tapping a cell opens ItemAc with the entry and a mapped product type code.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.util.Arrays;
import java.util.List;

public class OnlineShopAc extends BaseActivity {

    @BindView(R.id.amounttv)
    TextView amounttv;
    @BindView(R.id.llreload)
    LinearLayout llreload;
    @BindView(R.id.rvList)
    RecyclerView mRecyclerView;

    /**
     * These three views sit inside the toolbar and are not bound by ButterKnife; they are set only
     * by SetShoppingToolbarTitle.
     */
    private TextView tvCartCount;
    private RelativeLayout rlShoppingCart;
    private RelativeLayout redCircle;

    /**
     * Shared by every cell's click handler and overwritten on each tap just before it is put into
     * the intent.
     */
    private String productType;

    /**
     * Category keys from a string array; its order and size decide the grid, and entries are
     * compared case-insensitively to the inventory strings.
     */
    private List<String> physicalList;

    String dealerWallet = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_online_shop);
        ButterKnife.bind(this);

        // This assigns rlShoppingCart, tvCartCount and redCircle, so it must run before
        // updateCartIcon(). If the support action bar is null those fields stay null and the cart
        // calls below throw.
        SetShoppingToolbarTitle(getString(R.string.shop));
        // The offline dialog does not stop setup, so the grid is still built without a connection.
        if (!hasConnectivity()) {
            showOfflineDialog();
        }

        updateCartIcon();

        // A role with the starter-kit permission gets the array that includes the starter kit
        // entry; Arrays.asList returns a fixed-size list backed by that array.
        physicalList = Arrays.asList(EvvoDexDealer.getInstance().getRolePermission(this).isStarterKit() ? getResources().getStringArray(R.array.shop_array_with_starter_kit) : getResources().getStringArray(R.array.shop_array));

        // Two columns, so five entries fill three rows with one cell in the last.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(new PhysicalAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cart size again so that returning from another screen shows the current count.
        updateCartIcon();
    }

    @OnClick(R.id.llreload)
    void reloadEreload() {
        Intent intent = new Intent(this, ReloadAc.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.cvMyOrder)
    void myOrder(){
        Intent intent = new Intent(this, MyOrderAc.class);
        mContext.startActivity(intent);
    }

    private void refresh() {

    }

    /**
     * Installs the toolbar as the action bar, hides the default title in favour of the custom
     * title view, and wires the up arrow and the cart icon.
     */
    public void SetShoppingToolbarTitle(String text) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.shopping_cart_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText(text);
            rlShoppingCart = (RelativeLayout) toolbar.findViewById(R.id.rlShoppingCart);
            tvCartCount = (TextView) rlShoppingCart.findViewById(R.id.tvCartCount);
            redCircle = (RelativeLayout) rlShoppingCart.findViewById(R.id.redCicle);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the superclass's onBackPressed directly, so an override in this class
                    // would not run from the up arrow.
                    OnlineShopAc.super.onBackPressed();
                }
            });
            rlShoppingCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The cart size is read at tap time, so an empty cart shows a warning dialog
                    // instead of opening CartAc.
                    if (EvvoDexDealer.getInstance().getCartSize(OnlineShopAc.this) != 0) {
                        Intent intent = new Intent(OnlineShopAc.this, CartAc.class);
                        startActivity(intent);
                    } else {
                        openCustomDialog(null, getResources().getString(R.string.warning), getString(R.string.empty_shopping_cart), getResources().getDrawable(R.drawable.ic_warning));
                    }

                }
            });
        }
    }

    /**
     * Shows the red badge with the count when the cart has items, for example 3 shows "3", and
     * hides it at zero; it needs the toolbar views set first.
     */
    private void updateCartIcon() {
        if (EvvoDexDealer.getInstance().getCartSize(this) != 0) {
            redCircle.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(EvvoDexDealer.getInstance().getCartSize(this)));
        } else {
            redCircle.setVisibility(View.GONE);
        }
    }

    public class PhysicalAdapter extends RecyclerView.Adapter<PhysicalViewHolder> {

        @Override
        public PhysicalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_online_shop, parent, false);
            return new PhysicalViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final PhysicalViewHolder holder, final int position) {

            // Only the five known keys set an icon and a label; any other entry keeps whatever the
            // recycled holder showed before.
            if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sim_card_online_shop));
                // The SIM card cell uses a separate display string, while the other branches show
                // the inventory string itself.
                holder.tvShopItem.setText(getString(R.string.sim_card));
            } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_voucher_online_shop));
                holder.tvShopItem.setText(getString(R.string.inventory_voucher));
            } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_soft_pin_online_shop));
                holder.tvShopItem.setText(getString(R.string.inventory_soft_pin));
            } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_esim))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_esim_online_shop));
                holder.tvShopItem.setText(getString(R.string.inventory_esim));
            } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_starter_kit));
                holder.tvShopItem.setText(getString(R.string.inventory_starter_kit));
            }

            holder.cvShopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OnlineShopAc.this, ItemAc.class);
                    // The position is read when the click happens rather than captured at bind
                    // time, so the entry matches the holder's current place.
                    intent.putExtra("title", physicalList.get(holder.getAdapterPosition()));
                    // Map the shop entry to the product type expected by the item screen
                    if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                        productType = "SIMCARD";
                    } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                        productType = "PHYSICAL_VOUCHER";
                    } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                        productType = "SOFT_PIN";
                    } else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_esim))) {
                        productType = "ESIM";
                    }else if (physicalList.get(holder.getAdapterPosition()).equalsIgnoreCase(getString(R.string.inventory_starter_kit))) {
                        productType = "STARTER_KIT";
                    }
                    // ItemAc receives the raw entry as "title" and the mapped code as
                    // "productType".
                    intent.putExtra("productType", productType);
                    OnlineShopAc.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return physicalList.size();
        }
    }

    /**
     * Holds the icon, card and label found once when the item layout is inflated.
     */
    public class PhysicalViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cvShopItem;
        TextView tvShopItem;

        public PhysicalViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            cvShopItem = itemView.findViewById(R.id.cvShopItem);
            tvShopItem = itemView.findViewById(R.id.tvShopItem);

        }
    }
}
