/*
 * Connects SearchSimTypeAc's view fields and callbacks to views found under a root view, and
 * disconnects them in unbind. A text watcher forwards each text change to onTextChanged. The clear
 * icon's click goes through a debouncing listener to onClickClear. Both views are kept in fields
 * so unbind can remove exactly the listeners added here.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SearchSimTypeAc_ViewBinding implements Unbinder {
  private SearchSimTypeAc target;

  /**
   * Holds the search EditText so unbind can detach its watcher.
   */
  private View view7f09018d;

  private TextWatcher view7f09018dTextWatcher;

  /**
   * Holds the clear icon so unbind can remove its click listener.
   */
  private View view7f0901ec;

  public SearchSimTypeAc_ViewBinding(SearchSimTypeAc target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchSimTypeAc_ViewBinding(final SearchSimTypeAc target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.rvSimType = Utils.findRequiredViewAsType(source, R.id.rvSearchTransfer, "field 'rvSimType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.etSearchNumber, "field 'etSearchBar' and method 'onTextChanged'");
    target.etSearchBar = Utils.castView(view, R.id.etSearchNumber, "field 'etSearchBar'", EditText.class);
    view7f09018d = view;
    // Only onTextChanged forwards anything, and it passes just the new text; the before and after
    // callbacks are empty.
    view7f09018dTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f09018dTextWatcher);
    target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.tvSearchNumber, "field 'tvSearchBar'", TextView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.llNoRecord, "field 'llNoRecord'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClickClear'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    view7f0901ec = view;
    // The debouncing listener filters rapid repeated clicks before doClick reaches onClickClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    SearchSimTypeAc target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null until it is bound again.
    target.rvSimType = null;
    target.etSearchBar = null;
    target.tvSearchBar = null;
    target.tvNoRecord = null;
    target.llNoRecord = null;
    target.ivSearch = null;
    target.ivClear = null;

    ((TextView) view7f09018d).removeTextChangedListener(view7f09018dTextWatcher);
    view7f09018dTextWatcher = null;
    view7f09018d = null;
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
