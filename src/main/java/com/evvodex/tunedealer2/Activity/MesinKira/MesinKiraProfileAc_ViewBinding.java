/*
 * Connects MesinKiraProfileAc's annotated views to its layout and wires its two click handlers.
 * The constructor looks up five views and sends clicks on the history icon to historyPressed and
 * clicks on the order card to myOrderPressed. It keeps those two clicked views in fields; unbind
 * nulls the activity's fields and detaches both listeners.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class MesinKiraProfileAc_ViewBinding implements Unbinder {
  private MesinKiraProfileAc target;

  /**
   * Holds the history icon view found at bind time, so unbind can remove its listener even after
   * the activity reassigns ivHistory.
   */
  private View view7f0901f7;

  /**
   * Holds the order card view so its listener can be removed in the same way.
   */
  private View view7f090103;

  @UiThread
  public MesinKiraProfileAc_ViewBinding(MesinKiraProfileAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesinKiraProfileAc_ViewBinding(final MesinKiraProfileAc target, View source) {
    this.target = target;

    View view;
    // Found once and used for both the field and the click listener; a missing id, or a view that
    // is not an ImageView, throws here.
    view = Utils.findRequiredView(source, R.id.ivHistory, "field 'ivHistory' and method 'historyPressed'");
    target.ivHistory = Utils.castView(view, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    view7f0901f7 = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has finished with
    // the previous one, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyPressed();
      }
    });
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tvReferralCode, "field 'tvReferralCode'", TextView.class);
    target.rvMesinKiraHistory = Utils.findRequiredViewAsType(source, R.id.rvMesinKiraHistory, "field 'rvMesinKiraHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cvMyOrder, "field 'cvMyOrder' and method 'myOrderPressed'");
    target.cvMyOrder = Utils.castView(view, R.id.cvMyOrder, "field 'cvMyOrder'", CardView.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderPressed();
      }
    });
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesinKiraProfileAc target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHistory = null;
    target.tvReferralCode = null;
    target.rvMesinKiraHistory = null;
    target.cvMyOrder = null;
    target.swRefresh = null;

    // The listeners are removed from the stored views, so they no longer call into the released
    // activity.
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
