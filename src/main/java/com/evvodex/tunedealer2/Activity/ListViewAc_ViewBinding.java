/*
 * Links ListViewAc's search box and list fields to views found under a root view, by default the
 * window's decor view, and fails if either view is missing or of the wrong type. unbind clears
 * both fields and may run only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class ListViewAc_ViewBinding implements Unbinder {
  private ListViewAc target;

  public ListViewAc_ViewBinding(ListViewAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListViewAc_ViewBinding(ListViewAc target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.list_selector_etSearch, "field 'etSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_selector_ListView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ListViewAc target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mListView = null;
  }
}
