/*
 * Reads identity fields from a MyKad card through a USB smart-card reader and passes them to a
 * callback as a ScanResultItemEntity. findReader finds a supported USB device and asks for
 * permission. When permission is granted, mReceiver opens the reader and attaches
 * stateChangeListener. When a card is detected, initReader powers the slot and sets the protocol
 * off the UI thread, then getDataFromReader runs readData in the background and mapData on the UI
 * thread. readData fills the shared JPNEntity field, and mapData checks it, copies it and delivers
 * the result once to actionCallback, or otherwise to idleCallback.
 */
package com.evvodex.tunedealer2.Helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.acs.smartcard.Reader;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.MyKadInputDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.MyKadReaderHelper.AsyncCallbackListener;
import com.evvodex.tunedealer2.MyKadReaderHelper.Entity.APDU;
import com.evvodex.tunedealer2.MyKadReaderHelper.Entity.JPNEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Although it extends BaseActivity, it is built around an Activity passed to the constructor;
 * dialogs, system services and strings go through that context, or through the receiver's own
 * Context, rather than through this instance.
 */
public class CardReaderHelper extends BaseActivity {
    /**
     * The PendingIntent built in findReader broadcasts this action, so the receiver only sees
     * permission results if it is registered for this same string.
     */
    private final String ACTION_USB_PERMISSION = "com.evvodex.tunedealer.USB_PERMISSION";
    private final int PRODUCT_ID = 37068;
    private final int VENDOR_ID = 1839;
    /**
     * Slot index passed to every transmit, power and setProtocol call in this class.
     */
    private final int SLOT_NUM = 0;
    /**
     * Read by findReader: when true, the MyKad input dialog is dismissed as soon as a supported
     * reader is found.
     */
    public static boolean dialogopen = false;
    Activity mactivity;
    private ScanResultItemEntity scanResultItemEntity;
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    private PendingIntent mPermissionIntent;
    private byte[] mBuffer;
    /**
     * Scratch buffer for the select, get-response and offset commands, whose responses are never
     * read; every read reuses it.
     */
    private byte[] mTempBuffer = new byte[1024];
    private Reader mReader;
    /**
     * actionCallback is single-shot and cleared in mapData after one delivery, while idleCallback
     * stays set and receives every later result.
     */
    private AsyncCallbackListener<ScanResultItemEntity> actionCallback, idleCallback;

    /**
     * The field has the same name as its class, so expressions like APDU.new OriginalName() create
     * inner-class instances bound to this object.
     */
    APDU APDU = new APDU();

    /**
     * Replaced with a fresh instance at the start of each read in getDataFromReader, so fields
     * from an earlier card do not carry over.
     */
    JPNEntity JPNEntity = new JPNEntity();

    private Activity context;

    public CardReaderHelper(Activity context) {
        this.context = context;
    }

