/*
 * Binds FortuneSpinWebAc's mWebView field to the wv_fortune_wheel view, searching the activity's
 * decor view unless another root is passed, and clears that field on unbind.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class FortuneSpinWebAc_ViewBinding implements Unbinder {
  private FortuneSpinWebAc target;

  @UiThread
  public FortuneSpinWebAc_ViewBinding(FortuneSpinWebAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FortuneSpinWebAc_ViewBinding(FortuneSpinWebAc target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_fortune_wheel, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FortuneSpinWebAc target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
