/*
 * Holds the state of a postpaid SIM registration flow in one static instance: the customer entity,
 * the list of lines, a saved first SIM, a scanned document image, a foreigner flag, a scan
 * callback and the USB device in use. The entity, lines and saved SIM are public fields, so
 * screens can read and change them without the accessors. There is no setInstance, so every caller
 * shares this one object, and the clear method resets the lines, saved SIM and entity between
 * registrations.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import android.hardware.usb.UsbDevice;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.MyKadReaderHelper.AsyncCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PostpaidSimRegistrationSingleton {

    private static PostpaidSimRegistrationSingleton instance = new PostpaidSimRegistrationSingleton();
    public PostpaidSimRegEntity simRegEntity = new PostpaidSimRegEntity();

    /**
     * A plain ArrayList, unlike the copy-on-write lists in the port-in and prepaid flows, so
     * changing it while looping over it throws ConcurrentModificationException.
     */
    public List<PostpaidSimRegLine> simRegList = new ArrayList<>();

    private String type;
    private int simRegCount;
    private int foreignerCount;
    private byte[] DocumentImage;
    private boolean isForeigner = false;
    private AsyncCallbackListener<ScanResultItemEntity> actionCallback;
    private UsbDevice usbDevice;
    /**
     * Starts non-null and becomes null only through setSavedFirstSim(null), the case
     * getSavedFirstSim guards against.
     */
    public SIMRegistrationEntity savedFirstSim = new SIMRegistrationEntity();

    private PurchaseSummaryEntity purchaseSummaryEntity;


    public static PostpaidSimRegistrationSingleton getInstance(){
        return instance;
    }

    /**
     * Also stores the result in foreignerCount: 3 lines with the flag set give 3, and any number
     * of lines with the flag clear give 0.
     */
    public int getForeignerCount(){
        if(isForeigner){
            foreignerCount = simRegList.size();
        }
        else{
            foreignerCount = 0;
        }
        return foreignerCount;
    }

    public List<PostpaidSimRegLine> getSimRegList() {
        return simRegList;
    }

    public void setSimRegList(List<PostpaidSimRegLine> simRegList) {
        this.simRegList = simRegList;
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

    public SIMRegistrationEntity getSavedFirstSim() {
        // Hands out a fresh entity without storing it when none is set
        if(savedFirstSim == null)
            return new SIMRegistrationEntity();
        return savedFirstSim;
    }

    public void setSavedFirstSim(SIMRegistrationEntity savedFirstSim) {
        this.savedFirstSim = savedFirstSim;
    }


    /**
     * Installs new objects instead of clearing the old ones, so references taken earlier still
     * hold the previous lines, SIM and customer. Type, counts, image, flag, callback, USB device
     * and purchase summary are kept.
     */
    public void clearPostpaidSimRegSingleton() {
        getInstance().simRegList = new ArrayList<>();
        getInstance().savedFirstSim = new SIMRegistrationEntity();
        getInstance().simRegEntity = new PostpaidSimRegEntity();
    }
}
