/*
 * Receives cancel and finish events, and responses that carry a signed payload.
 */
package com.microblink.capture.core.secured;

import com.microblink.capture.ping.model.SignedPayload;

public interface PingCallback {
    void onCancel();

    void onFinish();

    void onResponse(PingResponse pingResponse, SignedPayload signedPayload);
}
