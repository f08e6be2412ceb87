/*
 * Holds a dealer account snapshot: balances and the banner as strings, the reload conversion rate
 * and processing fees as doubles, plus promotion, e-wallet, e-reload and incentive histories. Some
 * list getters substitute an empty list for null while others return the field as is, and toString
 * serializes the whole object with Gson.
 */
package com.evvodex.tunedealer2.Model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for account details
 */
public class Account {

    private String balance, bannerPromotion, eWalletBalance;
    private List<Promotion> promotions;
    private double ewalletToReloadRate;
    private double ewalletTopupProcessingFees, ewalletWithdrawProcessingFees;

    List<TransactionHistory> eWalletHistory;
    List<TransactionHistory> eReloadHistory;

    List<Incentive> incentiveHistory;

    public List<TransactionHistory> geteWalletHistory() {
        return eWalletHistory;
    }

    public void seteWalletHistory(List<TransactionHistory> walletHistory) {
        eWalletHistory = walletHistory;
    }

    public void setEwalletToReloadRate(double ewalletToReloadRate){
        this.ewalletToReloadRate = ewalletToReloadRate;
    }

    /**
     * Returns a new empty list when unset; that list is not stored, so items added to it are lost
     * and the field stays null.
     */
    public List<Promotion> getPromotions() {
        if (promotions == null)
            return new ArrayList<>();
        return promotions;
    }

    public List<TransactionHistory> geteReloadHistory(){
        if (eReloadHistory == null)
            return new ArrayList<>();
        return eReloadHistory;
    }
    public double getEwalletToReloadRate(){
        return ewalletToReloadRate;
    }

    public void seteReloadHistory(List<TransactionHistory> eReloadHistory) {
        this.eReloadHistory = eReloadHistory;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBannerPromotion() {
        return bannerPromotion;
    }

    /**
     * Returns the same field as geteWalletHistory, with no null default.
     */
    public List<TransactionHistory> getEWalletHistory() {
        return eWalletHistory;
    }

    /**
     * Keeps only entries whose status equals SUCCESS ignoring case, e.g. SUCCESS and success pass
     * while FAILED does not; a null history gives an empty list, while a null entry inside the
     * list throws NullPointerException.
     */
    public List<TransactionHistory> getFilteredEWalletHistory() {
        List<TransactionHistory> filtered = new ArrayList<>();
        if (eWalletHistory != null){
            for(TransactionHistory  transactionHistory : eWalletHistory)
                if (transactionHistory.getStatus().equalsIgnoreCase("SUCCESS"))
                    filtered.add(transactionHistory);
        }
        return filtered;
    }

    public String geteWalletBalance() {
        // Falls back to the text 0.0 when the balance is null or empty, so callers parsing it as a
        // number never receive null.
        return eWalletBalance != null && !eWalletBalance.isEmpty() ? eWalletBalance : "0.0";
    }

    public void seteWalletBalance(String eWalletBalance) {
        this.eWalletBalance = eWalletBalance;
    }

    public void setBannerPromotion(String bannerPromotion) {
        this.bannerPromotion = bannerPromotion;
    }

    public double getEwalletTopupProcessingFees() {
        return ewalletTopupProcessingFees;
    }

    public void setEwalletTopupProcessingFees(double ewalletTopupProcessingFees) {
        this.ewalletTopupProcessingFees = ewalletTopupProcessingFees;
    }

    public double getEwalletWithdrawProcessingFees() {
        return ewalletWithdrawProcessingFees;
    }

    public void setEwalletWithdrawProcessingFees(double ewalletWithdrawProcessingFees) {
        this.ewalletWithdrawProcessingFees = ewalletWithdrawProcessingFees;
    }

    /**
     * May return null; unlike the promotion and reload getters it has no empty default.
     */
    public List<Incentive> getIncentiveHistory() {
        return incentiveHistory;
    }

    public void setIncentiveHistory(List<Incentive> incentiveHistory) {
        this.incentiveHistory = incentiveHistory;
    }

    /**
     * The account as JSON: callers store this text under URL.AccountURL and read it back with Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
