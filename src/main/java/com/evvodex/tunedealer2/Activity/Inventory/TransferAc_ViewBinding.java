/*
 * Connects TransferAc to its layout. The constructor looks up each view by id, assigns it to the
 * activity's fields and routes text changes and clicks to the activity's handler methods; unbind
 * undoes all of it. The two range fields get TextWatchers that forward only onTextChanged, and the
 * confirm button and three picker rows get debouncing click listeners. The view and listener
 * references kept here let unbind remove exactly the listeners it added.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.Helper.CustomEditText;
import com.evvodex.tunedealer2.R;

public class TransferAc_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private TransferAc target;

  /**
   * Kept only so unbind can detach the listeners; views that get no listener, such as tvNextLevel,
   * need no entry here.
   */
  private View etFirstRangeView;
  private TextWatcher etFirstRangeTextWatcher;
  private View etLastRangeView;
  private TextWatcher etLastRangeTextWatcher;
  private View btnConfirmView;
  private View rlNextLevelView;
  private View rlSimTypeView;
  private View rlSimLotView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; TransferAc calls setContentView before ButterKnife.bind.
   */
  public TransferAc_ViewBinding(TransferAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAc_ViewBinding(final TransferAc target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing from the
    // layout, so the layout and the fields must match.
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'tvNextLevel'", TextView.class);
    target.tvSimType = Utils.findRequiredViewAsType(source, R.id.tvSimType, "field 'tvSimType'", TextView.class);
    target.tvSimLot = Utils.findRequiredViewAsType(source, R.id.tvSimLot, "field 'tvSimLot'", TextView.class);
    // This view is both assigned to a field and given a watcher, so the lookup message names both.
    view = Utils.findRequiredView(source, R.id.etFirstRange, "field 'etFirstRange' and method 'onFirstRangeTextChanged'");
    target.etFirstRange = Utils.castView(view, R.id.etFirstRange, "field 'etFirstRange'", CustomEditText.class);
    etFirstRangeView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback chosen in TransferAc; it
    // fires for setText calls as well as typing.
    etFirstRangeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFirstRangeTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etFirstRangeTextWatcher);
    view = Utils.findRequiredView(source, R.id.etLastRange, "field 'etLastRange' and method 'onLastRangeTextChanged'");
    target.etLastRange = Utils.castView(view, R.id.etLastRange, "field 'etLastRange'", CustomEditText.class);
    etLastRangeView = view;
    etLastRangeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLastRangeTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etLastRangeTextWatcher);
    target.tvSimTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvSimTypeTitle, "field 'tvSimTypeTitle'", TextView.class);
    target.tvSimLotTitle = Utils.findRequiredViewAsType(source, R.id.tvSimLotTitle, "field 'tvSimLotTitle'", TextView.class);
    target.tvSimRangeTitle = Utils.findRequiredViewAsType(source, R.id.tvSimRangeTitle, "field 'tvSimRangeTitle'", TextView.class);
    target.tvSimRange = Utils.findRequiredViewAsType(source, R.id.tvSimRange, "field 'tvSimRange'", TextView.class);
    target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
    target.tvTransferQty = Utils.findRequiredViewAsType(source, R.id.tvTransferQty, "field 'tvTransferQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'submit'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread cycle, so a double tap doesn't start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The picker rows have no field in TransferAc; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.rlNextLevel, "method 'onNextLevelSelect'");
    rlNextLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextLevelSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSimType, "method 'onSimTypeSelect'");
    rlSimTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimTypeSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSimLot, "method 'onSimLotSelect'");
    rlSimLotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimLotSelect();
      }
    });
  }

  @Override
  public void unbind() {
    TransferAc target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextLevel = null;
    target.tvSimType = null;
    target.tvSimLot = null;
    target.etFirstRange = null;
    target.etLastRange = null;
    target.tvSimTypeTitle = null;
    target.tvSimLotTitle = null;
    target.tvSimRangeTitle = null;
    target.tvSimRange = null;
    target.tvFromDealerCode = null;
    target.tvTransferQty = null;
    target.btnConfirm = null;

    ((TextView) etFirstRangeView).removeTextChangedListener(etFirstRangeTextWatcher);
    etFirstRangeTextWatcher = null;
    etFirstRangeView = null;
    ((TextView) etLastRangeView).removeTextChangedListener(etLastRangeTextWatcher);
    etLastRangeTextWatcher = null;
    etLastRangeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlNextLevelView.setOnClickListener(null);
    rlNextLevelView = null;
    rlSimTypeView.setOnClickListener(null);
    rlSimTypeView = null;
    rlSimLotView.setOnClickListener(null);
    rlSimLotView = null;
  }
}
