/* Stand-in for the Unleash proxy client (io.getunleash, not served): PollingMode, how often toggles are fetched and whom to tell. */
package io.getunleash.polling;

public class PollingMode {

    private final long mPollIntervalSeconds;
    private final TogglesUpdatedListener mListener;

    PollingMode(long pollIntervalSeconds, TogglesUpdatedListener listener) {
        mPollIntervalSeconds = pollIntervalSeconds;
        mListener = listener;
    }

    public long getPollIntervalSeconds() {
        return mPollIntervalSeconds;
    }

    public TogglesUpdatedListener getTogglesUpdatedListener() {
        return mListener;
    }
}
