/*
 * Declares the callback that receives the SIM registration count check result.
 */
package com.evvodex.tunedealer2.Helper.SimRegistration;

import com.evvodex.tunedealer2.Model.SimCheckingEntity;

public interface SimRegCountCallback {
    void onGetSimRegCountResult(SimCheckingEntity result);
}
