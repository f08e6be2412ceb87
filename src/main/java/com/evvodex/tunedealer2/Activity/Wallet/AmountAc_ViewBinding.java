/*
 * Links AmountAc's submit button, amount field, error text, bank text views and amount card to
 * views in its layout, and wires the submit button to callAPI through a debouncing click listener.
 * unbind nulls those fields, removes that listener, and throws if called again.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class AmountAc_ViewBinding implements Unbinder {
	private AmountAc target;

	private View view7f0a010c;

	@UiThread
	public AmountAc_ViewBinding(AmountAc target) {
		// Searches from the window's decor view, so setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AmountAc_ViewBinding(final AmountAc target, View source) {
		this.target = target;

		View view;
		// Throws when btnSubmit is missing or is not a Button; the quoted text names the field and
		// method in that error.
		view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'callAPI'");
		target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
		view7f0a010c = view;
		// Drops taps that arrive before the main thread re-enables clicks, so a quick double tap
		// runs callAPI once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.callAPI();
			}
		});
		target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
		target.alertMax = Utils.findRequiredViewAsType(source, R.id.alertMax, "field 'alertMax'", TextView.class);
		target.tvBankAccHolderName = Utils.findRequiredViewAsType(source, R.id.tvBankAccHolderName, "field 'tvBankAccHolderName'", TextView.class);
		target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
		target.tvBankAccNumber = Utils.findRequiredViewAsType(source, R.id.tvBankAccNumber, "field 'tvBankAccNumber'", TextView.class);
		target.cvAmount = Utils.findRequiredViewAsType(source, R.id.cvAmount, "field 'cvAmount'", CardView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AmountAc target = this.target;
		// A second unbind call fails here instead of working on a null target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnSubmit = null;
		target.etAmount = null;
		target.alertMax = null;
		target.tvBankAccHolderName = null;
		target.tvBankName = null;
		target.tvBankAccNumber = null;
		target.cvAmount = null;

		// Detaching the listener drops its captured reference to the activity.
		view7f0a010c.setOnClickListener(null);
		view7f0a010c = null;
	}
}
