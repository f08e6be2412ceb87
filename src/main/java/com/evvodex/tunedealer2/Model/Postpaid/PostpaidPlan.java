/*
 * Serializable description of one postpaid plan, holding prices and fees as doubles, yes-or-no
 * options as booleans, counts as ints, text labels, localized bundle strings and a list of
 * PostpaidPlanBundle objects. Each getter returns its field unchanged and each setter stores its
 * argument unchanged. The class therefore computes nothing, validates nothing and links no fields
 * to one another. Any rule between fields, such as contract length against hasContract, has to be
 * kept by the code that fills the object.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class PostpaidPlan implements Serializable {

    /**
     * Primitive id, so an unset plan reads as 0 rather than null.
     */
    int id;
    /**
     * Primitive booleans default to false, so an unfilled plan reports every option as off.
     */
    boolean allowPretoPost;
    /**
     * Money amounts are binary doubles, so 0.1 and 0.2 add to 0.30000000000000004; round before
     * showing or comparing totals.
     */
    double advancePayment;
    String category;
    /**
     * Data volume is a String while call and SMS volumes are ints, so it can carry text the
     * numeric fields cannot, and it must be parsed before any arithmetic.
     */
    String dataVol;
    int callVol;
    int smsVol;
    String description;
    /**
     * Stored beside price but never applied to it: getPrice returns the raw price, so any
     * discounted figure has to be worked out by the caller.
     */
    double discount;
    boolean enabled;
    boolean featured;
    String frequency;
    boolean hasContract;
    String keyword;
    String paymentOption;
    double price;
    boolean allowSimOrder;
    double creditLimit;
    boolean foreignerPlan;
    double foreignerDeposit;
    double adminFee;
    boolean autoBilling;
    String validActiveAfter;
    /**
     * billingCycle, sortingPriority and maxSuppLine are ints that default to 0, and their setters
     * accept any value, including negatives.
     */
    int billingCycle;
    int sortingPriority;
    String roamingCountry;
    int maxSuppLine;

    /**
     * The per-language bundle strings and bundlesV2Str are separate from the bundlesV2 list;
     * setting one never updates the others, so they can disagree.
     */
    String bundlesV2IndoStr;
    String bundlesV2MalayStr;
    String bundlesV2ChiStr;
    String promoRibbonUrl;
    String tariffPlan;
    String bundlesV2Str;
    /**
     * A String, not a boolean, so callers compare its text rather than test it directly.
     */
    String mainLineDependent;
    String title;
    String type;
    /**
     * Defaults to 0 and is not tied to hasContract.
     */
    int contractNoOfMonth;
    List<PostpaidPlanBundle> bundlesV2;
    /**
     * A double here, while PostpaidBillEntity keeps its sst as a String.
     */
    double sst;

    public double getAdminFee() {
        return adminFee;
    }

    public void setAdminFee(double adminFee) {
        this.adminFee = adminFee;
    }

    public double getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(double advancePayment) {
        this.advancePayment = advancePayment;
    }

    public double getForeignerDeposit() {
        return foreignerDeposit;
    }

    public void setForeignerDeposit(double foreignerDeposit) {
        this.foreignerDeposit = foreignerDeposit;
    }

    public double getSst() {
        return sst;
    }

    public void setSst(double sst) {
        this.sst = sst;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isAllowPretoPost() {
        return allowPretoPost;
    }

    public void setAllowPretoPost(boolean allowPretoPost) {
        this.allowPretoPost = allowPretoPost;
    }

    public boolean isAllowSimOrder() {
        return allowSimOrder;
    }

    public void setAllowSimOrder(boolean allowSimOrder) {
        this.allowSimOrder = allowSimOrder;
    }

    public boolean isAutoBilling() {
        return autoBilling;
    }

    public void setAutoBilling(boolean autoBilling) {
        this.autoBilling = autoBilling;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isForeignerPlan() {
        return foreignerPlan;
    }

    public void setForeignerPlan(boolean foreignerPlan) {
        this.foreignerPlan = foreignerPlan;
    }

    public boolean isHasContract() {
        return hasContract;
    }

    public void setHasContract(boolean hasContract) {
        this.hasContract = hasContract;
    }

    public int getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(int billingCycle) {
        this.billingCycle = billingCycle;
    }

    public int getCallVol() {
        return callVol;
    }

    public void setCallVol(int callVol) {
        this.callVol = callVol;
    }

    public int getContractNoOfMonth() {
        return contractNoOfMonth;
    }

    public void setContractNoOfMonth(int contractNoOfMonth) {
        this.contractNoOfMonth = contractNoOfMonth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSmsVol() {
        return smsVol;
    }

    public void setSmsVol(int smsVol) {
        this.smsVol = smsVol;
    }

    public int getSortingPriority() {
        return sortingPriority;
    }

    public void setSortingPriority(int sortingPriority) {
        this.sortingPriority = sortingPriority;
    }

    public int getMaxSuppLine() {
        return maxSuppLine;
    }

    public void setMaxSuppLine(int maxSuppLine) {
        this.maxSuppLine = maxSuppLine;
    }

    public String getBundlesV2ChiStr() {
        return bundlesV2ChiStr;
    }

    public void setBundlesV2ChiStr(String bundlesV2ChiStr) {
        this.bundlesV2ChiStr = bundlesV2ChiStr;
    }

    public String getBundlesV2IndoStr() {
        return bundlesV2IndoStr;
    }

    public void setBundlesV2IndoStr(String bundlesV2IndoStr) {
        this.bundlesV2IndoStr = bundlesV2IndoStr;
    }

    public String getBundlesV2MalayStr() {
        return bundlesV2MalayStr;
    }

    public void setBundlesV2MalayStr(String bundlesV2MalayStr) {
        this.bundlesV2MalayStr = bundlesV2MalayStr;
    }

    public String getBundlesV2Str() {
        return bundlesV2Str;
    }

    public void setBundlesV2Str(String bundlesV2Str) {
        this.bundlesV2Str = bundlesV2Str;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDataVol() {
        return dataVol;
    }

    public void setDataVol(String dataVol) {
        this.dataVol = dataVol;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getPromoRibbonUrl() {
        return promoRibbonUrl;
    }

    public void setPromoRibbonUrl(String promoRibbonUrl) {
        this.promoRibbonUrl = promoRibbonUrl;
    }

    public String getRoamingCountry() {
        return roamingCountry;
    }

    public void setRoamingCountry(String roamingCountry) {
        this.roamingCountry = roamingCountry;
    }

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidActiveAfter() {
        return validActiveAfter;
    }

    public void setValidActiveAfter(String validActiveAfter) {
        this.validActiveAfter = validActiveAfter;
    }

    public String getMainLineDependent() {
        return mainLineDependent;
    }

    public void setMainLineDependent(String mainLineDependent) {
        this.mainLineDependent = mainLineDependent;
    }

    public List<PostpaidPlanBundle> getBundlesV2() {
        // Returns the field as stored, so it is null until setBundlesV2 is called, unlike the
        // lazily created sub-line list in PostpaidMainLineEntity; callers get the same list
        // object, so changes made through it change the plan.
        return bundlesV2;
    }

    public void setBundlesV2(List<PostpaidPlanBundle> bundlesV2) {
        // Keeps the caller's list reference without copying, so later edits to that list show
        // through this plan.
        this.bundlesV2 = bundlesV2;
    }
}
