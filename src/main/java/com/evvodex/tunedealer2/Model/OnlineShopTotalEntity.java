/*
 * Pricing fields have only getters, so the app keeps them exactly as received; the product and
 * delivery fields have setters and are the only part the app changes. The class and both nested
 * line types are Serializable, so a whole priced order can be passed between screens as one
 * object. No method computes or checks any amount.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The priced order from the shop total call (itemOrderList[], chargeList[], subTotal,
 * totalAmount). The product and the delivery fields are filled in on the summary screen and sent
 * with the order.
 */
public class OnlineShopTotalEntity implements Serializable {

    /**
     * Null if nothing fills it; the getter does not substitute an empty list, so check it before
     * looping.
     */
    private List<ItemOrderEntity> itemOrderList;
    private List<ChargeEntity> chargeList;
    /**
     * Stored as doubles, so amounts such as 0.1 + 0.2 can carry binary rounding error
     * (0.30000000000000004); nothing here rounds them.
     */
    private double subTotal;
    /**
     * Taken as given: no code here checks that it equals subTotal plus the charge amounts.
     */
    private double totalAmount;

    /**
     * Null until setProduct is called.
     */
    private Product product;
    /**
     * The delivery contact and address fields are unvalidated strings, each null until its setter
     * is called.
     */
    private String email;
    private String address;
    private String city;
    private String contactNumber;
    private String country;
    private String name;
    private String postcode;
    private String state;

    public List<ItemOrderEntity> getItemOrderList() {
        return itemOrderList;
    }

    public List<ChargeEntity> getChargeList() {
        return chargeList;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class ItemOrderEntity implements Serializable {

        private String itemName;
        private int quantity;
        /**
         * The line total as received; it is not quantity multiplied by a unit price computed here.
         */
        private double itemTotal;

        public String getItemName() {
            return itemName;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getItemTotal() {
            return itemTotal;
        }
    }

    /**
     * A charge line such as SST or DISCOUNT.
     */
    public static class ChargeEntity implements Serializable {

        private String name;
        /**
         * Taken as sent, so nothing here makes a DISCOUNT amount negative or an SST amount
         * positive.
         */
        private double amount;

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }
    }
}
