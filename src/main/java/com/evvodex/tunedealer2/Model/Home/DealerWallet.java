/*
 * Carries a dealer wallet snapshot: a balance kept as a String, a reload rate and two processing
 * fees as doubles, and a list of transaction history entries. Each field has a matching getter and
 * setter with no conversion or checks, so a caller gets back exactly what was stored.
 */
package com.evvodex.tunedealer2.Model.Home;

import com.evvodex.tunedealer2.Model.TransactionHistory;

import java.util.List;

public class DealerWallet {

    /**
     * Kept as text, so any arithmetic against the double rate or fees needs the caller to parse it
     * first.
     */
    private String dealerWalletBalance;
    private double dealerWalletToReloadRate;
    private double dealerWalletTopupProcessingFees;
    private double dealerWalletWithdrawProcessingFees;
    /**
     * Package-private, unlike the other fields, and null until setDealerWalletHistory is called,
     * because the getter creates no default list.
     */
    List<TransactionHistory> dealerWalletHistory;

    public List<TransactionHistory> getDealerWalletHistory() {
        return dealerWalletHistory;
    }

    public void setDealerWalletHistory(List<TransactionHistory> dealerWalletHistory) {
        this.dealerWalletHistory = dealerWalletHistory;
    }

    public String getDealerWalletBalance() {
        return dealerWalletBalance;
    }

    public void setDealerWalletBalance(String walletBalance) {
        this.dealerWalletBalance = walletBalance;
    }

    public double getDealerWalletToReloadRate() {
        return dealerWalletToReloadRate;
    }

    public void setDealerWalletToReloadRate(double walletToReloadRate) {
        this.dealerWalletToReloadRate = walletToReloadRate;
    }

    public double getDealerWalletTopupProcessingFees() {
        return dealerWalletTopupProcessingFees;
    }

    public void setDealerWalletTopupProcessingFees(double walletTopupProcessingFees) {
        this.dealerWalletTopupProcessingFees = walletTopupProcessingFees;
    }

    public double getDealerWalletWithdrawProcessingFees() {
        return dealerWalletWithdrawProcessingFees;
    }

    public void setDealerWalletWithdrawProcessingFees(double walletWithdrawProcessingFees) {
        this.dealerWalletWithdrawProcessingFees = walletWithdrawProcessingFees;
    }
}
