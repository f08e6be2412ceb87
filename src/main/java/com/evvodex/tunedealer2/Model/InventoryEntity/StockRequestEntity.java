package com.evvodex.tunedealer2.Model.InventoryEntity;

import java.io.Serializable;

/**
 * A SIM, eSIM or voucher range transfer to a downline, as filled in TransferAc. Every value is kept
 * as the text shown on screen; stockCategory is the localised category label, productType the
 * code sent to the server (SIMCARD, ESIM or PHYSICAL_VOUCHER).
 */
public class StockRequestEntity implements Serializable {

    String fromRange;
    String toRange;
    String dealerDownline;
    String type;
    String productType;
    String stockCategory;
    String lot;
    String quantity;

    public String getFromRange() {
        return fromRange;
    }

    public void setFromRange(String fromRange) {
        this.fromRange = fromRange;
    }

    public String getToRange() {
        return toRange;
    }

    public void setToRange(String toRange) {
        this.toRange = toRange;
    }

    public String getDealerDownline() {
        return dealerDownline;
    }

    public void setDealerDownline(String dealerDownline) {
        this.dealerDownline = dealerDownline;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStockCategory() {
        return stockCategory;
    }

    public void setStockCategory(String stockCategory) {
        this.stockCategory = stockCategory;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
