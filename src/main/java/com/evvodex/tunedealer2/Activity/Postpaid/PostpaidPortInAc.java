/*
 * Collects a postpaid port-in request: one or more lines, each a scanned SIM and a mobile number,
 * plus the customer's ID document, donor telco, address and email. State is shared through
 * PortInSingleton: onCreate reads its line list, entity, ID type and document image, the line
 * adapter is built over that same list, and onDestroy clears the singleton. Results from the
 * number-selection, list-picker, capture and barcode screens return through onActivityResult,
 * while document scans arrive through the capture callback, which validates the document,
 * refreshes the registration count and copies scan data into the entity. On submit, validation
 * gates updateEntity, which writes the form and lines into the entity and the singleton before the
 * summary or OKU screen opens.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.Postpaid.MSISDNInfos;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPortInValidityEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the per-line callbacks onEdit, onDelete and onAddLine, and passes itself as that
 * callback to the line adapter in onCreate.
 */
public class PostpaidPortInAc extends BaseActivity implements PostpaidPortInLineCallBack {
    /**
     * Set to this in onCreate and used as the Context in intents and helper calls, including those
     * made from lambdas and anonymous classes.
     */
    private PostpaidPortInAc activity;
    List<MSISDNInfos> mainLineList = new ArrayList<>();
    @BindView(R.id.rvPortInNo)
    RecyclerView rvPortInNo;
    @BindView(R.id.btnNewPortIn)
    Button btnNewPortIn;
    @BindView(R.id.spnTelco)
    CustomSpinner spnTelco;
    @BindView(R.id.cvAddress)
    CardView cvAddress;
    @BindView(R.id.lladdress)
    LinearLayout lladdress;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPostcode)
    EditText etPostcode;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivDocument)
    ImageView ivDocument;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.btnMykadHeaderRescan)
    Button btnRescan;
    @BindView(R.id.tvSimRemaining)
    TextView tvSimRemaining;
    @BindView(R.id.cvRemainingSim)
    CardView cvRemainingSim;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etNric)
    TextView etNric;
    @BindView(R.id.tvNric)
    TextView tvNric;
    @BindView(R.id.etEmailAddress)
    EditText etEmailAddress;
    @BindView(R.id.cboku)
    CheckBox cboku;

    /**
     * Created in onCreate before populateFromPortInEntity, which configures it with the
     * registration type and capture callback, so that order must be kept.
     */
    private RescanDialogBoxHelper dialogBoxHelper;

    /**
     * Holds the chosen state name, filled by the state picker or the postcode lookup; the city
     * picker refuses to open while it is null.
     */
    private String mState = null;
    private String mCity = null;
    private String mCountry = null;
    private PostpaidLineAdapter adapter;
    private List<String> telcoList;
    private int mResultCode;
    /**
     * Holds the watermarked bytes of the rescanned document image from the rescan capture result.
     */
    private byte[] mBuffer1;
    private String mReferenceSimNumber;
    /**
     * Adapter position of the row being edited, set in onEdit and used when the edit result
     * returns so only that row is redrawn.
     */
    private int editPosition;
    private String message;
    /**
     * ID type read from the singleton in populateFromPortInEntity; used for the foreigner check,
     * the dialog setup and as the String.format argument in scan failure messages.
     */
    private String type;
    /**
     * Sends the user to AccountAc with FLAG_ACTIVITY_CLEAR_TASK; it is passed to the scan
     * validation helpers rather than started here.
     */
    private Intent toHomePage;
    private customSpinnerAdapter spnTelcoAdapter;
    /**
     * The empty list is replaced in onCreate by the singleton's list, so lines added earlier in
     * the flow appear here.
     */
    private List<PortInValidityEntity> portInValidityList = new ArrayList<>();
    private final SimRegViewModel viewModel = new SimRegViewModel();

    /**
     * The && chain short-circuits left to right, so checks after the first failure never run. The
     * address and ID/email checks each show their own warning dialog. The telco check reads the
     * service provider the spinner listener wrote, and the line checks reject any duplicate mobile
     * number or SIM number.
     */
    @OnClick(R.id.btnSubmit)
    void submit() {
        if (isValidAddress() && isValidIDEmail() && viewModel.isValidTelco(portInEntity.getServiceProvider()) && viewModel.isValidPortInMsisdn(portInValidityList)
                && !viewModel.isSamePortInMobileNoAdded(portInValidityList) && !viewModel.isSameSimCardNoAdded(portInValidityList)) {

            // An eSIM submission needs connectivity. The check comes after validation but before
            // updateEntity, so nothing is written to the entity when offline.
            if (SimEsimTypeDialogBoxHelper.isEsim && !hasConnectivity()) {
                showOfflineDialog();
                return;
            }

            // Runs first so the entity put into the OKU intent, and the copy stored in the
            // singleton, carry the current form values and lines.
            updateEntity(portInEntity);

            List<PurchaseSummaryEntity> purchaseSummaryEntityList = populatePurchaseSummaryList();

            // The OKU screen gets both the entity and the summary list, and opens even when that
            // list is empty.
            if (cboku.isChecked()) {
                portInEntity.setOKU(true);
                Intent intent = new Intent(activity, OKURegistrationAc.class);
                intent.putExtra("tag", "PORT_IN");
                intent.putExtra("mPortIn", portInEntity);
                intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryEntityList);
                startActivity(intent);
            } else {
                // The summary holds only lines that have a subscription id. With none, the tap
                // does nothing and no message is shown.
                if (!purchaseSummaryEntityList.isEmpty()) {
                    Intent intent = new Intent(activity, PurchaseSummaryAc.class);
                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PostpaidPortIn);
                    intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryEntityList);
                    intent.putExtra("tag", "PORT_IN");
                    startActivity(intent);
                }
            }
        }
    }

    void rescan() {
        dialogBoxHelper.show(getSupportFragmentManager(), "PortInDialog");
    }

    /**
     * Opens number selection in barcode mode. The same listener object is also handed to the
     * registration-count and eSIM stock checks in validateRegCountAndESimStock.
     */
    private View.OnClickListener newPostPortInAction = view -> {
        Intent intent = new Intent(PostpaidPortInAc.this, PostpaidPortInSelectNumberAc.class);
        intent.putExtra("Type", "Barcode");
        startActivityForResult(intent, KEY.MOBILE_NUMBER_REGISTRATION);
    };

    /**
     * Taken from the singleton in onCreate. The telco spinner, the scan callbacks and updateEntity
     * all write into this one object.
     */
    PortInEntity portInEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_port_in);

        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.port_in));
        activity = this;

        OCRHelper.get().setupCapture(this, getCaptureCallback());

        viewModel.setActivity(activity);

        viewModel.setEtAddress(etAddress);
        viewModel.setEtCity(etCity);
        viewModel.setEtState(etState);
        viewModel.setEtPostcode(etPostcode);
        viewModel.setEtCountry(etCountry);
        viewModel.setIvArrow(ivArrow);
        viewModel.setLlAddress(lladdress);
        viewModel.setBtnAdd(btnNewPortIn);
        viewModel.setTvSimRemaining(tvSimRemaining);
        viewModel.setTvNric(etNric);
        viewModel.setTvNricTitle(tvNric);
        viewModel.setEtEmailAddress(etEmailAddress);
        viewModel.setIvPreviewImage(ivDocument);

        cvRemainingSim.setVisibility(View.GONE);
        portInValidityList = PortInSingleton.getInstance().portInList;
        portInEntity = PortInSingleton.getInstance().getPortInEntity();

        adapter = new PostpaidLineAdapter(activity, portInValidityList, activity);
        rvPortInNo.setAdapter(adapter);

        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(this);

        toHomePage = new Intent(activity, AccountAc.class);
        toHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PortInValidityEntity entity = (PortInValidityEntity) getIntent().getSerializableExtra("entity");

        // Shows a document image stored earlier in the flow. If the bytes cannot be decoded,
        // decodeByteArray returns null and the view is left without an image.
        if (PortInSingleton.getInstance().getDocumentImage() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(PortInSingleton.getInstance().getDocumentImage(), 0,
                    PortInSingleton.getInstance().getDocumentImage().length);
            ivDocument.setImageBitmap(bitmap);
        }

        populateFromPortInEntity();
        getDonorTelcoList();

        cvAddress.setOnClickListener(v -> viewModel.expandCollapseAddressField());

        // The country list (Type 1) returns with ListViewAc.LIST_RESULT_CODE as its result code,
        // so it is handled in the list branch of onActivityResult rather than by request code.
        etCountry.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ListViewAc.class);
            intent.putExtra("Type", 1);
            startActivityForResult(intent, 1);

        });
        etPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires only when the text is exactly 5 characters long. The Runnable
                // is called directly with run(), so it executes at once on the UI thread, and
                // nothing is filled while mPostcodeEntity is null.
                if (charSequence.length() == 5) {
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mPostcodeEntity != null) {
                                String postCode = charSequence.toString();
                                PostCodeEntity.PostCodeItemEntity[] postCodeArr = mPostcodeEntity.getPostcodes();
                                // Stops at the first postcode entry equal to the typed text and
                                // sets its city. getStateID and getStateName are read as parallel
                                // lists, so a state id found at index j gives the name at index j.
                                for (int i=0;i<postCodeArr.length;i++ ){
                                    if (postCode.equals(postCodeArr[i].getPostcode())) {
                                        //Check state entity
                                        etCity.setText(postCodeArr[i].getCityName());
                                        // This inner loop has no break, so if several state ids
                                        // match, the last one decides mState and the state field.
                                        for (int j=0;j<mPostcodeEntity.getStateID().size(); j++ ){
                                            if (mPostcodeEntity.getStateID().get(j).equals(postCodeArr[i].getStateId())){
                                                mState = mPostcodeEntity.getStateName().get(j);
                                                etState.setText(mPostcodeEntity.getStateName().get(j));
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }.run();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Debounces email checking. Each edit cancels the pending Timer and schedules a fresh one
        // for 500 ms later, so validation runs only after typing pauses.
        etEmailAddress.addTextChangedListener(new TextWatcher() {
            private Timer mtimer = new Timer();
            private final long DELAY = 500; // milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each Timer owns a background thread. The task cancels its own timer to end that
                // thread, and uses runOnUiThread because setError touches a view.
                mtimer.cancel();
                mtimer = new Timer();
                final Timer timer = mtimer;
                mtimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(() -> {
                                    validateEmail(etEmailAddress, PostpaidPortInAc.this);
                                });
                            }
                        },
                        DELAY
                );
            }
        });
        btnRescan.setOnClickListener(view -> rescan());
        btnNewPortIn.setOnClickListener(newPostPortInAction);
        validateRegCountAndESimStock();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }

        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }

        if (requestCode == CAPTURE_RESCAN_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            finish();
        }

        // A barcode result adds a new line from the scanned SIM text. An empty scan only shows the
        // invalid-SIM dialog.
        if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                mReferenceSimNumber = data.getStringExtra("SCAN_RESULT");
                validateSim(mReferenceSimNumber);
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION) {
                    // The whole list is redrawn and the count and eSIM checks rerun, since the
                    // number-selection screen may have added a line.
                    adapter.notifyDataSetChanged();
                    validateRegCountAndESimStock();
                } else if (requestCode == KEY.EDIT_MOBILE_NUMBER_REGISTRATION) {
                    adapter.notifyItemChanged(editPosition);
                } else if (requestCode == CAPTURE_REQUEST_CODE) {
                    // After the first document capture, the image is shown and stored as image
                    // one, and the barcode scan starts next.
                    if (data != null && data.hasExtra("ImageBuffer")) {
                        byte[] mBuffer = data.getExtras().getByteArray("ImageBuffer");
                        String mImage = viewModel.populatePreviewImageAndGetBase64(mBuffer, SimRegViewModel.ActivityType.PortIn);
                        portInEntity.setImageOne(mImage);
                        viewModel.startScanOcrActivity("Barcode", null);
                    }
                }
            } else if (resultCode == ListViewAc.LIST_RESULT_CODE) {
                // The list Type tells which picker answered: 1 is country, 2 is state, 3 is city.
                int type = data.getExtras().getInt("Type");
                String mSelected;
                switch (type) {
                    case 1:
                        mCountry = data.getStringExtra("SelectedItem");
                        // For Malaysia, typing is turned off for state and city and they become
                        // pickers. The city picker needs a state chosen first, and opens only when
                        // mState is set.
                        if (mCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                            etState.setFocusable(false);
                            etState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(activity, ListViewAc.class);
                                    intent.putExtra("Type", 2);
                                    startActivityForResult(intent, 2);
                                }
                            });
                            etState.setClickable(true);
                            etCity.setFocusable(false);
                            etCity.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mState != null) {
                                        Intent intent = new Intent(activity, ListViewAc.class);
                                        intent.putExtra("Type", 3);
                                        intent.putExtra("State", mState);
                                        startActivityForResult(intent, 3);
                                    } else {
                                        Toast.makeText(activity, getResources().getString(R.string.select_state), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            etCity.setClickable(true);
                            // Because the match ignores case, the stored and shown country uses
                            // the constant's own spelling whatever case came back from the picker.
                            mCountry = KEY.MALAYSIA;
                        } else {
                            // For any other country, the picker listeners are removed and the
                            // fields can be typed into again.
                            etState.setOnClickListener(null);
                            etState.setFocusableInTouchMode(true);
                            etCity.setOnClickListener(null);
                            etCity.setFocusableInTouchMode(true);
                        }
                        etCountry.setText(mCountry);
                        break;
                    case 2:
                        mSelected = data.getStringExtra("SelectedItem");
                        mState = mSelected;
                        etState.setText(mSelected);

                        // A new state clears the city, since the old city may not belong to it.
                        mCity = null;
                        etCity.setText("");

                        break;
                    case 3:
                        mSelected = data.getStringExtra("SelectedItem");
                        mCity = mSelected;
                        etCity.setText(mSelected);
                        break;
                }
            }

            // Runs whenever rescan data carries an image buffer. The buffer is watermarked, shown
            // in the preview and stored base64-encoded as image one; a null result from
            // AddWatermark changes nothing.
            if (data != null && requestCode == CAPTURE_RESCAN_REQUEST_CODE) {
                if (data.hasExtra("ImageBuffer")) {
                    mBuffer1 = data.getExtras().getByteArray("ImageBuffer");
                    mBuffer1 = FileUtils.AddWatermark(this, mBuffer1);
                    if (mBuffer1 != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(mBuffer1, 0, mBuffer1.length);
                        ivDocument.setImageBitmap(bitmap);
                        portInEntity.setImageOne(Base64.encodeBytes(mBuffer1));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the singleton drops the shared line list, entity, type and image. Any later
        // reader of PortInSingleton sees the cleared state.
        super.onDestroy();
        PortInSingleton.getInstance().clearSingleton();
    }

    private void validateSim(String simNumber) {
        // Only the 8 digits taken by extract8DigitSIM are kept, and the line is added with an
        // empty mobile number.
        if (!isNullOrEmpty(simNumber))
            addPortInDetails("", Common.extract8DigitSIM(simNumber));
        else
            viewModel.showInvalidSimNumberDialog();
    }

    /**
     * Appends the line, reruns the limit checks on the new count, then tells the adapter. For
     * example, with 2 lines a scan makes 3, and 3 goes to validateSimRegCount.
     */
    private void addPortInDetails(String mobNo, String simCardNumber) {
        PortInValidityEntity entity = new PortInValidityEntity()
                .setSimNumber(simCardNumber)
                .setMsisdnToPortIn(mobNo);
        portInValidityList.add(entity);
        validateRegCountAndESimStock();
        adapter.addItem(adapter.getItemCount());
    }

    private void validateRegCountAndESimStock() {
        // Compares the singleton's registration count with the current number of lines. The eSIM
        // stock check runs only while the static isEsim flag is set.
        viewModel.validateSimRegCount(PortInSingleton.getInstance().getSimRegCount(), portInValidityList.size(), newPostPortInAction);
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            SimRegistrationHelper.validateESIMAvailability(activity, btnNewPortIn, PortInSingleton.getInstance().getSimRegCount(), portInValidityList.size(), newPostPortInAction);
        }
    }

    /**
     * Copies a rescanned document into the entity. It sets image, names and manual=false first,
     * then the ID fields by document type. Types not listed in the switch set no ID here.
     */
    private void populateRescanResultToEntity(ScanResultItemEntity entity) {
        byte[] scanImage = Common.populateScanImage(entity);
        String base64 = viewModel.populatePreviewImageAndGetBase64(scanImage, SimRegViewModel.ActivityType.PortIn);
        portInEntity.setImageOne(base64);
        portInEntity.setManual(false);
        portInEntity.setFullName(entity.getFullName());
        portInEntity.setFirstName(entity.getFirstName());
        portInEntity.setLastName(entity.getLastName());

        switch (entity.getDocumentType()) {
            case MYKAD:
            case MYPR:
                portInEntity.setNIRC(entity.getNric());
                portInEntity.setNationality(KEY.MALAYSIA);
                break;
            case ARMY_ID:
                portInEntity.setNIRC(entity.getNric());
                portInEntity.setMyTentera(entity.getMyTenteraId());
                portInEntity.setNationality(KEY.MALAYSIA);
                break;
            case IMM13:
            case PASSPORT:
            case IKAD:
                portInEntity.setPassport(entity.getPassportNumber());
                portInEntity.setNationality(entity.getNationality());
                break;
        }

        // The value in the ID field overrides the switch above. A non-foreigner with type
        // "MyTentera" gets it as the tentera id, any other non-foreigner as the NRIC, and a
        // foreigner as the passport. type must be non-null at this point.
        if (!viewModel.isForeigner(type, portInEntity.getIsForeigner())) {
            if (type.equalsIgnoreCase("MyTentera"))
                portInEntity.setMyTentera(etNric.getText().toString().trim()).setNationality(KEY.MALAYSIA);
            else
                portInEntity.setNIRC(etNric.getText().toString().trim()).setNationality(KEY.MALAYSIA);
        } else
            portInEntity.setNationality(entity.getNationality()).setPassport(etNric.getText().toString().trim());

        // Use rescan gender & dob first, if null use from NRIC.
        if (entity.getGender() != null)
            portInEntity.setGender(Common.getGenderFromScanResult(entity.getGender()));
        else
            portInEntity.setGender(Common.getGenderFromNRIC(entity.getNric()));

        // The scanned date of birth wins when present; otherwise it is derived from the NRIC, as
        // the gender is just above.
        if (!Common.isNullOrEmpty(entity.getDob()))
            portInEntity.setDOB(entity.getDob());
        else
            portInEntity.setDOB(Common.getDOBFromNRIC(entity.getNric(), true));

        // Logs the whole entity as JSON through Logger.
        Gson gson = new GsonBuilder()
                .create();
        Logger.json(gson.toJson(portInEntity));
    }

    /**
     * Only state, country and city pass through replaceSpecialChar; address, postcode and email
     * are stored as typed.
     */
    private void updateEntity(PortInEntity portInEntity) {
        portInEntity.setIsForeigner(viewModel.isForeigner(type, portInEntity.getIsForeigner()));
        portInEntity.setEMAIL(etEmailAddress.getText().toString());
        portInEntity.setPostcode(etPostcode.getText().toString());
        portInEntity.setState(Common.replaceSpecialChar(etState.getText().toString()));
        portInEntity.setCountry(Common.replaceSpecialChar(etCountry.getText().toString()));
        portInEntity.setAddress(etAddress.getText().toString());
        portInEntity.setCity(Common.replaceSpecialChar(etCity.getText().toString()));
        // The lines go to the request as postpaid port-ins: SIM's last 8 digits, number, plan id.
        List<PostpaidPortInValidityEntity> postpaidPortIns = new ArrayList<>();
        // Every line is mapped, including those without a subscription id, which
        // populatePurchaseSummaryList leaves out.
        for (PortInValidityEntity line : portInValidityList) {
            PostpaidPortInValidityEntity postpaidPortIn = new PostpaidPortInValidityEntity().setSimNumber(line.getLast8Digit()).setMsisdnToPortIn(line.getMsisdnToPortIn());
            postpaidPortIn.setSubscriptionId(line.getSubscriptionId());
            postpaidPortIn.setEsim(line.isEsim());
            postpaidPortIns.add(postpaidPortIn);
        }
        portInEntity.setPostPaidPortIns(postpaidPortIns);
        PortInSingleton.getInstance().setPortInEntity(portInEntity);
    }

    /**
     * Skips lines whose subscription id is null. For example, 3 lines with one lacking an id give
     * 2 summary entries.
     */
    private List<PurchaseSummaryEntity> populatePurchaseSummaryList(){
        List<PurchaseSummaryEntity> purchaseSummaryEntityList = new ArrayList<>();
        for (PortInValidityEntity entity : portInValidityList) {
            if (entity.getSubscriptionId() != null)
                purchaseSummaryEntityList.add(entity.getPurchaseSummaryEntity());
        }
        return purchaseSummaryEntityList;
    }

    private OCRHelper.CaptureCallback getCaptureCallback(){
        // Each call builds a new callback object; a fresh one is also passed into the scan
        // validity check.
        return  new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp data) {
                // A valid scan goes through the document check, then fills the views, then
                // requests the registration count. The entity is filled only once that count
                // response arrives.
                ScanResultItemEntity entity = SimRegistrationHelper.populateDocData(PostpaidPortInAc.this, data.getData().getDetails(), data.getData().getType());
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.PortIn, type, entity, toHomePage, getCaptureCallback())) {
                    SimRegistrationHelper.okDocValidation(activity, toHomePage, entity, scanResult -> {
                        viewModel.populateFromScanResult(scanResult, PostpaidPortInAc.this);
                        validateRegCountAndPopulateView(scanResult);
                    });
                }
            }

            @Override
            public void onScanCancelled() {
                finish();
            }

            @Override
            public void onScanFailure(String failureMessage) {
                // failureMessage is used as a format string with type as its argument. The confirm
                // action relaunches capture; cancel only dismisses the dialog.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention), String.format(failureMessage, type),
                        getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                OCRHelper.get().launchCaptureCallback();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        };
    }

    private void populateFromPortInEntity() {
        // IDType is set even when type is null. View setup and dialog configuration run only for a
        // non-null type, and the "mykadreader" type is flagged to the dialog.
        type = PortInSingleton.getInstance().getType();
        portInEntity.setIDType(type);

        if (type != null) {
            viewModel.populateViewFromPortInEntity(type, portInEntity);
            dialogBoxHelper.setRegistrationType(viewModel.getRescanType(type), false, type.equalsIgnoreCase("mykadreader"), getCaptureCallback());
            viewModel.setupEditText(type);
        }
    }

    private void getDonorTelcoList() {
        // Reads the cached JSON under URL.DonorTelcoURL. If it is missing, the empty default fails
        // to parse, the exception is printed, and the spinner gets no adapter.
        String jsonResponse = _SharedPreferences.getString(URL.DonorTelcoURL, "");
        telcoList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("donorTelcos");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                telcoList.add(jsonArray.getString(i));
            }
            // The prompt is put at index 0, so a cached ["A","B"] becomes [prompt, A, B] and
            // spinner positions match telcoList indexes.
            telcoList.add(0, getResources().getString(R.string.select_telco));
            spnTelcoAdapter = new customSpinnerAdapter(activity,
                    R.layout.custom_spinner_item_grey, telcoList, true);
            spnTelco.setAdapter(spnTelcoAdapter);
            spnTelco.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        spnTelco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Writes the chosen name as the service provider. Position 0 writes the prompt
                // text itself, which submit's isValidTelco check is then given.
                portInEntity.setServiceProvider(telcoList.get(pos));
                spnTelcoAdapter.setSelection(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void validateRegCountAndPopulateView(ScanResultItemEntity resultItemEntity) {
        // Stores the fresh count in the singleton and rechecks the limits before copying the scan
        // into the entity.
        SimRegistrationHelper.getSimRegCountAPI(activity, true, true, resultItemEntity, entity -> {
            PortInSingleton.getInstance().setSimRegCount(entity.getSimRegCount());
            validateRegCountAndESimStock();
            populateRescanResultToEntity(resultItemEntity);
        });
    }

    @Override
    public void onEdit(PortInValidityEntity entity, int pos) {
        this.editPosition = pos;
        Intent intent = new Intent(activity, PostpaidPortInSelectNumberAc.class);
        intent.putExtra("getEditSim", entity);
        intent.putExtra("position", editPosition);
        startActivityForResult(intent, KEY.EDIT_MOBILE_NUMBER_REGISTRATION);
    }

    @Override
    public void onDelete(PortInValidityEntity entity, int pos) {
        // The last remaining line cannot be deleted. On confirm, the line is removed by position,
        // the list is redrawn and the limits are rechecked.
        if (adapter.getItemCount() > 1) {
            showDialogboxWithListener(getString(R.string.warning), getString(R.string.delete_confirmation), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    portInValidityList.remove(pos);
                    adapter.notifyDataSetChanged();
                    validateRegCountAndESimStock();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else
            openCustomDialog(null, getString(R.string.attention), getResources().getString(R.string.error_at_least_one_port_in), getDrawable(R.drawable.ic_warning));
    }

    @Override
    public void onAddLine(PortInValidityEntity entity, int pos) {

    }

    /**
     * Stops at the first empty field, checking address, postcode, city, state and country in
     * order. On failure it opens the address section if hidden and shows one warning.
     */
    public boolean isValidAddress() {
        boolean valid = true;
        if (FileUtils.isEmpty(etAddress, this)) {
            valid = false;
        } else if (FileUtils.isEmpty(etPostcode, this)) {
            valid = false;
        } else if (FileUtils.isEmpty(etCity, this)) {
            valid = false;
        } else if (FileUtils.isEmpty(etState, this)) {
            valid = false;
        } else if (FileUtils.isEmpty(etCountry, this)) {
            valid = false;
        }
        if (!valid) {
            if (!lladdress.isShown()) viewModel.expandCollapseAddressField();
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_address_before_proceed), getDrawable(R.drawable.ic_warning));
        }

        return valid;
    }

    /**
     * Checks the ID text, then whether the email is empty, then its format. Each failure shows its
     * own dialog, and it returns true only when all pass.
     */
    public boolean isValidIDEmail() {
        if (FileUtils.isEmptyTextView(etNric, this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.incomplete_form), getDrawable(R.drawable.ic_warning));
        } else if (etEmailAddress.getText().toString().isEmpty()) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_email_before_proceed), getDrawable(R.drawable.ic_warning));
        } else {
            if (Common.isValidEmail(etEmailAddress, this)) {
                return true;
            }
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.invalid_email), getDrawable(R.drawable.ic_warning));
        }
        return false;
    }

    private static boolean validateEmail(EditText editText, Context context) {
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        if (editText.getText().toString().matches(emailPattern) && editText.getText().toString().matches("[^\\s\\\\]+@[^\\s\\\\.]+[a-zA-Z0-9\\s./'\\-_@]+")) {
            return true;
        } else {
            editText.setError(context.getString(R.string.invalid_email));
            return false;
        }
    }

}
