/*
 * Connects the port-in activity's form views to its fields and routes submit-button taps to its
 * submit method. These are the identity, address, email, telco spinner, checkbox and number-list
 * views. The one-argument constructor searches the activity's window decor view, so it must run
 * after the content view is set; the two-argument form accepts any root. unbind nulls every field,
 * detaches the submit listener and may run only once.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.R;

public class PortInAc_ViewBinding implements Unbinder
{
    private PortInAc target;
    /**
     * Keeps the submit view so unbind can remove its listener after the target's btnSubmit field
     * has been nulled.
     */
    private View btnSubmitView;

    public PortInAc_ViewBinding(final PortInAc activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PortInAc_ViewBinding(final PortInAc target, final View view) {
        this.target = target;
        target.tvSimRemaining = Utils.findRequiredViewAsType(view, R.id.tvSimRemaining, "field 'tvSimRemaining'", TextView.class);
        target.etEmailAddress = Utils.findRequiredViewAsType(view, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
        target.btnNewPortIn = Utils.findRequiredViewAsType(view, R.id.btnNewPortIn, "field 'btnNewPortIn'", Button.class);
        target.rvPortInNo = Utils.findRequiredViewAsType(view, R.id.rvPortInNo, "field 'rvPortInNo'", RecyclerView.class);
        // This view is cast to TextView, so the activity's etNric field must be declared as
        // TextView or a supertype.
        target.etNric = Utils.findRequiredViewAsType(view, R.id.etNric, "field 'etNric'", TextView.class);
        target.spnTelco = Utils.findRequiredViewAsType(view, R.id.spnTelco, "field 'spnTelco'", CustomSpinner.class);
        target.tvNric = Utils.findRequiredViewAsType(view, R.id.tvNric, "field 'tvNric'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(view, R.id.etAddress, "field 'etAddress'", EditText.class);
        target.etPostcode = Utils.findRequiredViewAsType(view, R.id.etPostcode, "field 'etPostcode'", EditText.class);
        target.etCity = Utils.findRequiredViewAsType(view, R.id.etCity, "field 'etCity'", EditText.class);
        target.etCountry = Utils.findRequiredViewAsType(view, R.id.etCountry, "field 'etCountry'", EditText.class);
        target.etState = Utils.findRequiredViewAsType(view, R.id.etState, "field 'etState'", EditText.class);
        target.cboku = Utils.findRequiredViewAsType(view, R.id.cboku, "field 'cboku'", CheckBox.class);
        // The submit view is looked up once and serves both the field and the listener. The
        // message names both uses, so a missing id points to this binding.
        final View requiredView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = Utils.castView(requiredView, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        this.btnSubmitView = requiredView;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap does not call submit twice.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.submit();
            }
        });
        // The btnRescan field is bound to the id btnMykadHeaderRescan, so renaming either the
        // field or the id means updating this lookup.
        target.btnRescan = Utils.findRequiredViewAsType(view, R.id.btnMykadHeaderRescan, "field 'btnRescan'", Button.class);
        target.lladdress = Utils.findRequiredViewAsType(view, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(view, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.ivDocument = Utils.findRequiredViewAsType(view, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
        target.cvAddress = Utils.findRequiredViewAsType(view, R.id.cvAddress, "field 'cvAddress'", CardView.class);
    }

    @Override
    public void unbind() {
        final PortInAc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvSimRemaining = null;
        target.etEmailAddress = null;
        target.btnNewPortIn = null;
        target.rvPortInNo = null;
        target.etNric = null;
        target.spnTelco = null;
        target.tvNric = null;
        target.etAddress = null;
        target.etPostcode = null;
        target.etCity = null;
        target.etCountry = null;
        target.etState = null;
        target.cboku = null;
        target.btnSubmit = null;
        target.btnRescan = null;
        target.lladdress = null;
        target.ivArrow = null;
        target.ivDocument = null;
        target.cvAddress = null;
        // The listener is removed through the saved view because target.btnSubmit is already null
        // at this point.
        this.btnSubmitView.setOnClickListener(null);
        this.btnSubmitView = null;
    }
}
