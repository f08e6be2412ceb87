/*
 * Holds the details of one subscription plan as a Serializable value object with no declared
 * constructor, so a new item starts with id 0, price 0.0, auto-renewal off and every string null.
 * Setters are mixed: most return this so calls can be chained, but setValidityDay,
 * setUnitPriceCTA, setAutoRenewal and the four subscription* setters return void and end a chain.
 * Only getValidityDay and getUnitPriceCTA turn null into an empty string. The other getters can
 * return null. Fields are package-private, so code in the same package that reads them directly
 * skips that null handling.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import java.io.Serializable;

public class SubscriptionItem implements Serializable {
    int id;
    String data;
    String description;
    String name;
    String smsKeyword;
    String frequency;
    boolean autoRenewal;
    String voice;
    String sms;
    String smsShortCode;
    /**
     * The only numeric price. The plan price, credits, reserved credit and unit price are kept as
     * the strings they were set with and are never parsed here.
     */
    double subscriptionPrice;
    String reservedCredit;
    String validityDay;
    String unitPriceCTA;
    String subscriptionPlanPrice;
    String subscriptionCredits;
    String subscriptionAmountDescription;
    String subscriptionSst;

    public String getValidityDay() {
        // Callers get "" rather than null when nothing was set, so the result can be shown or
        // concatenated without a null check.
        return validityDay != null? validityDay : "";
    }

    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }

    /* Turns escaped "\n" sequences into real line breaks. */
    public String getUnitPriceCTA() {
        // The "\\n" literal is the two characters backslash and n, so a stored "A\\nB" of four
        // characters comes back as "A", a newline, then "B". Every occurrence is replaced on each
        // call. The stored field keeps its escaped form, and a null field gives "".
        return unitPriceCTA != null? unitPriceCTA.replace("\\n","\n") :  "";
    }

    public void setUnitPriceCTA(String unitPriceCTA) {
        this.unitPriceCTA = unitPriceCTA;
    }

    public int getId() {
        return id;
    }

    public String getSubscriptionSst() {
        // Unlike getValidityDay, this returns the raw field, so it may be null.
        return subscriptionSst;
    }

    public void setSubscriptionSst(String subscriptionSst) {
        this.subscriptionSst = subscriptionSst;
    }

    public String getSubscriptionPlanPrice() {
        return subscriptionPlanPrice;
    }

    public void setSubscriptionPlanPrice(String subscriptionPlanPrice) {
        this.subscriptionPlanPrice = subscriptionPlanPrice;
    }

    public String getSubscriptionCredits() {
        return subscriptionCredits;
    }

    public void setSubscriptionCredits(String subscriptionCredits) {
        this.subscriptionCredits = subscriptionCredits;
    }

    public String getSubscriptionAmountDescription() {
        return subscriptionAmountDescription;
    }

    public void setSubscriptionAmountDescription(String subscriptionAmountDescription) {
        this.subscriptionAmountDescription = subscriptionAmountDescription;
    }

    /**
     * Returns this, so it can start a chain such as setId(1).setName(n).
     */
    public SubscriptionItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getData() {
        return data;
    }

    public SubscriptionItem setData(String data) {
        this.data = data;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SubscriptionItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getName() {
        return name;
    }

    public SubscriptionItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getSmsKeyword() {
        return smsKeyword;
    }

    public SubscriptionItem setSmsKeyword(String smsKeyword) {
        this.smsKeyword = smsKeyword;
        return this;
    }

    public String getFrequency() {
        return frequency;
    }

    public SubscriptionItem setFrequency(String frequency) {
        this.frequency = frequency;
        return this;
    }

    public boolean isAutoRenewal() {
        return autoRenewal;
    }

    /**
     * Returns void, so it cannot sit inside a chain of the fluent setters.
     */
    public void setAutoRenewal(boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public String getVoice() {
        return voice;
    }

    public SubscriptionItem setVoice(String voice) {
        this.voice = voice;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public SubscriptionItem setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getSmsShortCode() {
        return smsShortCode;
    }

    public SubscriptionItem setSmsShortCode(String smsShortCode) {
        this.smsShortCode = smsShortCode;
        return this;
    }

    public double getSubscriptionPrice() {
        return subscriptionPrice;
    }

    public SubscriptionItem setSubscriptionPrice(double subscriptionPrice) {
        this.subscriptionPrice = subscriptionPrice;
        return this;
    }

    public String getReservedCredit() {
        return reservedCredit;
    }

    public SubscriptionItem setReservedCredit(String reservedCredit) {
        this.reservedCredit = reservedCredit;
        return this;
    }
}
