/*
 * Connects the four @BindView fields of StockTransferHistoryAc to views from its layout and clears
 * them again in unbind; ButterKnife.bind in onCreate is what sets these fields.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.R;

public class StockTransferHistoryAc_ViewBinding implements Unbinder {
    private StockTransferHistoryAc target;

    public StockTransferHistoryAc_ViewBinding(StockTransferHistoryAc target) {
        // With only the activity given, its window decor view becomes the root that the views are
        // looked up under.
        this(target, target.getWindow().getDecorView());
    }

    public StockTransferHistoryAc_ViewBinding(StockTransferHistoryAc target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has a
        // different type, naming the field in the message.
        target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tvFilterDate, "field 'tvFilterDate'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.cvFilterDate = Utils.findRequiredViewAsType(source, R.id.cvFilterDate, "field 'cvFilterDate'", CardView.class);
    }

    @Override
    public void unbind() {
        StockTransferHistoryAc target = this.target;
        // A second unbind call throws instead of clearing again; target is dropped first, so each
        // binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFilterDate = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.cvFilterDate = null;
    }
}
