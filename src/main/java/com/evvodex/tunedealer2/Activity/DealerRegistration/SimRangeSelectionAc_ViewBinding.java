/*
 * Connects SimRangeSelectionAc to its layout. The constructor finds each bound view by id and
 * stores it in the activity's field, then wires text changes in the search box to onTextChanged
 * and clicks on the clear icon and the Next button to onClickClear and onClickNext. It keeps the
 * text watcher and the clickable views so that unbind can detach them later. unbind is meant to
 * run once after construction; a second call throws because target has already been cleared.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SimRangeSelectionAc_ViewBinding implements Unbinder {
  private SimRangeSelectionAc target;

  private View etSearchNumberView;

  private TextWatcher etSearchNumberTextWatcher;

  private View ivClearView;

  private View btnNextView;

  @UiThread
  public SimRangeSelectionAc_ViewBinding(SimRangeSelectionAc target) {
    // Binds against the activity's window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimRangeSelectionAc_ViewBinding(final SimRangeSelectionAc target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // the view has a different type.
    target.rvInventoryStock = Utils.findRequiredViewAsType(source, R.id.rvInventoryStock, "field 'rvInventoryStock'", RecyclerView.class);
    target.llInventoryStockSearchBar = Utils.findRequiredViewAsType(source, R.id.llInventoryStockSearchBar, "field 'llInventoryStockSearchBar'", LinearLayout.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'llNoRecord'", LinearLayout.class);
    target.tvSearchNumber = Utils.findRequiredViewAsType(source, R.id.tvSearchNumber, "field 'tvSearchNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etSearchNumber, "field 'etSearchNumber' and method 'onTextChanged'");
    target.etSearchNumber = Utils.castView(view, R.id.etSearchNumber, "field 'etSearchNumber'", EditText.class);
    etSearchNumberView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    etSearchNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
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
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.llInventoryStock = Utils.findRequiredViewAsType(source, R.id.llInventoryStock, "field 'llInventoryStock'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The activity also applies its own 1200 ms guard inside onClickNext.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimRangeSelectionAc target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout.
    target.rvInventoryStock = null;
    target.llInventoryStockSearchBar = null;
    target.llNoRecord = null;
    target.tvSearchNumber = null;
    target.etSearchNumber = null;
    target.ivSearch = null;
    target.ivClear = null;
    target.tvNoRecord = null;
    target.swRefresh = null;
    target.llInventoryStock = null;
    target.btnNext = null;

    ((TextView) etSearchNumberView).removeTextChangedListener(etSearchNumberTextWatcher);
    etSearchNumberTextWatcher = null;
    etSearchNumberView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
