package com.evvodex.tunedealer2.Model.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of assets/Postcode.json: the states and every postcode with its city and state id.
 * setup() must run after parsing; it fills the parallel state id / state name lists that callers
 * match a postcode's state id against.
 */
public class PostCodeEntity {

    StateItemEntity[] states;
    PostCodeItemEntity[] postcodes;

    private transient List<String> stateID;
    private transient List<String> stateName;

    public void setup() {
        stateID = new ArrayList<>();
        stateName = new ArrayList<>();
        if (states != null) {
            for (StateItemEntity state : states) {
                stateID.add(state.stateId);
                stateName.add(state.stateName);
            }
        }
    }

    public PostCodeItemEntity[] getPostcodes() {
        return postcodes;
    }

    public List<String> getStateID() {
        return stateID;
    }

    public List<String> getStateName() {
        return stateName;
    }

    public static class StateItemEntity {
        String stateId;
        String stateName;
    }

    public static class PostCodeItemEntity {
        String postcode;
        String cityName;
        String stateId;

        public String getPostcode() {
            return postcode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateId() {
            return stateId;
        }
    }
}
