/*
 * Spinner adapter whose dropdown rows mark one chosen index. The chosen row gets bold black text
 * on a top-rounded, bottom-rounded or neon-green background depending on its place in the list.
 * Every other row gets white text on a transparent background. Rows must contain a TextView with
 * id `tvSpinnerAdapter`.
 */
package com.evvodex.tunedealer2.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvodex.tunedealer2.R;

import java.util.List;

public class customLegendSpinnerAdapter extends ArrayAdapter
{
    /**
     * -1 means no row is highlighted; `setSelection` triggers a redraw so open dropdowns pick up
     * the change.
     */
    private int selectedIndex = -1;
    private List objects;

    public customLegendSpinnerAdapter(@NonNull Context context, int resource, @NonNull List objects)
    {
        super(context, resource, objects);
        this.objects = objects;
    }

    public void setSelection(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getDropDownView(position, convertView, parent);

        if (position == selectedIndex)
        {
            TextView textView = v.findViewById(R.id.tvSpinnerAdapter);
            // The font is loaded from assets each time a row is bound, for both branches.
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.BOLD);
            textView.setTextColor(Color.BLACK);

            // With a one-item list, index 0 is also the last index, and the top-rounded background
            // wins.
            if(selectedIndex == 0)
            {
                v.setBackgroundResource(R.drawable.top_rounded_legend_spinner_background);
            }

            else if(selectedIndex == objects.size()-1)
            {
                v.setBackgroundResource(R.drawable.bottom_rounded_legend_spinner_background);
            }

            else
            {
                v.setBackgroundColor(getContext().getResources().getColor(R.color.legend_neon_green));
            }
        }

        else
        {
            TextView textView = v.findViewById(R.id.tvSpinnerAdapter);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRnd-Book.otf"), Typeface.BOLD);
            textView.setTextColor(Color.WHITE);
            // Resets colours explicitly because a recycled row may still carry the highlight from
            // an earlier bind.
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        return v;
    }
}
