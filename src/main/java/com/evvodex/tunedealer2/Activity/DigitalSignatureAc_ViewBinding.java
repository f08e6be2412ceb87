/*
 * Binds the signature screen's next button, clear area and signature pad to DigitalSignatureAc,
 * sending clicks to next() and clearSignature(), and unbind() detaches them again. Both clickable
 * views are kept in fields so their listeners can be removed when the binding is released.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.evvodex.tunedealer2.R;

public class DigitalSignatureAc_ViewBinding implements Unbinder {
  private DigitalSignatureAc target;

  private View view7f090096;

  private View view7f090260;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public DigitalSignatureAc_ViewBinding(DigitalSignatureAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DigitalSignatureAc_ViewBinding(final DigitalSignatureAc target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another view type, so the layout must contain
    // all three views.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f090096 = view;
    // Debounced clicks drop taps that come too close together, so one quick double tap does not
    // run next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.llClear, "field 'llClear' and method 'clearSignature'");
    target.llClear = Utils.castView(view, R.id.llClear, "field 'llClear'", LinearLayout.class);
    view7f090260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSignature();
      }
    });
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
  }

  @Override
  public void unbind() {
    DigitalSignatureAc target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.llClear = null;
    target.signaturePad = null;

    // Detaching both listeners removes the views' references to the activity.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
  }
}
