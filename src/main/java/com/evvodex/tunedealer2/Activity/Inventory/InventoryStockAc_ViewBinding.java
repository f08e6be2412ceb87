/*
 * Connects InventoryStockAc's annotated fields and handlers to views in its layout. The
 * constructor finds each view by ID and casts it to the field's type. It forwards text changes on
 * etSearchNumber to onTextChanged and clicks on ivClear to onClickClear. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class InventoryStockAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private InventoryStockAc target;

  /**
   * The search field and clear button views are kept here so unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View etSearchNumberView;
  private TextWatcher etSearchNumberTextWatcher;
  private View ivClearView;

  public InventoryStockAc_ViewBinding(InventoryStockAc target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public InventoryStockAc_ViewBinding(final InventoryStockAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
    // different type, and names the field from the description string.
    target.rvInventoryStock = Utils.findRequiredViewAsType(source, R.id.rvInventoryStock, "field 'rvInventoryStock'", RecyclerView.class);
    target.llInventoryStockSearchBar = Utils.findRequiredViewAsType(source, R.id.llInventoryStockSearchBar, "field 'llInventoryStockSearchBar'", LinearLayout.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'llNoRecord'", LinearLayout.class);
    target.tvSearchNumber = Utils.findRequiredViewAsType(source, R.id.tvSearchNumber, "field 'tvSearchNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etSearchNumber, "field 'etSearchNumber' and method 'onTextChanged'");
    target.etSearchNumber = Utils.castView(view, R.id.etSearchNumber, "field 'etSearchNumber'", EditText.class);
    etSearchNumberView = view;
    etSearchNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is forwarded. The start, before and count arguments are dropped.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchNumberTextWatcher);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClickClear'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InventoryStockAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInventoryStock = null;
    target.llInventoryStockSearchBar = null;
    target.llNoRecord = null;
    target.tvSearchNumber = null;
    target.etSearchNumber = null;
    target.ivSearch = null;
    target.ivClear = null;
    target.tvNoRecord = null;
    target.swRefresh = null;

    ((TextView) etSearchNumberView).removeTextChangedListener(etSearchNumberTextWatcher);
    etSearchNumberTextWatcher = null;
    etSearchNumberView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
