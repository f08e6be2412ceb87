/*
 * Binds FortuneWheelAc's mWebView to the wv_fortune_wheel view found under the given root, or
 * under the activity's decor view by default, and nulls the field on unbind.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class FortuneWheelAc_ViewBinding implements Unbinder {
  private FortuneWheelAc target;

  @UiThread
  public FortuneWheelAc_ViewBinding(FortuneWheelAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FortuneWheelAc_ViewBinding(FortuneWheelAc target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_fortune_wheel, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FortuneWheelAc target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
