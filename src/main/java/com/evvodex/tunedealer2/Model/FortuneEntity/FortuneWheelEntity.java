/*
 * Holds read-only fortune wheel settings: stamp totals, stamps per spin, a prize list and an
 * enabled flag.
 */
package com.evvodex.tunedealer2.Model.FortuneEntity;

import java.util.List;

public class FortuneWheelEntity {

    /**
     * The primitive fields read 0 or false when never assigned.
     */
    private int lifetimeStamp;
    private int stampCount;
    private int stampPerSpin;
    private List<PrizeItem> winners;
    private boolean enabled;

    public int getLifetimeStamp() {
        return lifetimeStamp;
    }

    public int getStampCount() {
        return stampCount;
    }

    public int getStampPerSpin() {
        return stampPerSpin;
    }

    /**
     * Returns the field named winners as stored, with no filtering.
     */
    public List<PrizeItem> getPrizeList() {
        return winners;
    }

    public boolean isEnable() {
        return enabled;
    }
}
