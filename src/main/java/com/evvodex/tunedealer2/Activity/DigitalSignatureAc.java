/*
 * Collects a dealer's signature on a pad and submits the whole dealer registration to the server.
 * onCreate reads the DealerSignUpEntity and an optional StarterKitEntity from the launching intent
 * and converts photo file paths to Base64 early. next() requires a signature, repeats that
 * conversion, stores the signature on the entity as Base64 JPEG, builds the request with
 * createSignUpJSON and posts it through GeneralAPI. The server callback then picks a result dialog
 * and a next screen: AccountAc when the cached login flag is set, LoginAc otherwise. The entity is
 * shared mutable state: both conversion passes and the signature step write into it before the
 * JSON is built from it.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DigitalSignatureAc extends BaseActivity {

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.llClear)
    LinearLayout llClear;
    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;


    /**
     * Filled only from the "entity" extra. next() and createSignUpJSON read it without a null
     * check, so this screen expects that extra to be present.
     */
    DealerSignUpEntity entity;
    /**
     * Optional. When present, its id is sent as starterKitGroupId.
     */
    StarterKitEntity starterKit;
    public static String deviceId;
    /**
     * Tracks whether the pad holds a signature. next() refuses to submit while it is false.
     */
    boolean isSign=false;
    /**
     * Login state is read once, when the activity object is created. It decides whether the result
     * dialogs lead to AccountAc or to LoginAc.
     */
    boolean isLoggedin = EvvoDexDealer.getInstance().isLoggedIn(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_signature);
        SetAppToolbarTitle(getString(R.string.digital_signature_title));
        ButterKnife.bind(this);

        // Photos are converted as soon as the entity arrives. A failure here is only logged, and
        // next() tries the conversion again.
        if(getIntent().getSerializableExtra("entity")!=null) {
            entity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
            try {
                convertPdfFilePathToBase64();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(getIntent().getSerializableExtra("starterKit") != null){
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");

        }

        // Only onSigned and onClear matter here: they keep isSign in step with the pad, so an
        // empty pad blocks submission.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isSign=true;
            }

            @Override
            public void onClear() {
                isSign=false;
            }
        });


    }

    @OnClick(R.id.llClear)
    void clearSignature(){
        signaturePad.clear();
    }

    @OnClick(R.id.btnNext)
    void next(){


        Log.e("button pressed","true");

        if(isSign) {

            // Photo entries still holding a file path are read again here. An unreadable file
            // stops the request and shows an error dialog.
            try {
                convertPdfFilePathToBase64();
            } catch (IOException e) {
                e.printStackTrace();
                openCustomDialog(null, getResources().getString(R.string.failed), getResources().getString(R.string.failed_dealer_registration), getResources().getDrawable(R.drawable.ic_failed));
                return;
            }

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The signature is scaled to a fixed 600 by 400 pixels and saved as JPEG at
                // quality 50, which bounds the size of the Base64 text. With Base64.DEFAULT the
                // encoded output also contains line breaks. Any failure in this block is only
                // logged, and the request still goes out with whatever signature the entity
                // already held.
                Bitmap signatureBitmap = Bitmap.createScaledBitmap(signaturePad.getSignatureBitmap(), 600, 400, true);

                signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] imageBytes =  baos.toByteArray();
                String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                entity.setSignature(base64Image);
            }catch(Exception e){
                e.printStackTrace();
            }



                // The JSON is built right before posting, so it includes the converted photos and
                // the signature written above.
                GeneralAPI.postDealerRegistration(this, createSignUpJSON(), new GeneralAPI.dealerRegistrationCallback() {
                    @Override
                    public void OnSuccessCallBack(boolean isSuccess, String response) {
                        // On success, a logged-in dealer gets a dialog whose confirm button
                        // returns to AccountAc. Otherwise CustomDialogBox is given an intent for
                        // LoginAc.
                        if (isSuccess) {
                            if (isLoggedin) {
                                showDialogboxWithListener(getString(R.string.successful), getResources().getString(R.string.success_dealer_registration),
                                        getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialogBox) {
                                                Intent it = new Intent(DigitalSignatureAc.this, AccountAc.class);
                                                // CLEAR_TOP reuses an AccountAc already in the back
                                                // stack and finishes the screens above it, including
                                                // this one.
                                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                // The card reader interface held statically on
                                                // AccountAc is closed before returning to that
                                                // screen, if one exists.
                                                if (AccountAc.cardReaderHelper != null) {
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                }
                                                startActivity(it);
                                                dialogBox.dismiss();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialogBox) {
                                            }
                                        });
                            } else {
                                CustomDialogBox dialog = new CustomDialogBox(DigitalSignatureAc.this, CustomDialogBox.Tag.SUCCESS);
                                dialog.createCustomDialog(new Intent(DigitalSignatureAc.this, LoginAc.class),
                                        getString(R.string.successful),
                                        getString(R.string.success_dealer_registration),
                                        getResources().getDrawable(R.drawable.ic_successful)
                                );
                                Window window = dialog.getWindow();
                                dialog.show();
                                // The layout is applied after show(), so the shown dialog spans
                                // the full screen width and wraps its content in height.
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                        } else {
                            // A non-empty response is passed to FileUtils.getStringResourceByName
                            // as a resource name, and the result is used as the error message.
                            if (response != null && !response.isEmpty()) {
                                showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed), FileUtils.getStringResourceByName(DigitalSignatureAc.this, response), getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialogBox) {
                                        dialogBox.dismiss();
                                        // For the duplicate-email error, the confirm button also
                                        // leaves this screen for AccountAc or LoginAc, depending
                                        // on login state. Any other error just closes the dialog,
                                        // leaving the dealer here to retry.
                                        if (response.equalsIgnoreCase("api.dealerReg.email.unique")) {
                                            Intent it;
                                            if (isLoggedin) {
                                                it = new Intent(DigitalSignatureAc.this, AccountAc.class);
                                            } else {
                                                it = new Intent(DigitalSignatureAc.this, LoginAc.class);
                                            }
                                            // setFlags replaces any flags on the new intent,
                                            // leaving CLEAR_TOP as the only one.
                                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(it);
                                        }
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialogBox) {

                                    }
                                });
                            } else {
                                // With no server message, a generic failure dialog is given an
                                // AccountAc or LoginAc intent to match the login state.
                                if (isLoggedin) {

                                    CustomDialogBox dialog = new CustomDialogBox(DigitalSignatureAc.this, CustomDialogBox.Tag.FAILED);
                                    dialog.createCustomDialog(new Intent(DigitalSignatureAc.this, AccountAc.class),
                                            getString(R.string.failed),
                                            getString(R.string.failed_dealer_registration),
                                            getResources().getDrawable(R.drawable.ic_failed)
                                    );
                                    Window window = dialog.getWindow();
                                    dialog.show();
                                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                } else {

                                    CustomDialogBox dialog = new CustomDialogBox(DigitalSignatureAc.this, CustomDialogBox.Tag.FAILED);
                                    dialog.createCustomDialog(new Intent(DigitalSignatureAc.this, LoginAc.class),
                                            getString(R.string.failed),
                                            getString(R.string.failed_dealer_registration),
                                            getResources().getDrawable(R.drawable.ic_failed)
                                    );
                                    Window window = dialog.getWindow();
                                    dialog.show();
                                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                }
                            }
                        }
                    }
                });

        }else{
            // Without a signature nothing is sent, and only this error dialog appears.
            openCustomDialog(null, getResources().getString(R.string.failed), getResources().getString(R.string.error_no_signature), getResources().getDrawable(R.drawable.ic_failed));
        }
    }

    /**
     * Builds the registration request from the entity, the optional starter kit, device details
     * and the current time. An exception from any getter or put makes it return null instead of a
     * partly filled object.
     */
    public JSONObject createSignUpJSON(){

        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the device language.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        JSONObject obj = new JSONObject();
        try {
            obj.put("address", entity.getAddress());
            obj.put("bankAccountHolderName", entity.getBankAccountHolderName());
            obj.put("bankAccountNo", entity.getBankAccountNo());
            obj.put("bankName", entity.getBankName());
            obj.put("category", entity.getCategory());
            obj.put("city", entity.getCity());
            obj.put("companyName", entity.getCompanyName());
            obj.put("companyRegNo", entity.getCompanyRegNo());
            obj.put("confidence", entity.getConfidence());
            obj.put("contactNo", entity.getContactNo());
            obj.put("country", entity.getCountry());
            obj.put("date", date);
            // The device id comes from the EvvoDexDealer singleton, not from the static deviceId
            // field.
            obj.put("deviceId", EvvoDexDealer.getInstance().getUniqueId(this));
            obj.put("dob", entity.getDob());
            obj.put("email", entity.getEmail());
            obj.put("id", 0);
            obj.put("idNumber", entity.getIdNumber());
            obj.put("idType", entity.getIdType());
            obj.put("isValid", entity.isValid());
            // getCurrentLocation() comes from BaseActivity. Element 0 is sent as latitude and
            // element 1 as longitude.
            obj.put("latitude", getCurrentLocation()[0]);
            obj.put("longitude",getCurrentLocation()[1]);
            obj.put("name", entity.getName());
            obj.put("nationality", entity.getNationality());
            // The push user id is read from the OneSignal SDK's current device state at the moment
            // of building.
            obj.put("oneSignalPlayerId", OneSignal.getDeviceState().getUserId());
            // Photos are sent as a JSON array of the entity's photo strings, which by now should
            // hold Base64 text rather than paths.
            obj.put("photos", convertListToArray(entity.getPhotos()));
            obj.put("postcode", entity.getPostcode());
            obj.put("salesPerson", entity.getSalesPerson());
            obj.put("signature", entity.getSignature());

            // The SIM transfer list is sent only when it is non-empty. An empty list leaves the
            // key out entirely instead of sending an empty array.
            if(!entity.getSelectedSimTransferList().isEmpty()){
                JSONArray simTransferArray = new JSONArray();

                for(InventoryEntity data: entity.getSelectedSimTransferList()){
                    // A failure on one inventory item skips only that item, so the array can hold
                    // fewer entries than the list.
                    try{
                        JSONObject inventoryObject = new JSONObject();
                        inventoryObject.put("count",data.getCount());
                        inventoryObject.put("fromRange", data.getFromRange());
                        inventoryObject.put("range", data.getRange());
                        inventoryObject.put("toRange", data.getToRange());
                        inventoryObject.put("type", data.getType());

                        simTransferArray.put(inventoryObject);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                obj.put("stockTransferStarterKitSimList", simTransferArray);
            }

            // starterKitGroupId is included only when a "starterKit" extra was passed in.
            if(starterKit != null) {
                obj.put("starterKitGroupId", starterKit.getId());
            }
            obj.put("state", entity.getState());
            obj.put("validateId", entity.getValidateId());

        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return obj;
    }

    /**
     * Copies the strings into a JSONArray in list order. An empty list gives an empty array.
     */
    public JSONArray convertListToArray(List<String> strings) {
        JSONArray result = new JSONArray();
        for(int i =0; i<strings.size(); i++)
        {
            result.put(strings.get(i));
        }
        return result;
    }

    // Replaces each photo entry that is a file path with the Base64 contents of that file
    private void convertPdfFilePathToBase64() throws IOException {
        // Entries whose bytes all lie in the Base64 alphabet are left alone, so a second pass over
        // converted photos reads no files. For example, once onCreate has turned a path entry into
        // Base64 text, next() finds that text in the slot and skips it. The first unreadable path
        // throws and stops the loop, leaving earlier entries converted and later ones still as
        // paths.
        for (int i = 0; i < entity.getPhotos().size(); i++) {
            if(!org.apache.commons.codec.binary.Base64.isArrayByteBase64(entity.getPhotos().get(i).getBytes())) {
                byte[] pdfAsBytes = org.apache.commons.io.FileUtils.readFileToByteArray(new File(entity.getPhotos().get(i)));
                // The slot is overwritten through set(i, ...), so the list keeps its size and
                // order.
                entity.getPhotos().set(i,com.evvodex.tunedealer2.Encryption.Base64.encodeBytes(pdfAsBytes));
            }
        }
    }
}
