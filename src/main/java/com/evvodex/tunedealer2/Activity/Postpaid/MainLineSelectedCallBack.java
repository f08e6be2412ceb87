/*
 * Receives either a selected PrincipleLine or a request to add a supplementary line under one.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import com.evvodex.tunedealer2.Model.Postpaid.PrincipleLine;

public interface MainLineSelectedCallBack {
    void onSelected(PrincipleLine principleLine);

    void onAddSupplementaryLine(PrincipleLine principleLine);
}
