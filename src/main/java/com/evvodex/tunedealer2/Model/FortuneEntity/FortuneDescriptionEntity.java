/*
 * Holds one help description string with a plain getter and setter.
 */
package com.evvodex.tunedealer2.Model.FortuneEntity;

public class FortuneDescriptionEntity {

    String helpDesc;

    public String getHelpDesc() {
        return helpDesc;
    }

    public void setHelpDesc(String helpDesc) {
        this.helpDesc = helpDesc;
    }
}
