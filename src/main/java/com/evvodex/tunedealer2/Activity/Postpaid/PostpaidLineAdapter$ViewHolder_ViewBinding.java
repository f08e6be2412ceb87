/*
 * Fills the eleven view fields of a PostpaidLineAdapter row holder from a row view, and clears
 * them on unbind. PostpaidLineAdapter.ViewHolder calls ButterKnife.bind with its item view, which
 * reaches the constructor here. Each field gets the view with the matching ID, cast to the field's
 * type.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostpaidLineAdapter.ViewHolder target;

  /**
   * Only the two-argument form exists here, because a holder has no window; the row's inflated
   * view is the search root.
   */
  public PostpaidLineAdapter$ViewHolder_ViewBinding(PostpaidLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. A row layout that lacks one of these IDs, or holds a different
    // view type there, throws during binding.
    target.etSimNo = Utils.findRequiredViewAsType(source, R.id.etSimNo, "field 'etSimNo'", EditText.class);
    target.tvLineTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvLineTypeTitle, "field 'tvLineTypeTitle'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.llMainLine = Utils.findRequiredViewAsType(source, R.id.llMainLine, "field 'llMainLine'", LinearLayout.class);
    target.tvMainLine = Utils.findRequiredViewAsType(source, R.id.tvMainLine, "field 'tvMainLine'", TextView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    target.tvsimNum = Utils.findRequiredViewAsType(source, R.id.tvsimNum, "field 'tvsimNum'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvAddLine = Utils.findRequiredViewAsType(source, R.id.tvAddLine, "field 'tvAddLine'", TextView.class);
    target.llSimNumber = Utils.findRequiredViewAsType(source, R.id.llSimNumber, "field 'llSimNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostpaidLineAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSimNo = null;
    target.tvLineTypeTitle = null;
    target.tvMobileNo = null;
    target.llMainLine = null;
    target.tvMainLine = null;
    target.tvSubscription = null;
    target.tvsimNum = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.tvAddLine = null;
    target.llSimNumber = null;
  }
}
