/*
 * Wires WalletAdapter.MySalesTargetTypeHolder's card, text, progress bar and shimmer fields to
 * their views under the item root, and clears them again on unbind. The constructor runs when the
 * holder calls ButterKnife.bind. Each required lookup throws IllegalStateException if an id is
 * absent or the view has another type, and the quoted field name appears in that message.
 */
package com.evvodex.tunedealer2.Helper;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evvodex.tunedealer2.R;

public class WalletAdapter$MySalesTargetTypeHolder_ViewBinding implements Unbinder {
  private WalletAdapter.MySalesTargetTypeHolder target;

  public WalletAdapter$MySalesTargetTypeHolder_ViewBinding(WalletAdapter.MySalesTargetTypeHolder target,
      View source) {
    this.target = target;

    target.cvSalesTarget = Utils.findRequiredViewAsType(source, R.id.cvSalesTarget, "field 'cvSalesTarget'", CardView.class);
    target.tvSalesTarget = Utils.findRequiredViewAsType(source, R.id.tvSalesTarget, "field 'tvSalesTarget'", TextView.class);
    target.tvAwrValue = Utils.findRequiredViewAsType(source, R.id.tvAwrValue, "field 'tvAwrValue'", TextView.class);
    target.progress_awr = Utils.findRequiredViewAsType(source, R.id.progress_awr, "field 'progress_awr'", ProgressBar.class);
    target.tvDataPlanValue = Utils.findRequiredViewAsType(source, R.id.tvDataPlanValue, "field 'tvDataPlanValue'", TextView.class);
    target.progress_dataPlan = Utils.findRequiredViewAsType(source, R.id.progress_dataPlan, "field 'progress_dataPlan'", ProgressBar.class);
    target.shimmer_view = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'shimmer_view'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first makes any second unbind call throw
    // rather than repeat the release.
    WalletAdapter.MySalesTargetTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven view fields are cleared, so the holder no longer references the card's views or
    // its progress bars.
    target.cvSalesTarget = null;
    target.tvSalesTarget = null;
    target.tvAwrValue = null;
    target.progress_awr = null;
    target.tvDataPlanValue = null;
    target.progress_dataPlan = null;
    target.shimmer_view = null;
  }
}
