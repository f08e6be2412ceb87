/*
 * Pairs an eReload balance, kept as a String, with its transaction history list through plain
 * getters and setters.
 */
package com.evvodex.tunedealer2.Model.Home;

import com.evvodex.tunedealer2.Model.TransactionHistory;

import java.util.List;

public class EReload {

    private String eReloadBalance;
    /**
     * Null until seteReloadHistory is called, because the getter does not create an empty list.
     */
    List<TransactionHistory> eReloadHistory;

    public String geteReloadBalance() {
        return eReloadBalance;
    }

    public void seteReloadBalance(String eReloadBalance) {
        this.eReloadBalance = eReloadBalance;
    }

    public List<TransactionHistory> geteReloadHistory() {
        return eReloadHistory;
    }

    public void seteReloadHistory(List<TransactionHistory> eReloadHistory) {
        this.eReloadHistory = eReloadHistory;
    }
}
