/*
 * Connects the nine view fields of EContractAc to their layout views, and later clears them.
 * ButterKnife.bind on the activity reaches this class. The constructor looks up each ID under a
 * root view and casts the result to the field's type; unbind then drops those references.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.evvodex.tunedealer2.R;

public class EContractAc_ViewBinding implements Unbinder {
  private EContractAc target;

  /**
   * Uses the window's decor view as the search root, so setContentView must run before binding, as
   * EContractAc does.
   */
  public EContractAc_ViewBinding(EContractAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public EContractAc_ViewBinding(EContractAc target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or belongs to a different view type, and
    // the message names the field.
    target.btnNextTerm = Utils.findRequiredViewAsType(source, R.id.btnNextTerm, "field 'btnNextTerm'", Button.class);
    target.llAgreeTerms = Utils.findRequiredViewAsType(source, R.id.llAgreeTerms, "field 'llAgreeTerms'", LinearLayout.class);
    target.llReadAll = Utils.findRequiredViewAsType(source, R.id.llReadAll, "field 'llReadAll'", LinearLayout.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'cbTerms'", CheckBox.class);
    target.tvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermsAndCondition, "field 'tvTermsAndCondition'", TextView.class);
    target.ivReadAllArrow = Utils.findRequiredViewAsType(source, R.id.ivReadAllArrow, "field 'ivReadAllArrow'", ImageView.class);
    target.tvReadAll = Utils.findRequiredViewAsType(source, R.id.tvReadAll, "field 'tvReadAll'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
  }

  @Override
  public void unbind() {
    EContractAc target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextTerm = null;
    target.llAgreeTerms = null;
    target.llReadAll = null;
    target.cbTerms = null;
    target.tvTermsAndCondition = null;
    target.ivReadAllArrow = null;
    target.tvReadAll = null;
    target.tvClear = null;
    target.signaturePad = null;
  }
}
