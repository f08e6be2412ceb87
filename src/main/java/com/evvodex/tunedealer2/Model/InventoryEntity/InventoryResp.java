package com.evvodex.tunedealer2.Model.InventoryEntity;

import com.evvodex.tunedealer2.Model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the downline, SIM, soft pin and voucher list getters are guaranteed non-null. The eSIM and
 * starter kit lists can be null. A count missing from the reply reads 0 (screens unbox them).
 */
public class InventoryResp extends BaseResponse implements Serializable {

    Integer simCount = 0;
    List<InventoryEntity> simsAvailable;
    Integer softPinCount = 0;
    List<SoftPinEntity> softPinList;
    Integer starterKitCount = 0;
    List<StarterKitEntity> starterKitInventoryList;
    Integer voucherCount = 0;
    List<InventoryEntity> vouchersAvailable;
    Integer esimCount;
    List<InventoryEntity> esimsAvailable;
    List<String> dealerDownlines;

    public List<String> getDealerDownlines() {
        if (dealerDownlines == null)
            return dealerDownlines = new ArrayList<>();
        return dealerDownlines;
    }

    public Integer getSimCount() {
        return simCount;
    }

    public List<InventoryEntity> getSimsAvailable() {
        if (simsAvailable == null) {
            simsAvailable = new ArrayList<>();
        }
        return simsAvailable;
    }

    public Integer getSoftPinCount() {
        return softPinCount;
    }

    public List<SoftPinEntity> getSoftPinList() {
        if (softPinList == null) {
            softPinList = new ArrayList<>();
        }
        return softPinList;
    }

    public Integer getVoucherCount() {
        return voucherCount;
    }

    public List<InventoryEntity> getVouchersAvailable() {
        if (vouchersAvailable == null) {
            vouchersAvailable = new ArrayList<>();
        }
        return vouchersAvailable;
    }

    public Integer getEsimCount() {
        // Maps a missing or null count to 0; the other counts default to 0 only when missing.
        if(esimCount ==null) return 0;
        return esimCount;
    }

    public List<InventoryEntity> getEsimsAvailable() {
        return esimsAvailable;
    }

    public Integer getStarterKitCount() {
        return starterKitCount;
    }

    public void setStarterKitCount(Integer starterKitCount) {
        this.starterKitCount = starterKitCount;
    }

    public List<StarterKitEntity> getStarterKitInventoryList() {
        return starterKitInventoryList;
    }

    public void setStarterKitInventoryList(List<StarterKitEntity> starterKitInventoryList) {
        this.starterKitInventoryList = starterKitInventoryList;
    }


}
