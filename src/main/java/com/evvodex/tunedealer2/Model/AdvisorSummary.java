/*
 * Holds an advisor's dashboard summary: a response code and message, a profile, and one list of
 * period items per activity (incentive, online shop, port-in, revenue, SIM registration and
 * replacement, subscription, top-up). The class declares only getters, and each list getter
 * returns its field as is, which may be null.
 */
package com.evvodex.tunedealer2.Model;

import java.util.List;

public class AdvisorSummary {
    private String code;
    /**
     * Each list holds per-period entries with own and downline figures, as defined in
     * AdvisorSummaryItem.
     */
    private List<AdvisorSummaryItem> incentive;
    private List<AdvisorSummaryItem> onlineShop;
    private List<AdvisorSummaryItem> portIn;
    private AdvisorProfile profile;
    private List<AdvisorSummaryItem> revenue;
    private List<AdvisorSummaryItem> simRegistration;
    private List<AdvisorSummaryItem> simReplacement;
    private List<AdvisorSummaryItem> subscription;
    private List<AdvisorSummaryItem> topup;
    private String message;

    public String getCode() {
        return code;
    }

    public AdvisorProfile getProfile() {
        return profile;
    }

    public List<AdvisorSummaryItem> getIncentive() {
        return incentive;
    }

    public List<AdvisorSummaryItem> getOnlineShop() {
        return onlineShop;
    }

    public List<AdvisorSummaryItem> getPortIn() {
        return portIn;
    }

    public List<AdvisorSummaryItem> getRevenue() {
        return revenue;
    }

    public List<AdvisorSummaryItem> getSimRegistration() {
        return simRegistration;
    }

    public List<AdvisorSummaryItem> getSimReplacement() {
        return simReplacement;
    }

    public List<AdvisorSummaryItem> getSubscription() {
        return subscription;
    }

    public List<AdvisorSummaryItem> getTopup() {
        return topup;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested, so it can be created without an AdvisorSummary instance; carries contact and
     * role details with getters only.
     */
    public static class AdvisorProfile {
        private String companyName;
        private String contactNo;
        private String dealerCode;
        private String email;
        private String name;
        private String role;

        public String getCompanyName() {
            return companyName;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }
    }
}
