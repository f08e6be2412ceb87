package com.evvodex.tunedealer2.MyKadReaderHelper;

/**
 * Conversions of MyKad field bytes.
 */
public class Convert {

    /**
     * Dates (and the postcode) are stored on the card as packed BCD, two digits a byte, so the
     * digits are the bytes written as hex: 19 90 01 15 gives "19900115", postcode 50 10 0F gives
     * "50100F". Every byte given is written, so callers cut the text to the digits they want.
     */
    public static String dateToString(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }
}
