/*
 * Holds read-only soft pin details: a numeric expiry, ID, price, pin number, QR code image string
 * and status.
 */
package com.evvodex.tunedealer2.Model.InventoryEntity;

import java.io.Serializable;

public class SoftPinEntity implements Serializable {

    /**
     * A primitive, so an unset expiry reads 0, while the boxed fields read null.
     */
    long expiryDateLong;
    Integer id;
    Double price;
    String softPinNumber;
    String softPinQrCodeImage;
    String status;

    public long getExpiryDateLong() {
        return expiryDateLong;
    }

    public Integer getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public String getSoftPinNumber() {
        return softPinNumber;
    }

    public String getSoftPinQrCodeImage() {
        return softPinQrCodeImage;
    }

    public String getStatus() {
        return status;
    }
}
