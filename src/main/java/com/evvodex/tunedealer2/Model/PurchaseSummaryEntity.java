/*
 * Holds one purchase under review: a service type, the msisdn and description, credit and top-up
 * ids, one optional entity per kind of service (SIM registration, subscription, top-up, port-in,
 * postpaid SIM, bill and switch), a multi-SIM list and an ordered list of summary lines. Fields
 * are set independently; nothing here ties the service type to which entity is filled. Summary
 * lines are built up with addSummaryItem and emptied with clearList, both relying on the list made
 * in the constructor.
 */
package com.evvodex.tunedealer2.Model;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPortInValidityEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseSummaryEntity implements Serializable {
   private String msisdn,description;
   /**
    * Postpaid counterparts sit beside the prepaid entities below; each is null until its setter
    * runs.
    */
   private PostpaidSimRegEntity mPostpaidSim;
   private PostpaidBillEntity postpaidBillEntity;


    /**
     * Null until setServiceType is called.
     */
    private ServiceType serviceType;
    private String creditId;
    private String topUpId;
    private SIMRegistrationEntity mSim;
    private SubscriptionItem mSubscription;
    private TopUpEntity mTopUp;
    private List<SummaryItem> mSummaryList;
    /**
     * Starts empty, but setMultiSim can replace it with null, after which getMultiSim returns
     * null.
     */
    private List<SIMRegistrationEntity> multiSim = new ArrayList<>();
    private PortInValidityEntity portInValidityEntity;
    private PostpaidSwitchEntity postpaidSwitchEntity;
    private PostpaidPortInValidityEntity postpaidPortInValidityEntity;



    /**
     * Creates the summary list here; it has no setter, so it stays non-null and the same list for
     * the object's life, which clearList and addSummaryItem depend on.
     */
    public PurchaseSummaryEntity(){
        mSummaryList =new ArrayList<>();
    }

    /**
     * Empties the list in place, so any reference already taken from getmSummaryList also becomes
     * empty.
     */
    public void clearList(){
        mSummaryList.clear();
    }
    public PostpaidSimRegEntity getmPostpaidSim() {
        return mPostpaidSim;
    }

    public void setmPostpaidSim(PostpaidSimRegEntity mPostpaidSim) {
        this.mPostpaidSim = mPostpaidSim;
    }

    public PostpaidBillEntity getPostpaidBillEntity() {
        return postpaidBillEntity;
    }

    public void setPostpaidBillEntity(PostpaidBillEntity postpaidBillEntity) {
        this.postpaidBillEntity = postpaidBillEntity;
    }

    public PostpaidSwitchEntity getPostpaidSwitchEntity() {
        return postpaidSwitchEntity;
    }

    public void setPostpaidSwitchEntity(PostpaidSwitchEntity postpaidSwitchEntity) {
        this.postpaidSwitchEntity = postpaidSwitchEntity;
    }


    public PortInValidityEntity getPortInValidityEntity() {
        return portInValidityEntity;
    }

    public void setPortInValidityEntity(PortInValidityEntity portInValidityEntity) {
        this.portInValidityEntity = portInValidityEntity;
    }



    public void setPostpaidPortInValidityEntity(PostpaidPortInValidityEntity postpaidPortInValidityEntity) {
        this.postpaidPortInValidityEntity = postpaidPortInValidityEntity;
    }

    public PostpaidPortInValidityEntity getPostpaidPortInValidityEntity() {
        return postpaidPortInValidityEntity;
    }





    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public SIMRegistrationEntity getmSim() {
        return mSim;
    }

    public SubscriptionItem getmSubscription() {
        return mSubscription;
    }

    public TopUpEntity getmTopUp() {
        return mTopUp;
    }

    public void setmSim(SIMRegistrationEntity mSim) {
        this.mSim = mSim;
    }

    public void setmSubscription(SubscriptionItem mSubscription) {
        this.mSubscription = mSubscription;
    }

    public List<SIMRegistrationEntity> getMultiSim() {
        return multiSim;
    }

    public void setMultiSim(List<SIMRegistrationEntity> multiSim) {
        this.multiSim = multiSim;
    }

    public void setmTopUp(TopUpEntity mTopUp) {
        this.mTopUp = mTopUp;
    }

    /**
     * Appends in call order and accepts duplicates and null; e.g. two adds of the same item leave
     * it listed twice.
     */
    public void addSummaryItem(SummaryItem summaryItem){
        this.mSummaryList.add(summaryItem);
    }


    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getTopUpId() {
        return topUpId;
    }

    public void setTopUpId(String topUpId) {
        this.topUpId = topUpId;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this entity.
     */
    public List<SummaryItem> getmSummaryList() {
        return mSummaryList;
    }

    /**
     * Kinds of purchase a summary can describe, as six constants.
     */
    public enum ServiceType {
        SIMREG,
        SUBSCRIPTION,
        TOPUP,
        PORTIN,
        POSTPAID_BILL,
        PREPAID_TO_POSTPAID;
    }

    /**
     * One line of the summary: id, title, description, amount as a double and a main line number,
     * all with plain accessors; static nested, so it needs no outer instance.
     */
    public static class SummaryItem implements Serializable{
        private String id;
        private String title;
        private String description;
        /**
         * Double amount, so sums over several items may carry binary rounding, e.g. 0.1 plus 0.2
         * gives 0.30000000000000004.
         */
        private double amount;
        private String mainLineNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getMainLineNum() {
            return mainLineNum;
        }

        public void setMainLineNum(String mainLineNum) {
            this.mainLineNum = mainLineNum;
        }
    }

}
