package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

/**
 * One Mesin Kira point-of-sale registration (an agent, or a merchant under an agent's referral
 * code). createdAt is epoch milliseconds; status is a key such as "success" resolved to a string.
 */
public class MesinKiraPos implements Serializable {

    private String companyName;
    private String fullName;
    private String emailAddress;
    private String contactNumber;
    private String agentId;
    private String companyId;
    private String referrerCode;
    private String remarks;
    private String status;
    private long createdAt;

    public String getCompanyName() {
        return companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
