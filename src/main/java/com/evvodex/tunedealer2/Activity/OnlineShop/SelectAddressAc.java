/*
 * Shows the user's saved delivery addresses in a list and hands the tapped one back as the
 * activity result. Each onResume reloads the list from the server, so addresses added or edited in
 * AddAddressAc appear on return. A toolbar item toggles a delete mode that shows a delete icon on
 * each row; deleting asks for confirmation, calls the delete service and reloads the list on
 * success. The adapter reads the shared deliveryAddressList and isEdit fields directly, so any
 * change to them is followed by a notify or by attaching the adapter.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Extension.CustomFontSpan;
import com.evvodex.tunedealer2.Model.DeliveryAddress;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.util.List;

public class SelectAddressAc extends BaseActivity {

    /**
     * Replaced as a whole by each successful list response and null until the first one arrives;
     * the adapter indexes into it directly.
     */
    private List<DeliveryAddress.DeliveryAddressEntity> deliveryAddressList;
    /**
     * Delete mode flag: flipped by the menu item, forced off when an empty list arrives, and read
     * by onBindViewHolder to show or hide the delete icons.
     */
    private boolean isEdit = false;
    /**
     * Assigned in onCreateOptionsMenu and written by updateMenuItem.
     */
    private MenuItem menu_action;

    @BindView(R.id.rlAddAddress)
    RelativeLayout rlAddAddress;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_action, menu);
        menu_action = menu.findItem(R.id.acSingleAction);
        // Sets the first label and visibility; before any list has loaded the item stays visible
        // because deliveryAddressList is still null.
        updateMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection flips delete mode, since the item id is not checked; rebinding all rows
        // then shows or hides the delete icons.
        isEdit = !isEdit;
        updateMenuItem();
        if (rvAddress.getAdapter() != null) {
            rvAddress.getAdapter().notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_address);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.select_address_title));
        // callAddressListAPI installs another layout manager when it first attaches the adapter.
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @OnClick(R.id.rlAddAddress)
    void addAddress() {
        // No result is requested; a new address shows up because onResume reloads the list on
        // return.
        startActivity(new Intent(this, AddAddressAc.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the list reflects adds, edits and deletes
        // made elsewhere.
        callAddressListAPI();
    }

    private void callDeleteAddressAPI(int id) {

        StockInventoryAPI.deleteAddress(this, id, new StockInventoryAPI.deleteAddressCallback() {
            @Override
            public void onSuccessCallBack(boolean isSuccessful, String msg) {
                // On failure the message is not shown and the list still holds the row.
                if (isSuccessful) {
                    callAddressListAPI();
                }
            }
        });
    }


    private void callAddressListAPI() {

        StockInventoryAPI.getAddressList(this, new StockInventoryAPI.addressListCallback() {
            @Override
            public void onSuccessCallBack(boolean isSuccessful, DeliveryAddress deliveryAddress) {
                // An unsuccessful response leaves the current list, views and menu item unchanged.
                if (isSuccessful) {
                    if (deliveryAddress != null) {

                        deliveryAddressList = deliveryAddress.getDeliveryAddressVoList();

                        // An empty or missing list leaves delete mode and hides the list;
                        // rlAddAddress keeps its current visibility.
                        if (deliveryAddressList == null || deliveryAddressList.isEmpty()) {
                            isEdit = false;
                            rvAddress.setVisibility(View.GONE);
                        } else {

                            // The add row is offered only while there are at most four addresses:
                            // with 4 it is visible, with 5 it is hidden.
                            rlAddAddress.setVisibility(deliveryAddressList.size() <= 4 ? View.VISIBLE : View.GONE);
                            rvAddress.setVisibility(View.VISIBLE);
                            // The first non-empty result creates the adapter; later results reuse
                            // it and redraw every row.
                            if (rvAddress.getAdapter() == null) {
                                rvAddress.setAdapter(new AddressAdapter());
                                rvAddress.setLayoutManager(new LinearLayoutManager(SelectAddressAc.this, LinearLayoutManager.VERTICAL, false));
                            } else {
                                rvAddress.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // Runs after both the empty and the non-empty case so the item hides for
                        // an empty list and its label matches isEdit.
                        updateMenuItem();
                    } else {
                        rvAddress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void updateMenuItem() {

        // Reads done while in delete mode and delete otherwise; the whole label is coloured red
        // and set in the custom font.
        String menuText = getString(isEdit ? R.string.done : R.string.delete);
        SpannableString s = new SpannableString(menuText);
        // The font is loaded from assets again on each call.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Book.otf");

        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Red)), 0, s.length(), 0);
        s.setSpan(new CustomFontSpan("", font), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        boolean isVisible = true;
        // The item is visible while the list is unknown (null) or non-empty, and hidden only for
        // an empty list.
        if (deliveryAddressList != null) {
            isVisible = !deliveryAddressList.isEmpty();
        }
        menu_action.setTitle(s).setVisible(isVisible);
    }

    public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new AddressViewHolder(getLayoutInflater().inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {

            // The listeners below capture this entry, so each rebinding replaces them with ones
            // for the row's current address.
            DeliveryAddress.DeliveryAddressEntity addressEntity = deliveryAddressList.get(position);

            holder.tvShippingName.setText(addressEntity.getName());
            holder.tvShippingContact.setText(addressEntity.getContact());
            // Builds one line as address, postcode and city, state, country.
            holder.tvShippingLocation.setText(addressEntity.getAddress() + ", "
                    + addressEntity.getPostcode() + " "
                    + addressEntity.getCity() + ", "
                    + addressEntity.getState() + ", "
                    + addressEntity.getCountry());

            if (addressEntity.isByDefault()) {
                holder.llDefaultAddress.setVisibility(View.VISIBLE);
            } else {
                holder.llDefaultAddress.setVisibility(View.GONE);
            }

            if (isEdit) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            holder.lladdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    // Puts the whole entity under the key SelectedAddress with RESULT_OK and
                    // closes, for the activity that started this one.
                    returnIntent.putExtra("SelectedAddress", addressEntity);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the confirm button deletes; cancel just closes the dialog.
                    showCustomDialogBox(getString(R.string.delete),
                            getString(R.string.cancel),
                            getString(R.string.delete_address),
                            getString(R.string.delete_address_message),
                            getResources().getDrawable(R.drawable.ic_warning),
                            true,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // The row disappears only after the server reports success and
                                    // the list is fetched again.
                                    callDeleteAddressAPI(addressEntity.getId());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            });

            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectAddressAc.this, AddAddressAc.class);
                    // Opens the address form prefilled with this entry in edit mode; changes
                    // appear after the onResume reload.
                    intent.putExtra("EditAddress", addressEntity);
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only after deliveryAddressList has been set to a non-empty
            // list.
            return deliveryAddressList.size();
        }
    }

    /**
     * The fields are filled by the generated SelectAddressAc$AddressViewHolder_ViewBinding when
     * the constructor binds the row view.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvShippingName)
        TextView tvShippingName;
        @BindView(R.id.tvShippingContact)
        TextView tvShippingContact;
        @BindView(R.id.tvShippingLocation)
        TextView tvShippingLocation;
        @BindView(R.id.llDefaultAddress)
        LinearLayout llDefaultAddress;
        @BindView(R.id.lladdress)
        LinearLayout lladdress;
        @BindView(R.id.tvEdit)
        TextView tvEdit;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so these fields are never cleared.
            ButterKnife.bind(this, itemView);
        }
    }
}
