/*
 * Connects StarterKitTransferAc to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call
 * onNextLevelSelect, onStarterKitSelect and onConfirmPressed. unbind reverses this once by
 * clearing the fields and detaching the listeners; a second call throws IllegalStateException
 * because target is already null.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class StarterKitTransferAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private StarterKitTransferAc target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View rlNextLevelView;
  private View rlStarterKitView;
  private View btnConfirmView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * view tree.
   */
  public StarterKitTransferAc_ViewBinding(StarterKitTransferAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public StarterKitTransferAc_ViewBinding(final StarterKitTransferAc target, View source) {
    this.target = target;

    View view;
    target.tvFromDealerCode = Utils.findRequiredViewAsType(source, R.id.tvFromDealerCode, "field 'tvFromDealerCode'", TextView.class);
    // findRequiredView throws when the id is missing. Its message names both the field and the
    // click method bound to that view.
    view = Utils.findRequiredView(source, R.id.rlNextLevel, "field 'rlNextLevel' and method 'onNextLevelSelect'");
    target.rlNextLevel = Utils.castView(view, R.id.rlNextLevel, "field 'rlNextLevel'", RelativeLayout.class);
    rlNextLevelView = view;
    // A debouncing listener drops repeated taps that arrive in quick succession, so one tap starts
    // only one child screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextLevelSelect();
      }
    });
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'tvNextLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlStarterKit, "field 'rlStarterKit' and method 'onStarterKitSelect'");
    target.rlStarterKit = Utils.castView(view, R.id.rlStarterKit, "field 'rlStarterKit'", RelativeLayout.class);
    rlStarterKitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarterKitSelect();
      }
    });
    target.tvStarterKit = Utils.findRequiredViewAsType(source, R.id.tvStarterKit, "field 'tvStarterKit'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.etQuantity, "field 'etQuantity'", EditText.class);
    target.tvAvailableQuantity = Utils.findRequiredViewAsType(source, R.id.tvAvailableQuantity, "field 'tvAvailableQuantity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirmPressed'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPressed();
      }
    });
  }

  @Override
  public void unbind() {
    StarterKitTransferAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDealerCode = null;
    target.rlNextLevel = null;
    target.tvNextLevel = null;
    target.rlStarterKit = null;
    target.tvStarterKit = null;
    target.etQuantity = null;
    target.tvAvailableQuantity = null;
    target.btnConfirm = null;

    // Detaching the listeners stops later taps from calling into an activity whose views are
    // cleared.
    rlNextLevelView.setOnClickListener(null);
    rlNextLevelView = null;
    rlStarterKitView.setOnClickListener(null);
    rlStarterKitView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
