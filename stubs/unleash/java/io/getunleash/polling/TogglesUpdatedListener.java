/* Stand-in for the Unleash proxy client (io.getunleash, not served): TogglesUpdatedListener, told when fetched toggles differ from the cache. */
package io.getunleash.polling;

public interface TogglesUpdatedListener {

    /** Called on the client's polling thread. */
    void onTogglesUpdated();
}
