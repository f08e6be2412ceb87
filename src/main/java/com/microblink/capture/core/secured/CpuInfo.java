/*
 * Immutable pair of core count and maximum CPU frequency, compared by value; equals and hashCode
 * both use both fields, so equal instances hash alike.
 */
package com.microblink.capture.core.secured;

public final class CpuInfo {
    public final int maxCpuFrequency;
    public final int numberOfCores;

    /**
     * Arguments come as cores first, then frequency.
     */
    public CpuInfo(int numberOfCores, int maxCpuFrequency) {
        this.numberOfCores = numberOfCores;
        this.maxCpuFrequency = maxCpuFrequency;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CpuInfo)) {
            return false;
        }
        CpuInfo cpuInfo = (CpuInfo) other;
        if (this.numberOfCores != cpuInfo.numberOfCores) {
            return false;
        }
        return this.maxCpuFrequency == cpuInfo.maxCpuFrequency;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so 8 cores at 2000 give 8*31+2000 = 2248.
        return (Integer.hashCode(this.numberOfCores) * 31) + Integer.hashCode(this.maxCpuFrequency);
    }

    @Override
    public final String toString() {
        return "CpuInfo(numberOfCores=" + this.numberOfCores + ", maxCpuFrequency=" + this.maxCpuFrequency + ")";
    }
}
