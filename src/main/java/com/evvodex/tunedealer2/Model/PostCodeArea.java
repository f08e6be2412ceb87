/*
 * Wraps one nested entity with only getters: the city, state and country of a postcode, as plain
 * strings.
 */
package com.evvodex.tunedealer2.Model;

/**
 * The area a delivery postcode belongs to (deliveryAddressPostcodeVo).
 */
public class PostCodeArea {

    /**
     * Null if nothing fills it, so check it before reading city, state or country.
     */
    private PostCodeAreaEntity deliveryAddressPostcodeVo;

    public PostCodeAreaEntity getDeliveryAddressPostcodeVo() {
        return deliveryAddressPostcodeVo;
    }

    public static class PostCodeAreaEntity {

        private String city;
        private String state;
        private String country;

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }
    }
}
