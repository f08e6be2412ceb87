/*
 * Holds the state of a prepaid-to-postpaid switch in one static instance: the switch entity, a
 * document image, the chosen plan, a public foreigner flag and a scan result. The switch entity is
 * created on first access, so callers get a non-null object; after clearSingleton drops it, the
 * next call makes a new one.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;

public class PrepaidToPostpaidSingleton {

    private static PrepaidToPostpaidSingleton instance = new PrepaidToPostpaidSingleton();
    PostpaidSwitchEntity postpaidSwitchEntity;
    private byte[] DocumentImage;
    private PostpaidPlan selectedPlan;

    public boolean isForeigner = false;

    private ScanResultItemEntity scanResultItemEntity;

    public static PrepaidToPostpaidSingleton getInstance(){
        return instance;
    }

    public static void setInstance(PrepaidToPostpaidSingleton instance) {
        PrepaidToPostpaidSingleton.instance = instance;
    }

    /**
     * Unlike the port-in getter, the new entity is stored, so later calls return and keep building
     * on the same object.
     */
    public PostpaidSwitchEntity getPostpaidSwitchEntity() {
        if(postpaidSwitchEntity == null)
            postpaidSwitchEntity = new PostpaidSwitchEntity();
        return postpaidSwitchEntity;
    }


    public byte[] getDocumentImage() {
        return DocumentImage;
    }

    public void setDocumentImage(byte[] documentImage) {
        DocumentImage = documentImage;
    }

    public void setPostpaidSwitchEntity(PostpaidSwitchEntity postpaidSwitchEntity) {
        this.postpaidSwitchEntity = postpaidSwitchEntity;
    }

    public ScanResultItemEntity getScanResultItemEntity() {
        return scanResultItemEntity;
    }

    public void setScanResultItemEntity(ScanResultItemEntity scanResultItemEntity) {
        this.scanResultItemEntity = scanResultItemEntity;
    }


    public PostpaidPlan getSelectedPlan() {
        return selectedPlan;
    }

    public void setSelectedPlan(PostpaidPlan selectedPlan) {
        this.selectedPlan = selectedPlan;
    }

    /**
     * Resets only the entity and the plan; the image, scan result and foreigner flag carry over to
     * the next switch.
     */
    public void clearSingleton(){
        getInstance().postpaidSwitchEntity = null;
        getInstance().setSelectedPlan(null);
    }
}
