/* Stand-in for the iPay88 Android SDK (com.ipay, vendor jar, not served): IPayIHPayment, the payment request handed to checkout. */
package com.ipay;

import java.io.Serializable;

public class IPayIHPayment implements Serializable {

    private String currency;
    private String refNo;
    private String amount;
    private String prodDesc;
    private String userName;
    private String userEmail;
    private String country;
    private String fixpaymentid;
    private String remark;
    private String merchantCode;
    private String backendPostURL;
    private String paymentId;
    private String actionType;
    private String tokenId;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFixpaymentid(String fixpaymentid) {
        this.fixpaymentid = fixpaymentid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setBackendPostURL(String backendPostURL) {
        this.backendPostURL = backendPostURL;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
