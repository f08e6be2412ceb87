/*
 * Callback that lets the host react to a successful port-in resubmission.
 */
package com.evvodex.tunedealer2.DialogBox;

public interface PortInDetailsDialogBoxInterface {

    void resubmitPortInSuccess();
}
