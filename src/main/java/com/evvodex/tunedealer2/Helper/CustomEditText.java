package com.evvodex.tunedealer2.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that also hands the back key to its OnKeyListener while the soft keyboard is up. That
 * key normally goes to the keyboard (which closes) and never reaches the listener, so a screen
 * could not check the field when the dealer leaves it with back.
 */
public class CustomEditText extends AppCompatEditText {

    private OnKeyListener onKeyListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        onKeyListener = l;
        super.setOnKeyListener(l);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyListener != null) {
            onKeyListener.onKey(this, keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
