package com.evvodex.tunedealer2.Model.InventoryEntity;

import com.evvodex.tunedealer2.Model.OrderHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One starter kit package held in a dealer's inventory (starterKitInventoryList[]). comesWith and
 * remarks are not sent by the server; the screens build them from the item list.
 */
public class StarterKitEntity implements Serializable {

    String id;
    String packageName;
    String packageDescription;
    int quantity;
    List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> starterKitItemVoList;
    String comesWith;
    String remarks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Never null: callers loop over it without a check.
     */
    public List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> getStarterKitItemVoList() {
        if (starterKitItemVoList == null)
            starterKitItemVoList = new ArrayList<>();
        return starterKitItemVoList;
    }

    public void setStarterKitItemVoList(List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> starterKitItemVoList) {
        this.starterKitItemVoList = starterKitItemVoList;
    }

    public String getComesWith() {
        return comesWith;
    }

    public void setComesWith(String comesWith) {
        this.comesWith = comesWith;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
