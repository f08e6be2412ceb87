/*
 * Binds eight views of PostpaidSubLineDetailAc's layout, from account and plan text to the charges
 * list, card and Next button, to that activity's fields by ID. unbind nulls every field. Click
 * handling is set by the activity itself.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidSubLineDetailAc_ViewBinding implements Unbinder {
  private PostpaidSubLineDetailAc target;

  /**
   * Resolves the views under the window's decor view, so the content view must be set first.
   */
  public PostpaidSubLineDetailAc_ViewBinding(PostpaidSubLineDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidSubLineDetailAc_ViewBinding(PostpaidSubLineDetailAc target, View source) {
    this.target = target;

    // Each call throws if the ID is absent or the view has another type, so all eight fields are
    // set on success.
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tvAccountNum, "field 'tvAccountNum'", TextView.class);
    target.tvMainLineNumber = Utils.findRequiredViewAsType(source, R.id.tvMainLineNumber, "field 'tvMainLineNumber'", TextView.class);
    target.tvMainLinePlan = Utils.findRequiredViewAsType(source, R.id.tvMainLinePlan, "field 'tvMainLinePlan'", TextView.class);
    target.tvLineChargeTitle = Utils.findRequiredViewAsType(source, R.id.tvLineChargeTitle, "field 'tvLineChargeTitle'", TextView.class);
    target.tvLineChargeCount = Utils.findRequiredViewAsType(source, R.id.tvLineChargeCount, "field 'tvLineChargeCount'", TextView.class);
    target.rvLineCharges = Utils.findRequiredViewAsType(source, R.id.rvLineCharges, "field 'rvLineCharges'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.line_charges_card = Utils.findRequiredViewAsType(source, R.id.line_charges_card, "field 'line_charges_card'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostpaidSubLineDetailAc target = this.target;
    // A null target means the bindings were already cleared, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountNum = null;
    target.tvMainLineNumber = null;
    target.tvMainLinePlan = null;
    target.tvLineChargeTitle = null;
    target.tvLineChargeCount = null;
    target.rvLineCharges = null;
    target.btnNext = null;
    target.line_charges_card = null;
  }
}
