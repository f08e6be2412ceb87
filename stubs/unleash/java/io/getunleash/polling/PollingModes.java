/* Stand-in for the Unleash proxy client (io.getunleash, not served): PollingModes (a Kotlin object in the library, hence INSTANCE). */
package io.getunleash.polling;

public final class PollingModes {

    public static final PollingModes INSTANCE = new PollingModes();

    private PollingModes() {
    }

    /** Fetch toggles now and then every autoPollIntervalSeconds; the listener hears of changes. */
    public PollingMode autoPoll(Long autoPollIntervalSeconds, TogglesUpdatedListener listener) {
        return new PollingMode(autoPollIntervalSeconds, listener);
    }
}
