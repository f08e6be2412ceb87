/*
 * Binds the port-in number activity's views to its fields and routes continue taps to its
 * btnContinue method. These are the mobile and SIM inputs, the subscription and top-up cards with
 * their delete icons, the tariff-plan widgets, and the postpaid and prepaid sections. The
 * one-argument constructor searches the window's decor view, so it needs the content view set
 * first. unbind nulls every field, detaches the continue listener and throws if called a second
 * time.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PortInNumberAc_ViewBinding implements Unbinder
{
    private PortInNumberAc target;
    /**
     * Holds the continue button view so unbind can still remove its listener after the field has
     * been cleared.
     */
    private View btnContinueView;

    public PortInNumberAc_ViewBinding(final PortInNumberAc activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PortInNumberAc_ViewBinding(final PortInNumberAc target, final View view) {
        this.target = target;
        // The id is btnSubmitSimContinue while the field and the method are both named
        // btnContinue. The error message names both uses, so a missing id is traced to this
        // binding.
        final View requiredView = Utils.findRequiredView(view, R.id.btnSubmitSimContinue, "field 'btnContinue' and method 'btnContinue'");
        target.btnContinue = Utils.castView(requiredView, R.id.btnSubmitSimContinue, "field 'btnContinue'", Button.class);
        this.btnContinueView = requiredView;
        // The debounced listener drops taps that arrive before the previous one is handled, so a
        // quick double tap does not run btnContinue twice.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.btnContinue();
            }
        });
        // Only the continue button gets a listener here; btnRescan and the delete icons are bound
        // as plain fields with no click handler attached by this binding.
        target.btnRescan = Utils.findRequiredViewAsType(view, R.id.btnRescan, "field 'btnRescan'", Button.class);
        target.etMobileNo = Utils.findRequiredViewAsType(view, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
        target.etSimCard = Utils.findRequiredViewAsType(view, R.id.etSimCard, "field 'etSimCard'", EditText.class);
        target.tvsubscription = Utils.findRequiredViewAsType(view, R.id.tvsubscription, "field 'tvsubscription'", TextView.class);
        target.tvsubscriptionamount = Utils.findRequiredViewAsType(view, R.id.tvsubscriptionamount, "field 'tvsubscriptionamount'", TextView.class);
        target.tvtopupamount = Utils.findRequiredViewAsType(view, R.id.tvtopupamount, "field 'tvtopupamount'", TextView.class);
        target.cvTopUp = Utils.findRequiredViewAsType(view, R.id.cvTopUp, "field 'cvTopUp'", CardView.class);
        target.cvSubscription = Utils.findRequiredViewAsType(view, R.id.cvSubscription, "field 'cvSubscription'", CardView.class);
        target.ivdeletesubscription = Utils.findRequiredViewAsType(view, R.id.ivdeletesubscription, "field 'ivdeletesubscription'", ImageView.class);
        target.ivdeletetopup = Utils.findRequiredViewAsType(view, R.id.ivdeletetopup, "field 'ivdeletetopup'", ImageView.class);
        target.rlSimNumber = Utils.findRequiredViewAsType(view, R.id.rlSimNumber, "field 'rlSimNumber'", RelativeLayout.class);
        target.llPostpaidPlans = Utils.findRequiredViewAsType(view, R.id.llPostpaidPlans, "field 'llPostpaidPlans'", LinearLayout.class);
        target.cvTariffPlan = Utils.findRequiredViewAsType(view, R.id.cvTariffPlan, "field 'cvTariffPlan'", CardView.class);
        // This view is typed as android.widget.Spinner, so the layout view with this id must be a
        // Spinner or a subclass of it.
        target.spnTariffPlan = Utils.findRequiredViewAsType(view, R.id.spnTariffPlan, "field 'spnTariffPlan'", Spinner.class);
        target.tvTariffPlan = Utils.findRequiredViewAsType(view, R.id.tvTariffPlan, "field 'tvTariffPlan'", TextView.class);
        target.llTariffPlan = Utils.findRequiredViewAsType(view, R.id.llTariffPlan, "field 'llTariffPlan'", LinearLayout.class);
        target.llPrepaidPurchase = Utils.findRequiredViewAsType(view, R.id.llPrepaidPurchase, "field 'llPrepaidPurchase'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final PortInNumberAc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first means a repeated unbind throws at the guard instead of running
        // the field clearing again.
        this.target = null;
        target.btnContinue = null;
        target.btnRescan = null;
        target.etMobileNo = null;
        target.etSimCard = null;
        target.tvsubscription = null;
        target.tvsubscriptionamount = null;
        target.tvtopupamount = null;
        target.cvTopUp = null;
        target.cvSubscription = null;
        target.ivdeletesubscription = null;
        target.ivdeletetopup = null;
        target.rlSimNumber = null;
        target.llPostpaidPlans = null;
        target.cvTariffPlan = null;
        target.spnTariffPlan = null;
        target.tvTariffPlan = null;
        target.llTariffPlan = null;
        target.llPrepaidPurchase = null;
        // The listener is detached through the saved view because target.btnContinue is already
        // null here.
        this.btnContinueView.setOnClickListener(null);
        this.btnContinueView = null;
    }
}
