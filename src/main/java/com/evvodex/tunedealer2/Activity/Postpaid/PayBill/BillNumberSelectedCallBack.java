package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import com.evvodex.tunedealer2.Model.Postpaid.BillDetail;

/**
 * Reports the bill line the user tapped; AccountDetailsAc implements it.
 */
public interface BillNumberSelectedCallBack {
    void onSelected(BillDetail billDetail);
}
