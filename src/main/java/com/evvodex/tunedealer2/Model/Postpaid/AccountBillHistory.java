package com.evvodex.tunedealer2.Model.Postpaid;

import java.util.List;

/**
 * Gson body of GET GetPostpaidBillHistoryURL: the bills of one postpaid line.
 */
public class AccountBillHistory {
    List<BillHistory> billHistory;

    public List<BillHistory> getBillHistory() {
        return billHistory;
    }
}
