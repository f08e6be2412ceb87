/*
 * Binds the port-in status screen's views into PortInStatusAc and wires the check button to
 * callAPI. The constructor fills every field, and unbind later clears them and detaches the button
 * listener. findRequiredView throws if an id is missing from the inflated layout, so a layout
 * change that drops one of these ids fails at bind time.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PortInStatusAc_ViewBinding implements Unbinder {
    private PortInStatusAc target;

    /**
     * Kept only so unbind can remove the click listener it added.
     */
    private View btnCheckView;

    public PortInStatusAc_ViewBinding(PortInStatusAc target) {
        // Without an explicit root, the activity's whole window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public PortInStatusAc_ViewBinding(final PortInStatusAc target, View source) {
        this.target = target;

        View view;
        // The button lookup serves both the field and the click handler, so it is found once and
        // reused.
        view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'callAPI'");
        target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not start
        // two status requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callAPI();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvStatus'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.llDescription = Utils.findRequiredViewAsType(source, R.id.llDescription, "field 'llDescription'", LinearLayout.class);
        target.llDescriptionView = Utils.findRequiredView(source, R.id.llDescriptionView, "field 'llDescriptionView'");
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.llDate = Utils.findRequiredView(source, R.id.llDate, "field 'llDate'");
        target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
        target.llPortInStatus = Utils.findRequiredViewAsType(source, R.id.llPortInStatus, "field 'llPortInStatus'", LinearLayout.class);
        target.ivclearText1 = Utils.findRequiredViewAsType(source, R.id.ivMobileNo, "field 'ivclearText1'", ImageView.class);
    }

    @Override
    public void unbind() {
        PortInStatusAc target = this.target;
        // A second unbind call is an error, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;
        target.tvStatus = null;
        target.tvDescription = null;
        target.llDescription = null;
        target.llDescriptionView = null;
        target.tvDate = null;
        target.llDate = null;
        target.etMobileNo = null;
        target.llPortInStatus = null;
        target.ivclearText1 = null;

        // Detaches the listener so the view no longer holds the handler, which itself refers to
        // the activity.
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
    }
}
