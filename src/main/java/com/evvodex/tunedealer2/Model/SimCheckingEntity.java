/*
 * Carries the outcome of a SIM registration eligibility check. It holds prepaid and postpaid
 * counts, a can-register flag for each, and an allowed quota for each, along with a result code
 * and message. The flags are stored exactly as given and are never worked out from the counts or
 * quotas, so callers should read canRegister and canRegisterPostpaid directly.
 */
package com.evvodex.tunedealer2.Model;

public class SimCheckingEntity {

    /**
     * Stored separately from prepaidRegAllowed; the class does no comparison, so a count of 5
     * against an allowance of 3 still leaves canRegister at whatever value was set.
     */
    private int simRegCount;
    private boolean canRegister;
    private String code;
    private String message;
    /**
     * The postpaid counterpart of simRegCount, and likewise never checked against
     * postpaidRegAllowed.
     */
    private int postpaidCount;
    private boolean canRegisterPostpaid;

    private int prepaidRegAllowed; //how many prepaid sim regs they can do
    private int postpaidRegAllowed; //how many postpaid regs they can do


    public int getSimRegCount() {
        return simRegCount;
    }

    public void setSimRegCount(int simRegCount) {
        this.simRegCount = simRegCount;
    }

    public boolean isCanRegister() {
        return canRegister;
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPostpaidCount() {
        return postpaidCount;
    }

    public void setPostpaidCount(int postpaidCount) {
        this.postpaidCount = postpaidCount;
    }

    public boolean isCanRegisterPostpaid() {
        return canRegisterPostpaid;
    }

    public void setCanRegisterPostpaid(boolean canRegisterPostpaid) {
        this.canRegisterPostpaid = canRegisterPostpaid;
    }

    /**
     * Despite the is prefix, this returns an int. JavaBeans introspection only treats is-getters
     * as boolean getters, so a bean-based mapper will not see it as the getter for
     * prepaidRegAllowed.
     */
    public int isPrepaidRegAllowed() {
        return prepaidRegAllowed;
    }

    public void setPrepaidRegAllowed(int prepaidRegAllowed) {
        this.prepaidRegAllowed = prepaidRegAllowed;
    }

    /**
     * Same as isPrepaidRegAllowed: it is an int accessor with an is prefix.
     */
    public int isPostpaidRegAllowed() {
        return postpaidRegAllowed;
    }

    public void setPostpaidRegAllowed(int postpaidRegAllowed) {
        this.postpaidRegAllowed = postpaidRegAllowed;
    }
}
