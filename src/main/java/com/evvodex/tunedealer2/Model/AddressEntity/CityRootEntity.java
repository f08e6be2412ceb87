package com.evvodex.tunedealer2.Model.AddressEntity;

/**
 * Holds the city list of assets/City.json, in the same RECORDS shape as State.json. Each city
 * names the numeric id of its state.
 */
public class CityRootEntity {

    CityEntity[] RECORDS;

    public CityEntity[] getCityEntity() {
        return RECORDS;
    }

    public class CityEntity {
        String CityName;
        int StateID;

        public String getCityName() {
            return CityName;
        }

        public int getStateID() {
            return StateID;
        }
    }
}
