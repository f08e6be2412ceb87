/*
 * Describes one line of a port-in request: the number to port, its SIM, the chosen top-up,
 * subscription and tariff plan with their ids, and eSIM and main-line flags. Two more flags say
 * whether the top-up and subscription choices are shown. PortInEntity.getJSON reads its ids,
 * tariff plan and SIM number, and may rewrite the SIM number with a prefix. isAbleToPortIn checks
 * the number and the SIM.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import com.evvodex.tunedealer2.Model.Postpaid.MSISDNInfos;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;

public class PortInValidityEntity implements Serializable {

    private TopUpEntity.TopupValuesMosBean topUpEntity;
    private SubscriptionItem subscriptionEntity;
    private PurchaseSummaryEntity purchaseSummaryEntity;
    private String msisdnToPortIn;
    private String simNumber;
    /**
     * Kept apart from simNumber; isAbleToPortIn and PortInEntity.getJSON read only simNumber.
     */
    private String last8Digit;
    private String topupId;
    private String subscriptionId;
    private String tariffPlan;
    private boolean isEsim;
    /**
     * setMainLine is overloaded: an MSISDNInfos argument sets this field, and a boolean sets
     * isMainLine.
     */
    MSISDNInfos mainLine;
    boolean isMainLine;

    private boolean isPreReg = false;

    private boolean showTopUp = true;

    private boolean showSubscription = true;

    public boolean isPreReg() {
        return isPreReg;
    }

    public void setPreReg(boolean preReg) {
        isPreReg = preReg;
    }

    public boolean isShowTopUp() {
        return showTopUp;
    }

    public void setShowTopUp(boolean showTopUp) {
        this.showTopUp = showTopUp;
    }

    public boolean isShowSubscription() {
        return showSubscription;
    }

    public void setShowSubscription(boolean showSubscription) {
        this.showSubscription = showSubscription;
    }

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    /**
     * When no main line is set, each call returns a new empty MSISDNInfos that is not stored, so
     * changes made to it are lost.
     */
    public MSISDNInfos getMainLine() {
        if (mainLine == null) {
            return new MSISDNInfos();
        }
        return mainLine;
    }

    public void setMainLine(MSISDNInfos mainLine) {
        this.mainLine = mainLine;
    }

    public boolean isMainLine() {
        return isMainLine;
    }

    public void setMainLine(boolean mainLine) {
        isMainLine = mainLine;
    }

    public String getLast8Digit() {
        return last8Digit;
    }

    public void setLast8Digit(String last8Digit) {
        this.last8Digit = last8Digit;
    }

    public TopUpEntity.TopupValuesMosBean getTopUpEntity() {
        return topUpEntity;
    }

    public void setTopUpEntity(TopUpEntity.TopupValuesMosBean topUpEntity) {
        this.topUpEntity = topUpEntity;
    }

    public SubscriptionItem getSubscriptionEntity() {
        return subscriptionEntity;
    }

    public void setSubscriptionEntity(SubscriptionItem subscriptionEntity) {
        this.subscriptionEntity = subscriptionEntity;
    }

    /**
     * Each call points the summary back at this line and marks it as a port-in before returning
     * it. It throws NullPointerException if no summary was set.
     */
    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        this.purchaseSummaryEntity.setPortInValidityEntity(this);
        this.purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.PORTIN);
        return purchaseSummaryEntity;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
    }

    public String getTopupId() {
        return topupId;
    }

    public void setTopupId(String topupId) {
        this.topupId = topupId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isEsim() {
        return isEsim;
    }

    public void setEsim(boolean esim) {
        isEsim = esim;
    }

    public String getSimNumber() {
        return this.simNumber;
    }

    public PortInValidityEntity setSimNumber(final String simNumber) {
        this.simNumber = simNumber;
        return this;
    }

    public String getMsisdnToPortIn() {
        return this.msisdnToPortIn;
    }

    public PortInValidityEntity setMsisdnToPortIn(String msisdnToPortIn) {
        this.msisdnToPortIn = msisdnToPortIn;
        return this;
    }

    /**
     * Needs a non-null MSISDN that Common accepts as a mobile number, and a SIM number of exactly
     * 8 characters. A null SIM number gives false.
     */
    public boolean isAbleToPortIn() {
        // Once PortInEntity.getJSON has prefixed an 8-character SIM number into a longer one, this
        // check returns false, so it holds only for the raw 8-character value.
        return (this.msisdnToPortIn != null) && (Common.IsMobileNumber(this.msisdnToPortIn)) && (this.simNumber != null) && (this.simNumber.length() == 8);
    }

}
