/*
 * Wires BankAc's views and the two tab buttons' clicks, and undoes that wiring. The constructor
 * finds each required view in source and assigns it to the activity's field. For the two buttons
 * it also installs debouncing listeners that call B2C and B2B. The button views are kept so unbind
 * can detach those listeners after clearing the fields.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class BankAc_ViewBinding implements Unbinder {
  private BankAc target;

  private View view7f090092;

  private View view7f09008c;

  public BankAc_ViewBinding(BankAc target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BankAc_ViewBinding(final BankAc target, View source) {
    this.target = target;

    View view;
    target.tvBankDescription = Utils.findRequiredViewAsType(source, R.id.tvBankDescription, "field 'tvBankDescription'", TextView.class);
    target.rvBankTypes = Utils.findRequiredViewAsType(source, R.id.rvBankTypes, "field 'rvBankTypes'", RecyclerView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // The button is fetched untyped first so the same view can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btnIndividualBank, "field 'btnIndividualBank' and method 'B2C'");
    target.btnIndividualBank = Utils.castView(view, R.id.btnIndividualBank, "field 'btnIndividualBank'", Button.class);
    view7f090092 = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // finished posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.B2C();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCorporateBank, "field 'btnCorporateBank' and method 'B2B'");
    target.btnCorporateBank = Utils.castView(view, R.id.btnCorporateBank, "field 'btnCorporateBank'", Button.class);
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.B2B();
      }
    });
  }

  @Override
  public void unbind() {
    BankAc target = this.target;
    // A second unbind throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankDescription = null;
    target.rvBankTypes = null;
    target.tvAmount = null;
    target.btnIndividualBank = null;
    target.btnCorporateBank = null;

    // Detaching the listeners drops their reference to the activity.
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
  }
}
