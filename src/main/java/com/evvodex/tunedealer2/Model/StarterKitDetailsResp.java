package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A starter kit sent to a new dealer, looked up by the QR code on it. id is an int because it
 * travels as the int extra "starterKitId"; price is text, parsed when the total is shown.
 */
public class StarterKitDetailsResp extends BaseResponse implements Serializable {

    private int id;
    private String fromDealer;
    private String toDealer;
    private String packageName;
    private String simRangeToBeTransferred;
    private String price;
    private List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> starterKitItemList;

    public int getId() {
        return id;
    }

    public String getFromDealer() {
        return fromDealer;
    }

    public String getToDealer() {
        return toDealer;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSimRangeToBeTransferred() {
        return simRangeToBeTransferred;
    }

    public String getPrice() {
        return price;
    }

    public List<OrderHistory.OrderHistoryEntity.StarterKitItemVo> getStarterKitItemList() {
        return starterKitItemList;
    }
}
