/*
 * Looks up the activity's six views by id and stores them in its fields, then clears them in
 * unbind. The one-argument constructor searches the window's decor view, so binding must happen
 * after setContentView; TopUpAc.onCreate binds right after it. A required id that is missing or
 * has a different view type makes the constructor throw. A second unbind finds target null and
 * throws.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.R;

public class TopUpAc_ViewBinding implements Unbinder {
    private TopUpAc target;

    @UiThread
    public TopUpAc_ViewBinding(TopUpAc target) {
        // The decor view holds the whole content hierarchy, so every id set by setContentView can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpAc_ViewBinding(TopUpAc target, View source) {
        this.target = target;

        target.amounttv = Utils.findRequiredViewAsType(source, R.id.amounttv, "field 'amounttv'", TextView.class);
        // The layout id rvPlanlist differs in case from the field name; the error text names the
        // field so a failure points to rvPlanList.
        target.rvPlanList = Utils.findRequiredViewAsType(source, R.id.rvPlanlist, "field 'rvPlanList'", RecyclerView.class);
        target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tvPlan, "field 'tvPlan'", TextView.class);
        target.ivCleartext = Utils.findRequiredViewAsType(source, R.id.ivclearText, "field 'ivCleartext'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released even if a later field assignment is
        // changed.
        this.target = null;

        target.amounttv = null;
        target.rvPlanList = null;
        target.etMobileNo = null;
        target.tvPlan = null;
        target.ivCleartext = null;
        target.tabLayout = null;
    }
}
