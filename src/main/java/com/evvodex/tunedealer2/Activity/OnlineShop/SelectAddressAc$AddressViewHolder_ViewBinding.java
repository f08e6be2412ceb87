/*
 * Finds each view the address row holder needs inside the row's root view, casts it to its widget
 * type and stores it in the holder's fields; unbind nulls those fields again.
 * findRequiredViewAsType fails with a message naming the field when an id is missing, so the item
 * layout and the holder must agree.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SelectAddressAc$AddressViewHolder_ViewBinding implements Unbinder {
  private SelectAddressAc.AddressViewHolder target;

  public SelectAddressAc$AddressViewHolder_ViewBinding(SelectAddressAc.AddressViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields later.
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvShippingName = Utils.findRequiredViewAsType(source, R.id.tvShippingName, "field 'tvShippingName'", TextView.class);
    target.tvShippingContact = Utils.findRequiredViewAsType(source, R.id.tvShippingContact, "field 'tvShippingContact'", TextView.class);
    target.tvShippingLocation = Utils.findRequiredViewAsType(source, R.id.tvShippingLocation, "field 'tvShippingLocation'", TextView.class);
    target.llDefaultAddress = Utils.findRequiredViewAsType(source, R.id.llDefaultAddress, "field 'llDefaultAddress'", LinearLayout.class);
    target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAddressAc.AddressViewHolder target = this.target;
    // Each binding can be cleared only once; a second unbind finds target already null and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.tvShippingName = null;
    target.tvShippingContact = null;
    target.tvShippingLocation = null;
    target.llDefaultAddress = null;
    target.lladdress = null;
    target.tvEdit = null;
  }
}
