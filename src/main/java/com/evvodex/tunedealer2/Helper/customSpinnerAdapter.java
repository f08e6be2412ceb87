/*
 * Spinner adapter over strings whose dropdown can turn item 0 into a disabled hint and shows the
 * chosen index in a bold medium font. Each TextView remembers its first typeface in a view tag.
 * Non-chosen rows are restored to that typeface, so recycled rows do not keep the bold font.
 */
package com.evvodex.tunedealer2.Helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvodex.tunedealer2.R;

import java.util.List;

public class customSpinnerAdapter extends ArrayAdapter
{
    private int selectedIndex = -1;
    private List<String> objects;
    /**
     * When true, position 0 is treated as a placeholder rather than a choice.
     */
    private boolean showHint = false;

    public customSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects)
    {
        super(context, resource, objects);
        this.objects = objects;
    }

    public customSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects, boolean showHint)
    {
        super(context, resource, objects);
        this.objects = objects;
        this.showHint = showHint;
    }

    /**
     * Stores the index to emphasise and redraws; -1, the default, emphasises nothing.
     */
    public void setSelection(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getDropDownView(position, convertView, parent);
        TextView textView = v.findViewById(R.id.tvSpinnerAdapter);
        // The original typeface is stored only on a fresh row, before any change, so recycled rows
        // keep the untouched font in their tag.
        if (convertView == null)
        {
            textView.setTag(R.id.tvSpinnerAdapter, textView.getTypeface());
        }

        if(showHint && position == 0)
        {
            // Text is cleared so item 0 appears only as grey hint text, and the row is disabled so
            // it cannot be picked.
            textView.setText("");
            textView.setHint(objects.get(0));
            textView.setEnabled(false);
            textView.setClickable(false);
            textView.setTextIsSelectable(false);
        }

        else
        {
            // Re-enabled because a recycled row may previously have been the disabled hint row.
            textView.setEnabled(true);
            if (position == selectedIndex)
            {
                textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamRnd-Medium.otf"), Typeface.BOLD);
            }
            else
            {
                // Restores the typeface tagged at creation with normal style, undoing any bold
                // from an earlier selection.
                textView.setTypeface((Typeface) textView.getTag(R.id.tvSpinnerAdapter), Typeface.NORMAL);
            }
        }

        return v;
    }
}
