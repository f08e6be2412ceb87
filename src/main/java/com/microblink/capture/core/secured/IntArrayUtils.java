package com.microblink.capture.core.secured;

public abstract class IntArrayUtils {
    public static final int[] DEFAULTS = {1, 2, 3, 4, 5};

    /**
     * n must be between 0 and 5. A larger n makes arraycopy throw, and a negative n fails at
     * allocation.
     */
    public static int[] copyPrefix(int n) {
        int[] result = new int[n];
        System.arraycopy(DEFAULTS, 0, result, 0, n);
        return result;
    }

    public static int decrementChecked(int value) {
        // zero is not a valid value; fails with a NullPointerException
        if (value == 0) {
            throw null;
        }
        // Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        return value - 1;
    }
}
