/*
 * Nests three levels: the history holds orders, each order holds its items, and a starter kit item
 * holds the kit's contents. StarterKitItemVo is also the item type of StarterKitEntity and
 * StockTransferHistoryEntity, so changing its fields changes those inventory models too. Every
 * member has only a getter, and no getter replaces a missing list.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The dealer's online shop orders (purchaseHistoryVoList[]). orderDate is epoch milliseconds.
 */
public class OrderHistory {

    /**
     * Null if the reply has no list; unlike the kit lists in the inventory models, no empty
     * default is supplied.
     */
    private List<OrderHistoryEntity> purchaseHistoryVoList;

    public List<OrderHistoryEntity> getPurchaseHistoryVoList() {
        return purchaseHistoryVoList;
    }

    public static class OrderHistoryEntity implements Serializable {

        private String orderId;
        private long orderDate;
        /**
         * A double as received, with no rounding or currency applied here.
         */
        private double totalAmount;
        /**
         * Payment and processing are held as two independent strings, and neither is checked
         * against a fixed set of values.
         */
        private String paymentStatus;
        /**
         * The PDF, tracking number, courier and tracking link are raw strings, not parsed, and
         * each reads as null when absent.
         */
        private String pdfUrl;
        private String trackingNumber;
        private String shippingCourier;
        private String trackingUrl;
        private String processStatus;
        /**
         * May be null; check it before looping over the order's items.
         */
        private List<OrderItem> purchaseHistoryItemVoList;

        public String getOrderId() {
            return orderId;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public String getShippingCourier() {
            return shippingCourier;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public List<OrderItem> getPurchaseHistoryItemVoList() {
            return purchaseHistoryItemVoList;
        }

        /**
         * One ordered product; a starter kit order also lists what the kit comes with.
         */
        public static class OrderItem implements Serializable {

            private String name;
            private int quantity;
            private double totalAmount;
            /**
             * May be null, with no empty default, unlike the same list type in StarterKitEntity.
             */
            private List<StarterKitItemVo> starterKitItemVoList;

            public String getName() {
                return name;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public List<StarterKitItemVo> getStarterKitItemVoList() {
                return starterKitItemVoList;
            }
        }

        /**
         * One item inside a starter kit, e.g. a SIM card (type "sim card"), an eSIM (type "esim") or
         * merchandise with a chosen colour and size.
         */
        public static class StarterKitItemVo implements Serializable {

            private String name;
            private int quantity;
            /**
             * Free text compared as a string, so a match must use the exact spelling, such as "sim
             * card" or "esim".
             */
            private String type;
            /**
             * Colour and size are plain strings with no defaults, so either reads as null when
             * unset.
             */
            private String color;
            private String size;

            public String getName() {
                return name;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getType() {
                return type;
            }

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }
        }
    }
}
