/*
 * Feeds a list of HistoryItem rows to an Android list and lets each row fill its own view. For
 * each position it picks a layout from the row's getViewType number, inflates it, and hands it to
 * that row's getView. When the backing list is empty it inflates the item_empty_view layout
 * instead.
 */
package com.evvodex.tunedealer2.Helper.HistoryHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvodex.tunedealer2.R;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<HistoryItem> {
    /**
     * These constants match the RowType ordinals: LIST_ITEM is 0 and HEADER_ITEM is 1. So a row
     * returning RowType.LIST_ITEM.ordinal() lands in the TYPE_ITEM case, and getViewTypeCount
     * reports two types.
     */
    private static final int TYPE_ITEM 			= 0;
    private static final int TYPE_SEPARATOR 	= 1;
    private LayoutInflater mInflater;
    List<HistoryItem> items;

    public HistoryAdapter(Context context, List<HistoryItem> items){
        super(context, 0, items);
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnedView = null;

        if(!items.isEmpty()) {
            int rowType = items.get(position).getViewType();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.item_history, null);
                    returnedView = getItem(position).getView(mInflater, convertView, parent);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.item_history_header, null);
                    returnedView = getItem(position).getView(mInflater, convertView, parent);
                    break;
            }
        }else{
            returnedView = mInflater.inflate(R.layout.item_empty_view, null);
        }
        return returnedView;
    }

    public enum RowType {
        LIST_ITEM, HEADER_ITEM
    }
}
