/*
 * Immutable record of an enabled flag, a timestamp and a count; the constructor takes them in that
 * order.
 */
package com.microblink.capture.core.secured;

public final class StatusSnapshot {
    public final int count;
    public final boolean enabled;
    public final long timestamp;

    public StatusSnapshot(boolean enabled, long timestamp, int count) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.count = count;
    }
}
