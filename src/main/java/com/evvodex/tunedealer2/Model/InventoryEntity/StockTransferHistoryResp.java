/*
 * Adds a stock transfer history list to the shared BaseResponse fields.
 */
package com.evvodex.tunedealer2.Model.InventoryEntity;

import com.evvodex.tunedealer2.Model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StockTransferHistoryResp extends BaseResponse implements Serializable {

    List<StockTransferHistoryEntity> stockTransferHistory;

    /**
     * Returns the stored list as is, or null if it was never set. No empty-list default is applied
     * here.
     */
    public List<StockTransferHistoryEntity> getHistoryList() {
        return stockTransferHistory;
    }

    public void setHistoryList(List<StockTransferHistoryEntity> histories) {
        this.stockTransferHistory = histories;
    }
}
