/*
 * Binds SettingsAc's annotated view fields and sends clicks on llAbout and llLanguage to
 * openAboutPage and changeLanguage. llPushNotification and llDeviceAuthentication are bound only
 * as fields, because SettingsAc attaches their click listeners itself in onCreate after binding.
 * unbind clears every field and both listeners, and may be called only once.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SettingsAc_ViewBinding implements Unbinder {
  private SettingsAc target;

  /**
   * Keeps the About row so unbind can remove its listener.
   */
  private View view7f090253;

  /**
   * Keeps the Language row so unbind can remove its listener.
   */
  private View view7f090287;

  @UiThread
  public SettingsAc_ViewBinding(SettingsAc target) {
    // Looks views up under the decor view, so setContentView must come before binding. SettingsAc
    // calls them in that order.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAc_ViewBinding(final SettingsAc target, View source) {
    this.target = target;

    View view;
    target.swPushNotification = Utils.findRequiredViewAsType(source, R.id.swPushNotification, "field 'swPushNotification'", Switch.class);
    target.swDeviceAuthentication = Utils.findRequiredViewAsType(source, R.id.swDeviceAuthentication, "field 'swDeviceAuthentication'", Switch.class);
    target.tvSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.tvSelectedLanguage, "field 'tvSelectedLanguage'", TextView.class);
    // A single lookup provides both the llAbout field and its click target. The description names
    // both so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.llAbout, "field 'llAbout' and method 'openAboutPage'");
    target.llAbout = Utils.castView(view, R.id.llAbout, "field 'llAbout'", LinearLayout.class);
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguage, "field 'llLanguage' and method 'changeLanguage'");
    target.llLanguage = Utils.castView(view, R.id.llLanguage, "field 'llLanguage'", LinearLayout.class);
    view7f090287 = view;
    // The debouncing listener filters out rapid repeat clicks before calling changeLanguage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
    // These two rows get no listener here. SettingsAc's onCreate uses them right after
    // ButterKnife.bind, so bind must run first or those calls would hit null fields.
    target.llPushNotification = Utils.findRequiredViewAsType(source, R.id.llPushNotification, "field 'llPushNotification'", LinearLayout.class);
    target.llDeviceAuthentication = Utils.findRequiredViewAsType(source, R.id.llDeviceAuthentication, "field 'llDeviceAuthentication'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAc target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swPushNotification = null;
    target.swDeviceAuthentication = null;
    target.tvSelectedLanguage = null;
    target.llAbout = null;
    target.llLanguage = null;
    target.llPushNotification = null;
    target.llDeviceAuthentication = null;

    // Removing the listeners stops the rows from keeping the activity alive through the anonymous
    // handlers.
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
  }
}
