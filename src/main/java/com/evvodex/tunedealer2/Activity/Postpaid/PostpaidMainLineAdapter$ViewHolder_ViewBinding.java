/*
 * Finds the seven views of one main-line card in a given root view, stores them in the holder's
 * fields, and clears those fields again on unbind. Each lookup throws if its view is absent or of
 * another type, so the row layout must hold every id used here.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class PostpaidMainLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private PostpaidMainLineAdapter.ViewHolder target;

  public PostpaidMainLineAdapter$ViewHolder_ViewBinding(PostpaidMainLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the lookup fails.
    target.tvMainLineCount = Utils.findRequiredViewAsType(source, R.id.tvMainLineCount, "field 'tvMainLineCount'", TextView.class);
    target.tvMainLineAccNum = Utils.findRequiredViewAsType(source, R.id.tvMainLineAccNum, "field 'tvMainLineAccNum'", TextView.class);
    target.tvMainLineMobileNum = Utils.findRequiredViewAsType(source, R.id.tvMainLineMobileNum, "field 'tvMainLineMobileNum'", TextView.class);
    target.tvMainLinePlanName = Utils.findRequiredViewAsType(source, R.id.tvMainLinePlanName, "field 'tvMainLinePlanName'", TextView.class);
    target.tvSupplementaryLineCount = Utils.findRequiredViewAsType(source, R.id.tvSupplementaryLineCount, "field 'tvSupplementaryLineCount'", TextView.class);
    target.llMainLineCard = Utils.findRequiredViewAsType(source, R.id.llMainLineCard, "field 'llMainLineCard'", LinearLayout.class);
    target.btnAddSubLine = Utils.findRequiredViewAsType(source, R.id.btnAddSubLine, "field 'btnAddSubLine'", Button.class);
  }

  @Override
  public void unbind() {
    PostpaidMainLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.tvMainLineCount = null;
    target.tvMainLineAccNum = null;
    target.tvMainLineMobileNum = null;
    target.tvMainLinePlanName = null;
    target.tvSupplementaryLineCount = null;
    target.llMainLineCard = null;
    target.btnAddSubLine = null;
  }
}
