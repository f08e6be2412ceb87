/*
 * Holds a reload transaction's id and amount with the payment gateway settings that come with it:
 * a backend post URL, a merchant code and a merchant key, all with plain getters and setters.
 */
package com.evvodex.tunedealer2.Model;

public class ReloadResponse {
    private String transId;
    private String ipay88BackendPostUrl;
    private String ipay88MerchatCode;
    private String ipay88MerchatKey;
    /**
     * Double amount that reads 0.0 when never set, which callers cannot tell apart from a real
     * zero.
     */
    private double amount;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getIpay88BackendPostUrl() {
        return ipay88BackendPostUrl;
    }

    public void setIpay88BackendPostUrl(String ipay88BackendPostUrl) {
        this.ipay88BackendPostUrl = ipay88BackendPostUrl;
    }

    public String getIpay88MerchatCode() {
        return ipay88MerchatCode;
    }

    public void setIpay88MerchatCode(String ipay88MerchatCode) {
        this.ipay88MerchatCode = ipay88MerchatCode;
    }

    public String getIpay88MerchatKey() {
        return ipay88MerchatKey;
    }

    public void setIpay88MerchatKey(String ipay88MerchatKey) {
        this.ipay88MerchatKey = ipay88MerchatKey;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount){
        this.amount = amount;
    }

}
