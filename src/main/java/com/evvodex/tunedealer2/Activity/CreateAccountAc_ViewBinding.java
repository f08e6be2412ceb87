/*
 * Binds CreateAccountAc's three card fields to the layout and sends each card's taps to its
 * handler. The individual card goes to openIndividualRegistration, the company card to
 * openCompanyRegistration and the status card to checkRegistrationStatus. unbind reverses this and
 * may be called only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class CreateAccountAc_ViewBinding implements Unbinder {
  private CreateAccountAc target;

  /**
   * The raw card views are kept so unbind can detach the listeners set on them.
   */
  private View cvIndividualView;

  private View cvCompanyView;

  private View cvRegisterStatusView;

  /**
   * Searches from the decor view, so the activity's content must be set first.
   */
  public CreateAccountAc_ViewBinding(CreateAccountAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountAc_ViewBinding(final CreateAccountAc target, View source) {
    this.target = target;

    View view;
    // Each card is found once, cast to CardView for the field and given a debouncing click
    // listener, which suppresses rapid repeated taps on that card.
    view = Utils.findRequiredView(source, R.id.cvIndividual, "field 'cvIndividual' and method 'openIndividualRegistration'");
    target.cvIndividual = Utils.castView(view, R.id.cvIndividual, "field 'cvIndividual'", CardView.class);
    cvIndividualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIndividualRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvCompany, "field 'cvCompany' and method 'openCompanyRegistration'");
    target.cvCompany = Utils.castView(view, R.id.cvCompany, "field 'cvCompany'", CardView.class);
    cvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCompanyRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvRegisterStatus, "field 'cvRegisterStatus' and method 'checkRegistrationStatus'");
    target.cvRegisterStatus = Utils.castView(view, R.id.cvRegisterStatus, "field 'cvRegisterStatus'", CardView.class);
    cvRegisterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkRegistrationStatus();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountAc target = this.target;
    // A null target means unbind already ran; the exception stops the views from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvIndividual = null;
    target.cvCompany = null;
    target.cvRegisterStatus = null;

    // Removing the listeners releases the views' references to the anonymous listeners and,
    // through them, to the activity.
    cvIndividualView.setOnClickListener(null);
    cvIndividualView = null;
    cvCompanyView.setOnClickListener(null);
    cvCompanyView = null;
    cvRegisterStatusView.setOnClickListener(null);
    cvRegisterStatusView = null;
  }
}
