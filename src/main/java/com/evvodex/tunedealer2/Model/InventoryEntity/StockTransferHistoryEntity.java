package com.evvodex.tunedealer2.Model.InventoryEntity;

import com.evvodex.tunedealer2.Model.OrderHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of stockTransferHistory[]. createdAt is epoch milliseconds; quantity is kept as text
 * (the kit retransfer parses it). The starter kit item list and dealerRegStatus are read for every
 * category, so they default to an empty list and "".
 */
public class StockTransferHistoryEntity implements Serializable {

    Long id;
    long createdAt;
    String quantity;
    String fromDealer;
    String toDealer;
    String remark;
    String productName;
    String address;
    String qrCode;
    String status;
    String dealerRegStatus;
    String type;
    String lot;
    String fromRange;
    String toRange;
    List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> starterKitItemList;
    List<SimRangeTransferredVo> simRangeTransferredList;

    public Long getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getFromDealer() {
        return fromDealer;
    }

    public String getToDealer() {
        return toDealer;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductName() {
        return productName;
    }

    public String getAddress() {
        return address;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDealerRegStatus() {
        return dealerRegStatus == null ? "" : dealerRegStatus;
    }

    public String getType() {
        return type;
    }

    public String getLot() {
        return lot;
    }

    public String getFromRange() {
        return fromRange;
    }

    public String getToRange() {
        return toRange;
    }

    public List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> getStarterKitItemList() {
        if (starterKitItemList == null)
            starterKitItemList = new ArrayList<>();
        return starterKitItemList;
    }

    public List<SimRangeTransferredVo> getSimRangeTransferredList() {
        return simRangeTransferredList;
    }

    /**
     * One SIM range sent with a starter kit transfer, and whether it reached the downline.
     */
    public static class SimRangeTransferredVo implements Serializable {

        int quantity;
        String status;
        String rangeToTransfer;

        public int getQuantity() {
            return quantity;
        }

        public String getStatus() {
            return status;
        }

        public String getRangeToTransfer() {
            return rangeToTransfer;
        }
    }
}
