/*
 * Binds OKURegistrationAc's views by resource id and wires clicks on the two document images and
 * the submit button to the activity's handler methods. The constructor assigns the activity's
 * fields, and unbind clears those fields and detaches the listeners it set.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class OKURegistrationAc_ViewBinding implements Unbinder {
  private OKURegistrationAc target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewOkuDocOne;
  private View viewOkuDocTwo;
  private View viewSubmit;

  public OKURegistrationAc_ViewBinding(OKURegistrationAc target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  public OKURegistrationAc_ViewBinding(final OKURegistrationAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivOkuDocOne, "field 'ivOkuDocOne' and method 'CaptureOKUDocOne'");
    target.ivOkuDocOne = Utils.castView(view, R.id.ivOkuDocOne, "field 'ivOkuDocOne'", ImageView.class);
    viewOkuDocOne = view;
    // Uses ButterKnife's debouncing listener, which calls doClick and so the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CaptureOKUDocOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOkuDocTwo, "field 'ivOkuDocTwo' and method 'CaptureOKUDocTwo'");
    target.ivOkuDocTwo = Utils.castView(view, R.id.ivOkuDocTwo, "field 'ivOkuDocTwo'", ImageView.class);
    viewOkuDocTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CaptureOKUDocTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submitSimRegistration'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitSimRegistration();
      }
    });
    // The checkbox and layout are bound without click handlers. onCreate attaches the checkbox
    // listener itself.
    target.cbokuParent = Utils.findRequiredViewAsType(source, R.id.cbokuParent, "field 'cbokuParent'", CheckBox.class);
    target.llDocTwo = Utils.findRequiredViewAsType(source, R.id.llDocTwo, "field 'llDocTwo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OKURegistrationAc target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOkuDocOne = null;
    target.ivOkuDocTwo = null;
    target.btnSubmit = null;
    target.cbokuParent = null;
    target.llDocTwo = null;

    viewOkuDocOne.setOnClickListener(null);
    viewOkuDocOne = null;
    viewOkuDocTwo.setOnClickListener(null);
    viewOkuDocTwo = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
