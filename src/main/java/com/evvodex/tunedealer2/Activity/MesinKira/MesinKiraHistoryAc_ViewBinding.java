/*
 * Fills the five view fields that MesinKiraHistoryAc marks with BindView from a root view in the
 * constructor, and nulls them again in unbind, following ButterKnife's Unbinder contract.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MesinKiraHistoryAc_ViewBinding implements Unbinder {
  private MesinKiraHistoryAc target;

  @UiThread
  public MesinKiraHistoryAc_ViewBinding(MesinKiraHistoryAc target) {
    // Searches the window's decor view, so setContentView must already have run, as it does before
    // ButterKnife.bind in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesinKiraHistoryAc_ViewBinding(MesinKiraHistoryAc target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws with the quoted field name, so all five views are
    // required in the activity's layout.
    target.cvFilterDate = Utils.findRequiredViewAsType(source, R.id.cvFilterDate, "field 'cvFilterDate'", CardView.class);
    target.tvFilterDate = Utils.findRequiredViewAsType(source, R.id.tvFilterDate, "field 'tvFilterDate'", TextView.class);
    target.rvMesinKiraHistory = Utils.findRequiredViewAsType(source, R.id.rvMesinKiraHistory, "field 'rvMesinKiraHistory'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    target.llNoRecordRefresh = Utils.findRequiredViewAsType(source, R.id.llNoRecordRefresh, "field 'llNoRecordRefresh'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesinKiraHistoryAc target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFilterDate = null;
    target.tvFilterDate = null;
    target.rvMesinKiraHistory = null;
    target.swRefresh = null;
    target.llNoRecordRefresh = null;
  }
}
