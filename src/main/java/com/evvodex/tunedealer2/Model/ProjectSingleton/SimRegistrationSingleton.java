/*
 * Holds the state of a prepaid SIM registration flow in one static instance: the SIMs being
 * registered, type, count, a scanned document image, a foreigner flag, a scan callback and the USB
 * device in use. There is no setInstance, so every screen shares the object returned by
 * getInstance. The clear method empties only the image and the SIM list.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import android.hardware.usb.UsbDevice;

import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.MyKadReaderHelper.AsyncCallbackListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimRegistrationSingleton {

    private static SimRegistrationSingleton instance = new SimRegistrationSingleton();
    /**
     * Copy-on-write: each add copies the backing array and iterators see a snapshot, so removing
     * entries during a loop does not throw.
     */
    public List<SIMRegistrationEntity> simList = new CopyOnWriteArrayList<>();
    private String type;
    private int simRegCount;
    private int foreignerCount;
    private byte[] DocumentImage;
    private boolean isForeigner = false;
    private AsyncCallbackListener<ScanResultItemEntity> actionCallback;
    private UsbDevice usbDevice;

    private PurchaseSummaryEntity purchaseSummaryEntity;


    public static SimRegistrationSingleton getInstance(){
        return instance;
    }

    /**
     * For example 4 SIMs with the flag set give 4, and with the flag clear the result is 0,
     * whatever the list size.
     */
    public int getForeignerCount(){
        if(isForeigner){
            return simList.size();
        }
        return 0;
    }


    public boolean isForeigner() {
        return isForeigner;
    }

    public void setForeigner(boolean foreigner) {
        isForeigner = foreigner;
    }

    public int getSimRegCount() {
        return simRegCount;
    }

    public void setSimRegCount(int simRegCount) {
        this.simRegCount = simRegCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getDocumentImage() {
        return DocumentImage;
    }

    public void setDocumentImage(byte[] documentImage) {
        DocumentImage = documentImage;
    }

    public AsyncCallbackListener<ScanResultItemEntity> getActionCallback() {
        return actionCallback;
    }

    public void setActionCallback(AsyncCallbackListener<ScanResultItemEntity> actionCallback) {
        this.actionCallback = actionCallback;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }


    /**
     * clear empties the shared list in place, so holders of that list reference see it empty;
     * type, count, flag, callback and USB device are kept.
     */
    public void clearSImRegistrationSIngleton(){
        getInstance().setDocumentImage(null);
        getInstance().simList.clear();
    }
}
