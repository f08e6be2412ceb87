/*
 * Each instance owns two fresh raw HashMaps whose references never change.
 */
package com.microblink.capture.core.secured;

import java.util.HashMap;

public final class MapPair {
    public final HashMap primaryMap = new HashMap();
    public final HashMap secondaryMap = new HashMap();
}
