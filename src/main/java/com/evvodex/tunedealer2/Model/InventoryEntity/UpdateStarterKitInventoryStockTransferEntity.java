package com.evvodex.tunedealer2.Model.InventoryEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A starter kit transfer (or retransfer) to a downline: the kit held in inventory, how many
 * packages, the receiving dealer and the SIM ranges that go with the kits.
 */
public class UpdateStarterKitInventoryStockTransferEntity implements Serializable {

    int quantity;
    String starterKitInventoryId;
    String toDealer;
    List<InventoryEntity> stockTransferStarterKitSimList;
    String packageName;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStarterKitInventoryId() {
        return starterKitInventoryId;
    }

    public void setStarterKitInventoryId(String starterKitInventoryId) {
        this.starterKitInventoryId = starterKitInventoryId;
    }

    public String getToDealer() {
        return toDealer;
    }

    public void setToDealer(String toDealer) {
        this.toDealer = toDealer;
    }

    public List<InventoryEntity> getStockTransferStarterKitSimList() {
        return stockTransferStarterKitSimList;
    }

    public void setStockTransferStarterKitSimList(List<InventoryEntity> stockTransferStarterKitSimList) {
        this.stockTransferStarterKitSimList = stockTransferStarterKitSimList;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
