/* Stand-in for the ACS smart-card reader library (com.acs.smartcard, vendor jar, not served): ReaderException, a failed reader operation. */
package com.acs.smartcard;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
