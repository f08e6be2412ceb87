package com.evvodex.tunedealer2.Model.ServicesEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-up values offered for a number (GET TopUPURL). A picked value is passed back as the
 * "topup" extra, so both classes are Serializable.
 */
public class TopUpEntity implements Serializable {

    List<TopupValuesMosBean> topupValuesMos;

    public List<TopupValuesMosBean> getTopupValuesMos() {
        return topupValuesMos;
    }

    public static class TopupValuesMosBean implements Serializable {
        String id;
        double amount;
        String free;      // free credit in RM, a number as text ("0" for none)
        String freeData;
        String freeVoice;
        String freeSms;
        String validity;  // days
        String point;     // BIG points, "0" for none

        public String getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public String getFree() {
            return free;
        }

        public String getFreeData() {
            return freeData;
        }

        public String getFreeVoice() {
            return freeVoice;
        }

        public String getFreeSms() {
            return freeSms;
        }

        public String getValidity() {
            return validity;
        }

        public String getPoint() {
            return point;
        }
    }
}
