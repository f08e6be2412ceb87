/*
 * Holds an array of country name and code pairs, exposed only through getters.
 */
package com.evvodex.tunedealer2.Model.AddressEntity;

public class CountryRootEntity {

    CountryEntity[] countries;

    public CountryEntity[] getCountryEntity() {
        return countries;
    }


    /**
     * Inner but not static, so each instance needs an enclosing CountryRootEntity.
     */
    public class CountryEntity {
        String name;
        String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
