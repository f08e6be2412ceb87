package com.evvodex.tunedealer2.Helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryAdapter;
import com.evvodex.tunedealer2.Helper.HistoryHelper.HistoryItem;
import com.evvodex.tunedealer2.R;

/**
 * A date header row in the history list, placed before the entries of that date.
 */
public class HistoryHeader implements HistoryItem {

    private final String dateText;

    public HistoryHeader(String dateText) {
        this.dateText = dateText;
    }

    @Override
    public int getViewType() {
        // HEADER_ITEM has ordinal 1, which HistoryAdapter matches to the item_history_header layout.
        return HistoryAdapter.RowType.HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_history_header, null);
        ((TextView) view.findViewById(R.id.tvHeader)).setText(dateText);
        return view;
    }
}
