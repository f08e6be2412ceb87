/*
 * Holds one Settings2 reference fixed at construction.
 */
package com.microblink.capture.core.secured;

public final class SettingsHolder {
    public final Settings2 settings;

    public SettingsHolder(Settings2 settings) {
        this.settings = settings;
    }
}
