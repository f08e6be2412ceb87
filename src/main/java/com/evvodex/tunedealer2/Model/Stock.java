/*
 * Wraps a list of pending dealer stock entries. Each entry keeps its fields as strings and maps
 * its description to a localized inventory label through a Context.
 */
package com.evvodex.tunedealer2.Model;

import android.content.Context;

import com.evvodex.tunedealer2.R;

import java.io.Serializable;
import java.util.List;

public class Stock {

    /**
     * This is public and also has accessors, so it can be read or replaced either way. It stays
     * null until set.
     */
    public List<StockEntity> dealerPendingStockList;

    public List<StockEntity> getDealerPendingStockList() {
        return dealerPendingStockList;
    }

    public void setDealerPendingStockList(List<StockEntity> dealerPendingStockList) {
        this.dealerPendingStockList = dealerPendingStockList;
    }

    /**
     * Static, so entries can be created without a Stock. It is Serializable on its own, while the
     * outer Stock is not.
     */
    public static class StockEntity implements Serializable{

        private String description;
        private String dealerId;
        /**
         * Kept as a String, so callers must parse it before doing any arithmetic.
         */
        private String simQuantity;
        private String status;
        private String transDate;
        private String transId;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getSimQuantity() {
            return simQuantity;
        }

        public void setSimQuantity(String simQuantity) {
            this.simQuantity = simQuantity;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        /**
         * The accessor names use "ID" in capitals while the field is transId, so a lookup based on
         * the field name will not match them.
         */
        public String getTransID() {
            return transId;
        }

        public void setTransID(String transId) {
            this.transId = transId;
        }

        /**
         * A switch on a null String throws NullPointerException, so description must be set before
         * this is called. Matching is exact and case-sensitive: "SIMCARD" gives the SIM card
         * label, "PHYSICAL_VOUCHER" gives the voucher label, and "simcard" or any other value
         * gives an empty string.
         */
        public String getInventoryType(Context context){

            switch (getDescription()){
                case "PHYSICAL_VOUCHER":{
                    return context.getString(R.string.inventory_voucher);
                }
                case "SIMCARD":{
                    return context.getString(R.string.inventory_sim_card);
                }
                default:{
                    return "";
                }
            }
        }
    }
}
