/*
 * Holds an array of state name and ID pairs in the field RECORDS, exposed only through getters.
 */
package com.evvodex.tunedealer2.Model.AddressEntity;

public class StateRootEntity {

    StateEntity[] RECORDS;

    public StateEntity[] getStateEntity() {
        return RECORDS;
    }

    /**
     * Inner but not static, so each instance needs an enclosing StateRootEntity.
     */
    public class StateEntity {
        String StateName;
        String StateID;

        public String getStateName() {
            return StateName;
        }

        public String getStateID() {
            return StateID;
        }
    }

}
