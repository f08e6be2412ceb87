/*
 * Binds nine views of PostpaidSimRegistrationMainLineAc's layout, including two radio buttons, a
 * list and a Next button, to that activity's fields by ID. unbind nulls them all. No click
 * handling is attached here.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidSimRegistrationMainLineAc_ViewBinding implements Unbinder {
  private PostpaidSimRegistrationMainLineAc target;

  /**
   * Uses the decor view as root, so it needs the content view to be set first.
   */
  public PostpaidSimRegistrationMainLineAc_ViewBinding(PostpaidSimRegistrationMainLineAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostpaidSimRegistrationMainLineAc_ViewBinding(PostpaidSimRegistrationMainLineAc target,
      View source) {
    this.target = target;

    target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tvIdType, "field 'tvIdType'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tvIdNumber, "field 'tvIdNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // The two radio fields map by position to the IDs radioButton1 and radioButton2. Swapping
    // those IDs in the layout would swap which button the activity treats as the main line and
    // which as the sub line.
    target.radioMainLine = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioMainLine'", RadioButton.class);
    target.radioSubLine = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioSubLine'", RadioButton.class);
    target.tvMaxLineReached = Utils.findRequiredViewAsType(source, R.id.tvMaxLineReached, "field 'tvMaxLineReached'", TextView.class);
    target.rvMainLineList = Utils.findRequiredViewAsType(source, R.id.rvMainLineList, "field 'rvMainLineList'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    PostpaidSimRegistrationMainLineAc target = this.target;
    // Throws on a second unbind instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdType = null;
    target.tvIdNumber = null;
    target.tvName = null;
    target.tvType = null;
    target.radioMainLine = null;
    target.radioSubLine = null;
    target.tvMaxLineReached = null;
    target.rvMainLineList = null;
    target.btnNext = null;
  }
}
