/*
 * Contract for one history row: a view-type number for the adapter, and its own view.
 */
package com.evvodex.tunedealer2.Helper.HistoryHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface HistoryItem {

    int getViewType();
    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
