/*
 * Connects FillBankDetailsAc's layout to its fields and click handlers, then undoes that on
 * unbind. The two-argument constructor resolves each required view by id and casts it to the
 * field's type. For the four clickable views it keeps a reference and installs a debouncing
 * listener: Next calls addChoiceBanks, the bank row calls chooseBanks, and the two radio buttons
 * call chooseICPassport and chooseBusinessNo. unbind nulls every field and detaches those
 * listeners, and may run only once.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class FillBankDetailsAc_ViewBinding implements Unbinder {
  private FillBankDetailsAc target;

  /**
   * Kept here so unbind can detach the listeners even after the activity's fields have been
   * nulled.
   */
  private View btnNextView;
  private View rlBanksView;
  private View rbIndividualView;
  private View rbCompanyView;

  public FillBankDetailsAc_ViewBinding(FillBankDetailsAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public FillBankDetailsAc_ViewBinding(final FillBankDetailsAc target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description names both, so a missing
    // view reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'addChoiceBanks'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap on Next calls addChoiceBanks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChoiceBanks();
      }
    });
    // The layout id is rlBanks while the field is rlBankType; the field name in the description
    // string must match the activity's field.
    view = Utils.findRequiredView(source, R.id.rlBanks, "field 'rlBankType' and method 'chooseBanks'");
    target.rlBankType = Utils.castView(view, R.id.rlBanks, "field 'rlBankType'", RelativeLayout.class);
    rlBanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBanks();
      }
    });
    target.tvBanks = Utils.findRequiredViewAsType(source, R.id.tvBanks, "field 'tvBanks'", TextView.class);
    target.etBankAccNumber = Utils.findRequiredViewAsType(source, R.id.etBankAccNumber, "field 'etBankAccNumber'", EditText.class);
    target.etBankAccHolder = Utils.findRequiredViewAsType(source, R.id.etBankAccHolder, "field 'etBankAccHolder'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etBusinessRegistrationNo = Utils.findRequiredViewAsType(source, R.id.etBusinessRegistrationNo, "field 'etBusinessRegistrationNo'", EditText.class);
    target.etIcPassport = Utils.findRequiredViewAsType(source, R.id.etIcPassport, "field 'etIcPassport'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rbIndividual, "field 'rbIndividual' and method 'chooseICPassport'");
    target.rbIndividual = Utils.castView(view, R.id.rbIndividual, "field 'rbIndividual'", RadioButton.class);
    rbIndividualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseICPassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbCompany, "field 'rbCompany' and method 'chooseBusinessNo'");
    target.rbCompany = Utils.castView(view, R.id.rbCompany, "field 'rbCompany'", RadioButton.class);
    rbCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBusinessNo();
      }
    });
    target.llICPassport = Utils.findRequiredViewAsType(source, R.id.llICPassport, "field 'llICPassport'", LinearLayout.class);
    target.llBusinessReg = Utils.findRequiredViewAsType(source, R.id.llBusinessReg, "field 'llBusinessReg'", LinearLayout.class);
    target.tvBankHolderName = Utils.findRequiredViewAsType(source, R.id.tvBankHolderName, "field 'tvBankHolderName'", TextView.class);
    target.tvSelectOptionDesc = Utils.findRequiredViewAsType(source, R.id.tvSelectOptionDesc, "field 'tvSelectOptionDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FillBankDetailsAc target = this.target;
    // Binding and unbinding are one-to-one: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.rlBankType = null;
    target.tvBanks = null;
    target.etBankAccNumber = null;
    target.etBankAccHolder = null;
    target.etEmail = null;
    target.etBusinessRegistrationNo = null;
    target.etIcPassport = null;
    target.rbIndividual = null;
    target.rbCompany = null;
    target.llICPassport = null;
    target.llBusinessReg = null;
    target.tvBankHolderName = null;
    target.tvSelectOptionDesc = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    rlBanksView.setOnClickListener(null);
    rlBanksView = null;
    rbIndividualView.setOnClickListener(null);
    rbIndividualView = null;
    rbCompanyView.setOnClickListener(null);
    rbCompanyView = null;
  }
}
