/*
 * Stand-in for the ACS smart-card reader library (com.acs.smartcard, vendor jar, not served): Reader, an
 * ACS USB reader (vendor id 0x072F) with one slot. The card in it is a file named by the system property
 * "acs.card.file", read when the reader is opened. It is a Java properties file; hex is written without
 * spaces, in any case:
 *
 *   # answer to reset, returned by power() (optional)
 *   ATR=3B6795000000
 *   # <command APDU>=<response>, the response ending in its status word
 *   00A4040009A0000000744A504E00=6105
 *   # a response that depends on the command sent just before: <previous command>><command>=<response>
 *   # (e.g. the same READ command answered per field, keyed by the offset command that precedes it)
 *   CC00000008010100030003009600>CC06000096=4A4F484E...9000
 *
 * A command is first looked up with the previous command, then alone; a command the file does not list is
 * answered 6D00 (instruction not supported). With no card file the slot is empty: the state listener hears
 * CARD_ABSENT, and power() and transmit() throw ReaderException. State changes reach the listener on the
 * main thread.
 */
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Reader {

    public static final int CARD_UNKNOWN = 0;
    public static final int CARD_ABSENT = 1;
    public static final int CARD_PRESENT = 2;

    private static final int ACS_VENDOR_ID = 0x072F;

    public interface OnStateChangeListener {
        void onStateChange(int slotNum, int prevState, int currState);
    }

    private UsbDevice mDevice;
    private Properties mCard;
    private String mPreviousCommand = "";
    private OnStateChangeListener mListener;

    /** The stand-in opens no USB connection, so the manager is not needed. */
    public Reader(UsbManager manager) {
    }

    public boolean isSupported(UsbDevice device) {
        return device != null && device.getVendorId() == ACS_VENDOR_ID;
    }

    public void open(UsbDevice device) {
        if (!isSupported(device)) {
            throw new IllegalArgumentException("The device is not supported.");
        }
        mDevice = device;
        mCard = loadCard();
        mPreviousCommand = "";
    }

    public boolean isOpened() {
        return mDevice != null;
    }

    public void close() {
        mDevice = null;
        mCard = null;
    }

    /** The listener hears the slot's current state (from CARD_UNKNOWN) once the reader is open. */
    public void setOnStateChangeListener(final OnStateChangeListener listener) {
        mListener = listener;
        if (listener != null && isOpened()) {
            final int state = mCard != null ? CARD_PRESENT : CARD_ABSENT;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mListener == listener) listener.onStateChange(0, CARD_UNKNOWN, state);
                }
            });
        }
    }

    /** Powers the card (any action) and returns its answer to reset. */
    public byte[] power(int slotNum, int action) throws ReaderException {
        checkCard(slotNum);
        mPreviousCommand = "";
        return fromHex(mCard.getProperty("ATR", ""));
    }

    /** Returns the protocol in use: T=0 (1) when it is among the preferred ones, else T=1 (2). */
    public int setProtocol(int slotNum, int preferredProtocols) throws ReaderException {
        checkCard(slotNum);
        return (preferredProtocols & 1) != 0 ? 1 : 2;
    }

    /** Sends a command APDU and copies the card's response into recvBuffer; returns its length. */
    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer, int recvBufferLength) throws ReaderException {
        checkCard(slotNum);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < sendBufferLength; i++) hex.append(String.format("%02X", sendBuffer[i]));
        String command = hex.toString();
        String response = mCard.getProperty(mPreviousCommand + ">" + command);
        if (response == null) response = mCard.getProperty(command, "6D00");
        mPreviousCommand = command;
        byte[] bytes = fromHex(response);
        if (bytes.length > recvBufferLength) {
            throw new ReaderException("The receive buffer is too small.");
        }
        System.arraycopy(bytes, 0, recvBuffer, 0, bytes.length);
        return bytes.length;
    }

    private void checkCard(int slotNum) throws ReaderException {
        if (!isOpened()) throw new ReaderException("The reader is not opened.");
        if (slotNum != 0) throw new IllegalArgumentException("The slot number is invalid.");
        if (mCard == null) throw new ReaderException("The card is not present.");
    }

    private static Properties loadCard() {
        String path = System.getProperty("acs.card.file");
        if (path == null || path.isEmpty()) return null;
        Properties card = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            card.load(in);
        } catch (IOException e) {
            return null;
        }
        // keys are matched in upper case
        Properties upper = new Properties();
        for (String key : card.stringPropertyNames()) {
            upper.setProperty(key.toUpperCase(Locale.ROOT), card.getProperty(key).trim());
        }
        return upper;
    }

    private static byte[] fromHex(String hex) {
        String clean = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
