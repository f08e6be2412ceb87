/*
 * Binds SplashAc's splash background ImageView. The constructor looks the view up under the given
 * view, which defaults to the window's decor view, and assigns it to the activity field. unbind
 * clears that field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.evvodex.tunedealer2.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvodex.tunedealer2.R;

public class SplashAc_ViewBinding implements Unbinder {
    private SplashAc target;

    @UiThread
    public SplashAc_ViewBinding(SplashAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashAc_ViewBinding(SplashAc target, View source) {
        this.target = target;

        target.splash_iv_background = Utils.findRequiredViewAsType(source, R.id.splash_iv_background, "field 'splash_iv_background'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_iv_background = null;
    }
}
