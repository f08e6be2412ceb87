/*
 * Connects SimRegistrationNumberAc's view fields and click methods to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each view by id under a source view and
 * assigns it to the matching field on the target. For the two radio buttons, the continue button
 * and the rescan button, it also installs a debouncing click listener that calls a target method.
 * unbind clears every field and listener, and may run only once per binding.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SimRegistrationNumberAc_ViewBinding implements Unbinder {
	/**
	 * Held until unbind, which nulls it; a null here means the bindings were already cleared.
	 */
	private SimRegistrationNumberAc target;

	/**
	 * Each kept view carries a click listener, and is stored only so unbind can detach that
	 * listener later.
	 */
	private View view7f0a0155;

	private View view7f0a0154;

	private View view7f0a010a;

	private View view7f0a014f;

	@UiThread
	public SimRegistrationNumberAc_ViewBinding(SimRegistrationNumberAc target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SimRegistrationNumberAc_ViewBinding(final SimRegistrationNumberAc target, View source) {
		this.target = target;

		View view;
		// Each findRequired call throws when the id is absent under the source or the view has
		// another type; the quoted text names the field in that error.
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
		view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioMobile' and method 'radMobile'");
		target.radioMobile = Utils.castView(view, R.id.radioButton1, "field 'radioMobile'", RadioButton.class);
		view7f0a0155 = view;
		// The debouncing listener drops further taps, on this or any other debounced view, until
		// the main thread re-enables clicks, so a quick double tap runs radMobile once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.radMobile();
			}
		});
		view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioOrder' and method 'radOrder'");
		target.radioOrder = Utils.castView(view, R.id.radioButton2, "field 'radioOrder'", RadioButton.class);
		view7f0a0154 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.radOrder();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnSubmitSimContinue, "field 'btnContinue' and method 'btnContinue'");
		target.btnContinue = Utils.castView(view, R.id.btnSubmitSimContinue, "field 'btnContinue'", Button.class);
		view7f0a010a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnContinue();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnRescan, "field 'btnRescan' and method 'reScanid'");
		target.btnRescan = Utils.castView(view, R.id.btnRescan, "field 'btnRescan'", Button.class);
		view7f0a014f = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.reScanid();
			}
		});
		// Views without handlers need no kept reference, because unbind has no listener of theirs
		// to remove.
		target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
		target.etSimCard = Utils.findRequiredViewAsType(source, R.id.etSimCard, "field 'etSimCard'", EditText.class);
		target.tvsubscription = Utils.findRequiredViewAsType(source, R.id.tvsubscription, "field 'tvsubscription'", TextView.class);
		target.tvsubscriptionamount = Utils.findRequiredViewAsType(source, R.id.tvsubscriptionamount, "field 'tvsubscriptionamount'", TextView.class);
		target.tvtopupamount = Utils.findRequiredViewAsType(source, R.id.tvtopupamount, "field 'tvtopupamount'", TextView.class);
		target.llPrepaidPurchase = Utils.findRequiredViewAsType(source, R.id.llPrepaidPurchase, "field 'llPrepaidPurchase'", LinearLayout.class);
		target.cvTopUp = Utils.findRequiredViewAsType(source, R.id.cvTopUp, "field 'cvTopUp'", CardView.class);
		target.cvSubscription = Utils.findRequiredViewAsType(source, R.id.cvSubscription, "field 'cvSubscription'", CardView.class);
		target.ivdeletesubscription = Utils.findRequiredViewAsType(source, R.id.ivdeletesubscription, "field 'ivdeletesubscription'", ImageView.class);
		target.ivdeletetopup = Utils.findRequiredViewAsType(source, R.id.ivdeletetopup, "field 'ivdeletetopup'", ImageView.class);
		target.rlSimNumber = Utils.findRequiredViewAsType(source, R.id.rlSimNumber, "field 'rlSimNumber'", RelativeLayout.class);
		target.cvTariffPlan = Utils.findRequiredViewAsType(source, R.id.cvTariffPlan, "field 'cvTariffPlan'", CardView.class);
		target.spnTariffPlan = Utils.findRequiredViewAsType(source, R.id.spnTariffPlan, "field 'spnTariffPlan'", Spinner.class);
		target.tvTariffPlan = Utils.findRequiredViewAsType(source, R.id.tvTariffPlan, "field 'tvTariffPlan'", TextView.class);
		target.llTariffPlan = Utils.findRequiredViewAsType(source, R.id.llTariffPlan, "field 'llTariffPlan'", LinearLayout.class);
		target.llPostpaidPlans = Utils.findRequiredViewAsType(source, R.id.llPostpaidPlans, "field 'llPostpaidPlans'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SimRegistrationNumberAc target = this.target;
		// A second unbind call fails here instead of running against a null target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first so the binding stops holding the activity.
		this.target = null;

		// Code that reads these fields after unbind sees null.
		target.tvType = null;
		target.radioMobile = null;
		target.radioOrder = null;
		target.btnContinue = null;
		target.btnRescan = null;
		target.etMobileNo = null;
		target.etSimCard = null;
		target.tvsubscription = null;
		target.tvsubscriptionamount = null;
		target.tvtopupamount = null;
		target.llPrepaidPurchase = null;
		target.cvTopUp = null;
		target.cvSubscription = null;
		target.ivdeletesubscription = null;
		target.ivdeletetopup = null;
		target.rlSimNumber = null;
		target.cvTariffPlan = null;
		target.spnTariffPlan = null;
		target.tvTariffPlan = null;
		target.llTariffPlan = null;
		target.llPostpaidPlans = null;

		// Removing each listener drops its captured reference to the target, then the kept view
		// reference is released too.
		view7f0a0155.setOnClickListener(null);
		view7f0a0155 = null;
		view7f0a0154.setOnClickListener(null);
		view7f0a0154 = null;
		view7f0a010a.setOnClickListener(null);
		view7f0a010a = null;
		view7f0a014f.setOnClickListener(null);
		view7f0a014f = null;
	}
}
