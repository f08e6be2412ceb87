/*
 * The outer DeliveryAddress is not Serializable and only wraps the list, which stays null when
 * nothing sets it. Each DeliveryAddressEntity is Serializable and mutable, with a getter and
 * setter per field and no checks.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The dealer's delivery addresses (deliveryAddressVoList[]).
 */
public class DeliveryAddress {

    private List<DeliveryAddressEntity> deliveryAddressVoList;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DeliveryAddressEntity> getDeliveryAddressVoList() {
        return deliveryAddressVoList;
    }

    /**
     * id is null for an address not saved yet.
     */
    public static class DeliveryAddressEntity implements Serializable {

        /**
         * Boxed Integer: unboxing getId() into an int throws NullPointerException for an address
         * that has no id.
         */
        private Integer id;
        /**
         * False unless set; nothing here makes sure that only one entry in the list is marked as
         * default.
         */
        private boolean byDefault;
        private String address;
        private String city;
        /**
         * Kept as text with no format check.
         */
        private String contact;
        private String country;
        private String name;
        private String postcode;
        private String state;

        public Integer getId() {
            return id;
        }

        /**
         * Accepts null, which turns the entry back into one with no id.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public boolean isByDefault() {
            return byDefault;
        }

        public void setByDefault(boolean byDefault) {
            this.byDefault = byDefault;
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

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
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
    }
}
