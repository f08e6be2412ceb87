/*
 * Keeps the very list passed in, so later changes to it show through.
 */
package com.microblink.capture.core.secured;

import java.util.List;

public final class ListHolder {
    public final List items;

    public ListHolder(List items) {
        this.items = items;
    }
}
