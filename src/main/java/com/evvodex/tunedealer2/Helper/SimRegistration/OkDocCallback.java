/*
 * Declares the callback that receives a document entity once the document check accepts it.
 */
package com.evvodex.tunedealer2.Helper.SimRegistration;

import com.evvodex.tunedealer2.Model.ScanResultItemEntity;

public interface OkDocCallback {
    void onOkDocResult(ScanResultItemEntity entity);
}
