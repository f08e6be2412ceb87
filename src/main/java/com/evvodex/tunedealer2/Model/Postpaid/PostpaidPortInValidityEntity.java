/*
 * Serializable port-in request holding the number to bring in, the SIM details, an eSIM flag and
 * the top-up, subscription and purchase summary chosen with it. Two setters return this for
 * chaining, and isAbleToPortIn checks the number and SIM before use. Reading the purchase summary
 * also tags it as a port-in that points back to this entity.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.Utils.Common;

import java.io.Serializable;

public class PostpaidPortInValidityEntity implements Serializable {

    private String last8Digit;
    private String msisdnToPortIn;
    private String subscriptionId;
    private boolean isEsim;
    private String simNumber;
    private TopUpEntity.TopupValuesMosBean topUpEntity;
    private PurchaseSummaryEntity purchaseSummaryEntity;
    private SubscriptionItem subscriptionEntity;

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

    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        // Writes the back-reference and the PORTIN type into the stored summary on every read, so
        // the returned summary reflects this entity; if setPurchaseSummaryEntity was never called,
        // a NullPointerException follows.
        purchaseSummaryEntity.setPostpaidPortInValidityEntity(this);
        purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.PORTIN);
        return purchaseSummaryEntity;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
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
        return simNumber;
    }

    public PostpaidPortInValidityEntity setSimNumber(String simNumber) {
        this.simNumber = simNumber;
        return this;
    }

    public String getMsisdnToPortIn() {
        return msisdnToPortIn;
    }

    public PostpaidPortInValidityEntity setMsisdnToPortIn(String msisdnToPortIn) {
        this.msisdnToPortIn = msisdnToPortIn;
        return this;
    }

    public boolean isAbleToPortIn() {
        // The null checks come first, so IsMobileNumber and length are never called on null. The
        // SIM must be exactly 8 characters, so "12345678" passes while "1234567" and "123456789"
        // fail. last8Digit plays no part in the check.
        return msisdnToPortIn != null
                && Common.IsMobileNumber(msisdnToPortIn)
                && simNumber != null
                && simNumber.length() == 8;
    }
}
