package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;
import java.util.List;

/**
 * Gson body of GET RetrievePostpaidBillAccountURL: the account owner and one BillDetail per line.
 * Passed to AccountDetailsAc as the "accountDetails" extra.
 */
public class PostpaidBillAccount implements Serializable {
    String accountOwnerName;
    String accountNumber;
    String accountOwnerEmail;
    List<BillDetail> billDetailList;

    public String getAccountOwnerName() {
        return accountOwnerName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountOwnerEmail() {
        return accountOwnerEmail;
    }

    public List<BillDetail> getBillDetailList() {
        return billDetailList;
    }
}
