/*
 * Holds the state of a port-in flow in one static instance: the entity being built, a list of
 * validity entries, type, count, a scanned document image, a foreigner flag, a scan callback and a
 * purchase summary. Screens share it through getInstance, and setInstance can swap in another
 * object. clearSingleton resets the per-request data but keeps the foreigner flag and the
 * callback.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.MyKadReaderHelper.AsyncCallbackListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortInSingleton {

    private static PortInSingleton instance = new PortInSingleton();
    PortInEntity portInEntity;
    /**
     * Copy-on-write: each change copies the backing array and iterators work on a snapshot, so the
     * list can be looped over while it changes; setPortInList can replace it with any List.
     */
    public List<PortInValidityEntity> portInList = new CopyOnWriteArrayList<>();

    private String type;
    private int simRegCount;
    private int foreignerCount;

    private byte[] DocumentImage;
    private boolean isForeigner = false;
    private AsyncCallbackListener<ScanResultItemEntity> actionCallback;

    private PurchaseSummaryEntity purchaseSummaryEntity;


    public static PortInSingleton getInstance(){
        return instance;
    }

    /**
     * Counts every entry as foreign when the flag is set, for example 2 entries give 2, and
     * returns 0 when it is clear, whatever the list size.
     */
    public int getForeignerCount(){
        if(isForeigner){
            return portInList.size();
        }
        return 0;
    }

    public static void setInstance(PortInSingleton instance) {
        PortInSingleton.instance = instance;
    }

    public PortInEntity getPortInEntity() {
        // Hands out a fresh entity without storing it when none is set
        if(portInEntity == null)
            return new PortInEntity();
        return portInEntity;
    }

    public boolean isForeigner() {
        return isForeigner;
    }

    public void setForeigner(boolean foreigner) {
        isForeigner = foreigner;
    }

    public void setPortInEntity(PortInEntity portInEntity) {
        this.portInEntity = portInEntity;
    }

    public List<PortInValidityEntity> getPortInList() {
        return portInList;
    }

    public void setPortInList(List<PortInValidityEntity> portInList) {
        this.portInList = portInList;
    }

    public byte[] getDocumentImage() {
        return DocumentImage;
    }

    public void setDocumentImage(byte[] documentImage) {
        DocumentImage = documentImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSimRegCount() {
        return simRegCount;
    }

    public void setSimRegCount(int simRegCount) {
        this.simRegCount = simRegCount;
    }

    public AsyncCallbackListener<ScanResultItemEntity> getActionCallback() {
        return actionCallback;
    }

    public void setActionCallback(AsyncCallbackListener<ScanResultItemEntity> actionCallback) {
        this.actionCallback = actionCallback;
    }

    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        return purchaseSummaryEntity;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
    }


    /**
     * Works on getInstance rather than this, so it resets whichever object is installed, which can
     * differ from the receiver after setInstance. clear empties the list in place, so code holding
     * that list reference sees it empty too.
     */
    public void clearSingleton(){
        getInstance().setDocumentImage(null);
        getInstance().portInList.clear();
        getInstance().portInEntity = null;
        getInstance().purchaseSummaryEntity = null;
        getInstance().type = null;
        getInstance().simRegCount = 0;
    }
}