    public void setActionCallback(AsyncCallbackListener<ScanResultItemEntity> actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setIdleCallback(AsyncCallbackListener<ScanResultItemEntity> idleCallback) {
        this.idleCallback = idleCallback;
    }

    /**
     * Returns true at the first device the Reader supports, before permission is known; the grant
     * arrives later as an ACTION_USB_PERMISSION broadcast to mReceiver. Returns false when no
     * attached device is supported, leaving mUsbDevice unchanged.
     */
    public boolean findReader() {

        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // PendingIntents on Android 12 and above must state their mutability. It must be mutable,
        // so the system can add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, and therefore carry
        // the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissionIntent = PendingIntent.getBroadcast(context, 999, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        } else {
            // Before Android 12 a flag of 0 gives a mutable PendingIntent by default, so the
            // system can still add its extras.
            mPermissionIntent = PendingIntent.getBroadcast(context, 999, new Intent(ACTION_USB_PERMISSION), 0);
        }

        // The old Reader is closed before it is replaced, because the new object starts unopened
        // and the old one would otherwise be left open with no reference to it.
        if (mReader != null && mReader.isOpened()) {
            mReader.close();
        }
        mReader = new Reader(mUsbManager);
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (mReader.isSupported(device)) {
                mUsbDevice = device;
                // Also stored in the singleton, which the permission handler falls back to when
                // mUsbDevice is null.
                SimRegistrationSingleton.getInstance()
                        .setUsbDevice(device);
                mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                if (dialogopen) {
                    try {
                        // Any failure while dismissing, for example a dialog that was never
                        // created, is only logged, so the method still returns true.
                        MyKadInputDialogBoxHelper.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sends three commands in a fixed order (length, offset, read) and returns only the read
     * response, in a buffer of exactly length bytes. Callers ask for slightly more than the byte
     * count they then give JPNEntity, for example 152 for a 150-byte name. If any of the three
     * calls throws, the whole sequence is repeated once. A second failure returns null, and that
     * null is passed on to the JPNEntity setter.
     */
    byte[] transmit(int length, byte[] lengthAPDU, byte[] offsetAPDU, byte[] readAPDU) {


        try {

            byte response[] = new byte[1024];
            byte transmitBuffer[] = new byte[length];
            // This response buffer is filled and then discarded; only the read command's output is
            // kept.
            this.mReader.transmit(this.SLOT_NUM, lengthAPDU, lengthAPDU.length, response, response.length);
            this.mReader.transmit(this.SLOT_NUM, offsetAPDU, offsetAPDU.length, mTempBuffer, mTempBuffer.length);
            this.mReader.transmit(this.SLOT_NUM, readAPDU, readAPDU.length, transmitBuffer, length);
            return transmitBuffer;

        } catch (Exception e) {
            //transmit again
            try {
                byte response[] = new byte[1024];
                byte transmitBuffer[] = new byte[length];
                this.mReader.transmit(this.SLOT_NUM, lengthAPDU, lengthAPDU.length, response, response.length);
                this.mReader.transmit(this.SLOT_NUM, offsetAPDU, offsetAPDU.length, mTempBuffer, mTempBuffer.length);
                this.mReader.transmit(this.SLOT_NUM, readAPDU, readAPDU.length, transmitBuffer, length);
                return transmitBuffer;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * onPreExecute resets JPNEntity on the UI thread before doInBackground starts. onPostExecute
     * runs mapData on the UI thread only after readData has returned, so mapData always sees the
     * completed read.
     */
    public void getDataFromReader() {

        new AsyncTask<Void, Void, Void>() {

            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                try{
                    super.onPreExecute();
                    //Init JPNEntity
                    JPNEntity = new JPNEntity();

                    if (!context.isFinishing()) {
                        // The progress dialog is skipped when the activity is finishing; pd then
                        // stays null and onPostExecute skips the dismiss.
                        pd = ProgressDialog.show(context, "Please wait", "Reading MyKad...", false);
                    }
                } catch (Exception e) {
                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try{
                        if (!context.isFinishing()) {
                            // The error dialog is stored in pd, so onPostExecute dismisses it the
                            // same way it would dismiss the progress dialog.
                            pd = ProgressDialog.show(context, "Error", "Please try again", false);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if ((pd != null) && pd.isShowing()) {
                    pd.dismiss();
                }
                mapData();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Exceptions are swallowed so onPostExecute still runs; mapData then decides from
                // whatever fields were set.
                try{
                    readData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    /**
     * Powers the card and sets its protocol, retrying both once on failure. onPostExecute starts
     * getDataFromReader whether or not this worked, and even when the reader is closed, so a
     * failed setup ends in mapData's failure dialog.
     */
    void initReader() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                getDataFromReader();
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (mReader.isOpened()) {
                    try {
                        // power action 2
                        mReader.power(SLOT_NUM, 2);

                        // set card protocol
                        mReader.setProtocol(SLOT_NUM, 1);


                    } catch (Exception e) {
                        try {
                            mReader.power(SLOT_NUM, 2);

                            mReader.setProtocol(SLOT_NUM, 1);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    Log.e("Debug", "Reader is closed");
                }

                return null;
            }
        }.execute();

    }


    /**
     * Runs on the background thread. The applet must be selected first, then each field is read in
     * turn. An exception stops the remaining reads, leaving those JPNEntity fields as they were.
     */
    public void readData() {

        try {
            //Select JPN applet
            mReader.transmit(this.SLOT_NUM, APDU.SELECT_JPN, APDU.SELECT_JPN.length, mTempBuffer, mTempBuffer.length);
            //Send APDU to get response
            mReader.transmit(this.SLOT_NUM, APDU.GET_RESPONSE, APDU.GET_RESPONSE.length, mTempBuffer, mTempBuffer.length);

            //Get name
            APDU.OriginalName originalName = APDU.new OriginalName();

            // For example, 152 bytes are read back and setOriginalName is told to use 150 of them.
            byte[] name = transmit(152, originalName.LENGTH, originalName.OFFSET, originalName.READ);

            JPNEntity.setOriginalName(name, 150);

            //Get ID Number
            APDU.IDNumber IDNumber = APDU.new IDNumber();
            byte[] IDNumberBytes = transmit(15, IDNumber.LENGTH, IDNumber.OFFSET, IDNumber.READ);
            JPNEntity.setIDNumber(IDNumberBytes, 13);

            //Get Birthdate
            APDU.BirthDate birthDate = APDU.new BirthDate();
            byte[] birthDateBytes = transmit(6, birthDate.LENGTH, birthDate.OFFSET, birthDate.READ);
            JPNEntity.setBirthDate(birthDateBytes, 8);

            //Get Gender
            APDU.Gender Gender = APDU.new Gender();
            byte[] GenderBytes = transmit(3, Gender.LENGTH, Gender.OFFSET, Gender.READ);
            JPNEntity.setGender(GenderBytes, 1);

            //Get Address 1
            APDU.Address1 Address1 = APDU.new Address1();
            byte[] Address1Bytes = transmit(32, Address1.LENGTH, Address1.OFFSET, Address1.READ);
            JPNEntity.setAddress1(Address1Bytes, 30);

            //Get Address 2
            APDU.Address2 Address2 = APDU.new Address2();
            byte[] Address2Bytes = transmit(32, Address2.LENGTH, Address2.OFFSET, Address2.READ);
            JPNEntity.setAddress2(Address2Bytes, 30);

            //Get Address 3
            APDU.Address3 Address3 = APDU.new Address3();
            byte[] Address3Bytes = transmit(32, Address3.LENGTH, Address3.OFFSET, Address3.READ);
            JPNEntity.setAddress3(Address3Bytes, 30);

            //Get Postcode
            APDU.Postcode Postcode = APDU.new Postcode();
            byte[] PostcodeBytes = transmit(5, Postcode.LENGTH, Postcode.OFFSET, Postcode.READ);
            JPNEntity.setPostcode(PostcodeBytes, 5);

            //Get City
            APDU.City city = APDU.new City();
            byte[] cityBytes = transmit(27, city.LENGTH, city.OFFSET, city.READ);
            JPNEntity.setCity(cityBytes, 25);

            //Get State
            APDU.State state = APDU.new State();
            byte[] stateBytes = transmit(32, state.LENGTH, state.OFFSET, state.READ);
            JPNEntity.setState(stateBytes, 30);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order: the ID number must be non-empty and pass isValidNRIC after
     * trimming, then the name must be non-empty. If either check fails, the failure dialog is
     * shown and no callback runs. Gender, birth date and state are read from the card but not
     * copied here.
     */
    private void mapData() {
        scanResultItemEntity = new ScanResultItemEntity();
        scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
        if (JPNEntity != null) {

            if (Common.isNullOrEmpty(JPNEntity.getIDNumber())
                    || !Common.isValidNRIC(JPNEntity.getIDNumber().trim())) {
                showCardReaderFailDialog();
                return;
            }

            scanResultItemEntity.setNric(JPNEntity.getIDNumber().trim());

            //Get DOB
            Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true);

            if (Common.isNullOrEmpty(JPNEntity.getOriginalName())) {
                showCardReaderFailDialog();
                return;
            }
            // Removes every asterisk from the trimmed name.
            scanResultItemEntity.setFullName(JPNEntity.getOriginalName().trim().replace("*", ""));

            String address = "";
            // The address is built only when all three lines are non-null, joined as "A, B, C";
            // otherwise it stays an empty string.
            if (!(JPNEntity.getAddress1() == null || JPNEntity.getAddress2() == null || JPNEntity.getAddress3() == null)) {
                address = String.format("%s, %s, %s", JPNEntity.getAddress1().trim(), JPNEntity.getAddress2().trim(), JPNEntity.getAddress3().trim());
            }

            scanResultItemEntity.setAddress(address);

            scanResultItemEntity.setPoscode(JPNEntity.getPostcode());

            // The city is trimmed when present and otherwise stays null.
            String city = JPNEntity.getCity() != null ? JPNEntity.getCity().trim() : JPNEntity.getCity();

            scanResultItemEntity.setCity(city);

            // Clearing actionCallback after one use sends later scans to idleCallback until
            // setActionCallback is called again.
            if (actionCallback != null) {
                actionCallback.onActionCallback(scanResultItemEntity);
                actionCallback = null;
            } else {
                if (idleCallback != null) {
                    idleCallback.onActionCallback(scanResultItemEntity);
                }
            }
        } else {
            showCardReaderFailDialog();
        }
    }

    private void showCardReaderFailDialog() {
        CustomDialogBox dialogBox = new CustomDialogBox(context, CustomDialogBox.Tag.FAILED);
        dialogBox.createCustomDialog(null, context.getString(R.string.error), context.getString(R.string.my_kad_reader_error), context.getResources().getDrawable(R.drawable.ic_failed));
        // Not shown when the activity is finishing, because showing a dialog on a finishing
        // activity can throw.
        if (!context.isFinishing()) {
            dialogBox.show();
        }
    }

    /**
     * Handles USB permission results, device attach and detach, and the USB_STATE broadcast. Each
     * of these only arrives if the receiver is registered for that action.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            switch (action) {
                case ACTION_USB_PERMISSION:
                    // Locks on the receiver instance itself, so permission broadcasts are handled
                    // one at a time.
                    synchronized (this) {

                        UsbDevice device = intent.getParcelableExtra(
                                UsbManager.EXTRA_DEVICE);

                        if (intent.getBooleanExtra(
                                UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                            if (device != null) {
                                try {

                                    // The reader is opened only if it is not already open, using
                                    // mUsbDevice when set and otherwise the device saved in the
                                    // singleton.
                                    if (!mReader.isOpened()) {

                                        if (mUsbDevice == null)
                                            mReader.open(SimRegistrationSingleton.getInstance().getUsbDevice());
                                        else {
                                            mReader.open(mUsbDevice);
                                        }
                                    }

                                    Log.e("Reader open", String.valueOf(mReader.isOpened()));

                                    // Attached on every grant, replacing any listener already set,
                                    // so card insertions start initReader.
                                    mReader.setOnStateChangeListener(stateChangeListener);

                                } catch (Exception e) {
                                    Log.e("error1", e.getLocalizedMessage());
                                    Toast.makeText(context, "Please re-locate card reader", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Shown when the user refuses permission, or when the broadcast has no
                            // grant extra.
                            Toast.makeText(context, "USB Permission Denied", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    // A newly attached device starts the find-and-permission flow again, and the
                    // shared usbattached flag records whether a reader was found.
                    MyKadInputDialogBoxHelper.usbattached = findReader();
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    Toast.makeText(context, "USB Detached", Toast.LENGTH_SHORT).show();
                    MyKadInputDialogBoxHelper.usbattached = false;
                    // Closes the reader of the helper held statically by AccountAc, which need not
                    // be this instance.
                    if(AccountAc.cardReaderHelper != null){
                        AccountAc.cardReaderHelper.closeInterface();
                    }
                    break;
            }

            // Checked outside the switch, so it runs for every action that reaches the receiver.
            if (action.equalsIgnoreCase("android.hardware.usb.action.USB_STATE")) {
                // Only the connected extra is used; a disconnect under this action does nothing
                // here.
                boolean connected = intent.getExtras().getBoolean("connected");

                if (connected) {
                    MyKadInputDialogBoxHelper.usbattached = findReader();
                }
            }
        }
    };

    // Reads the card when one is present (state 2) or in specific mode (state 6)
    private Reader.OnStateChangeListener stateChangeListener = new Reader.OnStateChangeListener() {
        @Override
        public void onStateChange(int slotNum, int prevState, int currState) {
            // slotNum and prevState are ignored, so every entry into either state starts a full
            // read chain.
            if (currState == 2 || currState == 6) {
                initReader();
            } else if (currState == 1) {
                Log.e("Debug", "Smart card removed");
            }
        }
    };

    /**
     * Maps "P" to FEMALE and "L" to MALE, ignoring case; any other value leaves the gender
     * unchanged.
     */
    private void setGender(String gender) {
        if (gender.equalsIgnoreCase("P")) {
            scanResultItemEntity.setGender("FEMALE");
        } else if (gender.equalsIgnoreCase("L")) {
            scanResultItemEntity.setGender("MALE");
        }
    }

    /**
     * Takes gender from the parity of the last character and the date from the first six digits as
     * YYMMDD. For example, "850307" followed by a last digit of 1 gives Male, day 7, month 3, and
     * a year resolved from "85" by Common.getAdjustedDate.
     */
    private void setDob(String nric) {
        char lastDigit = nric.charAt(nric.length() - 1);
        String nricdob = nric.substring(0, 6);
        if ((Character.getNumericValue(lastDigit) % 2) == 1) {
            scanResultItemEntity.setGender("Male");
        } else {
            scanResultItemEntity.setGender("Female");
        }
        int day = Integer.parseInt(nricdob.substring(4, 6));
        int month = Integer.parseInt(nricdob.substring(2, 4));
        int year = 0;
        try {
            Date date = Common.getAdjustedDate(nricdob.substring(0, 2));
            // If the year cannot be resolved it stays 0, which fails the age range check below and
            // leaves the DOB unset.
            year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(date));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (day > 0 && day <= 31) {
            if (month > 0 && month <= 12) {
                // Accepts only years after mCurrentYear - 100 and no later than mCurrentYear - 12,
                // so holders under 12, or 100 or older, get no DOB.
                if (!(year > mCurrentYear - 100 && year <= mCurrentYear - 12)) {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }

        try {
            // Month and day are concatenated without padding; parsing and formatting again pads
            // them, so "Y-3-7" becomes "Y-03-07".
            String dob = year + "-" + month + "-" + day;
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dob);
            dob = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            Log.e("debug date", dob);
            scanResultItemEntity.setDob(dob);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the reader if one exists; findReader builds a new Reader before the next use.
     */
    public void closeInterface() {
        if (mReader != null) {
            mReader.close();
        }
    }

    /**
     * Returns null until mapData has run, and otherwise the result of the most recent scan, even
     * when its validation failed.
     */
    public ScanResultItemEntity getScanResultItemEntity() {
        return scanResultItemEntity;
    }
}
