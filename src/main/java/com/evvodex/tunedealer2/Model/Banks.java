/*
 * Pairs a bank name with an Android Drawable in two private fields.
 */
package com.evvodex.tunedealer2.Model;

import android.graphics.drawable.Drawable;

public class Banks {
    private String bankName;
    private Drawable drawable;
}
