/*
 * An interface with one no-argument method, initiated, for implementers to receive.
 */
package com.evvodex.tunedealer2.Helper;

public interface CardReaderCallback {
    void initiated();
}
