/*
 * Collects customer identity and address details for registering one or more SIM or eSIM numbers,
 * then submits them online, queues them for later when offline, or hands off to purchase summary
 * or OKU screens first. The SIM entities live in a list taken from SimRegistrationSingleton, and
 * the adapter shares that same list, so form edits, rescans and adapter add or delete all act on
 * one shared list. SimRegViewModel owns the bound views and does validation and display.
 * SimRegistrationHelper and OCRHelper handle document scans and registration-count checks. On
 * submit, each entity gets the form values, and mCounter counts down the asynchronous replies
 * until the final result screen or dialog is shown.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AddTaskToQueueHelper;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screen for a whole SIM registration batch; it also receives add, edit and delete events for
 * individual SIM rows from SimAdapter through SimRegSimAdapterCallback.
 */
public class SimRegistrationAc extends BaseActivity implements SimRegSimAdapterCallback {

    @BindView(R.id.btnMykadHeaderRescan)
    Button btnRescan;

    @BindView(R.id.tvNric)
    TextView tvNric;

    @BindView(R.id.etNric)
    TextView etNric;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.etPostcode)
    EditText etPostcode;

    @BindView(R.id.etState)
    EditText etState;

    @BindView(R.id.etCountry)
    EditText etCountry;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    @BindView(R.id.lladdress)
    LinearLayout lladdress;

    @BindView(R.id.cvAddress)
    CardView cvAddress;

    @BindView(R.id.btnNewMobileNum)
    Button btnNewMobileNum;

    @BindView(R.id.etCity)
    EditText etCity;

    @BindView(R.id.tvSimRemaining)
    TextView tvSimRemaining;

    @BindView(R.id.etEmailAddress)
    EditText etEmailAddress;

    @BindView(R.id.btnSubmitSimRegis)
    Button btnSubmitSimRegis;

    @BindView(R.id.simCardView)
    RecyclerView simCardView;

    @BindView(R.id.ivDocument)
    ImageView ivDocument;

    @BindView(R.id.cboku)
    CheckBox cboku;

    /**
     * Shows simRegistrationEntitiesList. Because it holds the same list, its add and remove calls
     * change what submit iterates over.
     */
    SimAdapter adapter;
    /**
     * Number of submit replies still awaited; it is set to the entity count on submit and reduced
     * in each API or queue callback. The summary or offline dialog appears only when it reaches
     * zero.
     */
    private int mCounter;
    private byte[] mBuffer1;

    private final List<PurchaseSummaryEntity> mpurchaseSummaryEntity = new CopyOnWriteArrayList<>();
    private SimRegistrationAc activity;
    private RescanDialogBoxHelper dialogBoxHelper;
    /**
     * Count of online registrations in the current batch whose callback reported a false status.
     * It is reset before each online batch and used to compute the success count.
     */
    private int failPost = 0;
    /**
     * Document source read from the singleton, such as "MyKadReader" or "MyTentera". It decides
     * the ID type, the rescan path and the field setup.
     */
    private String type;
    /**
     * Values chosen from ListViewAc pickers. mState must be set before the city picker opens, and
     * choosing a new state clears mCity.
     */
    private String mState = null, mCity = null, mCountry = null, mPostcode = null;
    /**
     * The singleton's own list, not a copy, so clearing the singleton in onDestroy affects it too.
     */
    private List<SIMRegistrationEntity> simRegistrationEntitiesList;
    /**
     * Results gathered from the online callbacks and passed to FullScreenDialogAc once mCounter
     * reaches zero.
     */
    private List<InvoiceDetail.SimReg> simRegDetailList = new ArrayList<>();
    private final SimRegViewModel viewModel = new SimRegViewModel();
    /**
     * Row index saved by onEdit and used when the edit screen returns, because the result Intent
     * is not read for a position.
     */
    private int editPosition;
    /**
     * One past the current item count, computed when the add button is pressed and passed to
     * adapter.addSimReg on a successful result.
     */
    private int addPosition;
    /**
     * Elapsed-realtime timestamp of the last accepted submit tap, used for the 5-second double-tap
     * guard.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.sim_registration));
        activity = this;
        // Registers the capture callback before any scan can start, so scan results and rescans
        // come back to this screen.
        OCRHelper.get().setupCapture(this, getCaptureCallback());

        //Setup ViewModel
        viewModel.setActivity(activity);
        // The view model reads and writes these fields directly, so they must be set after
        // ButterKnife.bind and before populateFromSimRegEntity uses them.
        viewModel.setEtAddress(etAddress);
        viewModel.setEtCity(etCity);
        viewModel.setEtState(etState);
        viewModel.setEtPostcode(etPostcode);
        viewModel.setEtCountry(etCountry);
        viewModel.setIvArrow(ivArrow);
        viewModel.setLlAddress(lladdress);
        viewModel.setBtnAdd(btnNewMobileNum);
        viewModel.setTvSimRemaining(tvSimRemaining);
        viewModel.setTvNric(etNric);
        viewModel.setTvNricTitle(tvNric);
        viewModel.setEtEmailAddress(etEmailAddress);
        viewModel.setIvPreviewImage(ivDocument);

        // The adapter is built over the singleton list itself, so later entity updates show in the
        // rows without copying.
        simRegistrationEntitiesList = SimRegistrationSingleton.getInstance().simList;
        adapter = new SimAdapter(activity, "SIM_REGISTRATION", simRegistrationEntitiesList, activity);
        simCardView.setAdapter(adapter);

        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);

        // Must run after the adapter and dialogBoxHelper exist: it fills the fields from the first
        // entity and configures the rescan dialog.
        populateFromSimRegEntity();

        cvAddress.setOnClickListener(v -> viewModel.expandCollapseAddressField());

        // The country field is not typed into. A tap opens ListViewAc with Type 1, and the choice
        // comes back through onActivityResult's LIST_RESULT_CODE branch.
        etCountry.setFocusable(false);
        etCountry.setClickable(true);
        etCountry.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ListViewAc.class);
            intent.putExtra("Type", 1);
            startActivityForResult(intent, 1);
        });

        etPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // A lookup runs only when exactly 5 characters are present and the country is
                // Malaysia. For example, typing the fifth digit triggers it, while 4 digits or a
                // non-Malaysian country leave city and state untouched.
                if (s.length() == 5 && etCountry.getText().toString().equalsIgnoreCase(KEY.MALAYSIA)) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // With no postcode table loaded, the lookup is skipped silently and
                            // the user fills city and state by hand.
                            if (mPostcodeEntity == null)
                                return;

                            String PostCode = s.toString();
                            PostCodeEntity.PostCodeItemEntity[] postitem = mPostcodeEntity.getPostcodes();
                            // Finds the first postcode entry that equals the typed text, fills its
                            // city, then breaks. With no match, city and state keep their old
                            // values.
                            for (int a = 0; a < postitem.length; a++) {
                                if (PostCode.equals(postitem[a].getPostcode())) {
                                    etCity.setText(postitem[a].getCityName());
                                    // StateID and StateName are parallel lists read by the same
                                    // index. The loop does not stop early, so if several IDs
                                    // match, the last matching name is the one kept.
                                    for (int b = 0; b < mPostcodeEntity.getStateID().size(); b++) {
                                        if (mPostcodeEntity.getStateID().get(b).equals(postitem[a].getStateId())) {
                                            mState = mPostcodeEntity.getStateName().get(b);
                                            etState.setText(mPostcodeEntity.getStateName().get(b));
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    };
                    // Called directly, so the lookup runs at once on the calling thread, inside
                    // the text-change event.
                    r.run();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnNewMobileNum.setOnClickListener(newSimRegAction);

        btnRescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A MyKad reader source rescans through the camera screen MySurfaceView. Every
                // other source shows the rescan dialog set up in populateFromSimRegEntity.
                if (type.equalsIgnoreCase("MyKadReader")) {
                    Intent intent = new Intent(SimRegistrationAc.this, MySurfaceView.class);
                    intent.putExtra("Type", 1);
                    intent.putExtra("Position", 1);
                    startCameraForRescan(intent);
                } else {
                    dialogBoxHelper.show(getSupportFragmentManager(), "SimRegistrationDialog");
                }
            }
        });

        btnSubmitSimRegis.setOnClickListener(v -> {
            // prevent double tapping
            if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The date of birth is checked only on the first entity, because every entity gets the
            // same scanned identity data.
            SIMRegistrationEntity firstEntity = simRegistrationEntitiesList.get(0);
            // The checks short-circuit in this order, so only the first failing check runs its
            // validation.
            if (viewModel.isValidIDEmail()
                    && viewModel.isValidAddress()
                    && viewModel.isValidDob(firstEntity.getDOB())
                    && viewModel.isValidDocNum()) {
                // An eSIM cannot be queued offline, so an eSIM batch with no connection stops here
                // before any entity is changed.
                if (SimEsimTypeDialogBoxHelper.isEsim && !hasConnectivity()) {
                    showOfflineDialog();
                    return;
                }

                // Copies the shared form values and the SIM/eSIM choice into every entity, because
                // each one is submitted separately.
                for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                    updateAddress(simRegEntity);
                    updateEsimOrSim(simRegEntity);
                    updateEmail(simRegEntity);
                }

                // Set before any request starts, so each callback can count down to the final
                // result.
                mCounter = simRegistrationEntitiesList.size();
                List<PurchaseSummaryEntity> purchaseSummaryList = populatePurchaseSummaryList();

                // If OKU is checked, do OKU Registration first...
                if (cboku.isChecked()) {
                    Intent intent = new Intent(activity, OKURegistrationAc.class);
                    intent.putExtra("tag", "SIM_REGISTRATION");
                    intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryList);
                    startActivity(intent);
                    return;
                }

                // If any entity carries a top-up or subscription, the whole batch goes through
                // PurchaseSummaryAc and nothing is posted from here.
                if (!purchaseSummaryList.isEmpty()) {
                    Intent intent = new Intent(this, PurchaseSummaryAc.class);
                    intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryList);
                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.SimReg);
                    startActivity(intent);
                } else {
                    // Fresh result list and failure count for this batch, so results from an
                    // earlier submit are not counted again.
                    simRegDetailList = new ArrayList<>();
                    failPost = 0;
                    for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                        // Connectivity is checked per entity, so one batch can mix online posts
                        // with queued or rejected entries if the connection changes mid-loop.
                        if (hasConnectivity()) {
                            callSimRegistrationAPI(simRegEntity);
                            Log.d("SIM_REGISTRATION", "Times submit: " + System.currentTimeMillis());
                        } else if (!SimEsimTypeDialogBoxHelper.isEsim) {
                            addOfflineSIMRegistration(simRegEntity);
                        } else {
                            showOfflineDialog();
                        }
                    }
                }
            }
        });

        // Enables or disables adding more numbers based on the stored registration count, and on
        // eSIM stock when eSIM is chosen.
        validateRegCountAndESimStock();
    }

    /**
     * Fills the screen from singleton data: the document preview image, the ID type on every
     * entity, and the visible fields from the first entity.
     */
    private void populateFromSimRegEntity() {
        if (SimRegistrationSingleton.getInstance().getDocumentImage() != null) {
            // The stored document bytes are decoded into a Bitmap for the preview image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(SimRegistrationSingleton.getInstance().getDocumentImage(), 0, SimRegistrationSingleton.getInstance().getDocumentImage().length);
            ivDocument.setImageBitmap(bitmap);
        }

        type = SimRegistrationSingleton.getInstance().getType();
        if (type != null) {
            if (!simRegistrationEntitiesList.isEmpty()) {
                for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                    // Maps the source name to the ID type sent with each entity: "MyKadReader"
                    // becomes MYKAD, "MyTentera" becomes ARMY_ID, and any other value is used
                    // unchanged.
                    if (type.equalsIgnoreCase("MyKadReader"))
                        simRegEntity.setIDType("MYKAD");
                    else if (type.equalsIgnoreCase("MyTentera"))
                        simRegEntity.setIDType("ARMY_ID");
                    else
                        simRegEntity.setIDType(type);
                }

                //Only first entity needs to be passed to populate View
                SIMRegistrationEntity simRegEntity = simRegistrationEntitiesList.get(0);
                viewModel.populateViewFromSimRegEntity(type, simRegEntity);
            }

            // The rescan dialog gets the matching rescan type and the shared capture callback, so
            // a rescan from the dialog also goes through the scan handling below.
            dialogBoxHelper.setRegistrationType(viewModel.getRescanType(type), false, type.equalsIgnoreCase("mykadreader"), getCaptureCallback());
            viewModel.setupEditText(type);
        }
    }

    /**
     * Copies the address form into one entity. State, country and city go through
     * Common.replaceSpecialChar; postcode and street address are stored as typed.
     */
    private void updateAddress(SIMRegistrationEntity simRegEntity) {
        simRegEntity.setPostcode(etPostcode.getText().toString());
        simRegEntity.setState(Common.replaceSpecialChar(etState.getText().toString()));
        simRegEntity.setCountry(Common.replaceSpecialChar(etCountry.getText().toString()));
        simRegEntity.setAddress(etAddress.getText().toString());
        simRegEntity.setCity(Common.replaceSpecialChar(etCity.getText().toString()));
    }

    private void updateEsimOrSim(SIMRegistrationEntity simRegEntity) {
        simRegEntity.setEsim(SimEsimTypeDialogBoxHelper.isEsim);
    }

    private void updateEmail(SIMRegistrationEntity simRegEntity) {
        simRegEntity.setEMAIL(etEmailAddress.getText().toString());
    }

    /**
     * Builds the purchase list only from entities with a top-up ID or subscription ID. An empty
     * result means the batch can be posted directly.
     */
    private List<PurchaseSummaryEntity> populatePurchaseSummaryList() {
        List<PurchaseSummaryEntity> purchaseSummaryList = new ArrayList<>();
        for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
            if (simRegEntity.getTopupId() != null || simRegEntity.getSubscriptionid() != null)
                purchaseSummaryList.add(simRegEntity.getPurchaseSummaryEntity());
        }
        return purchaseSummaryList;
    }

    /**
     * Shared with validateRegCountAndESimStock, which can reattach or withhold this listener on
     * the add button depending on the remaining quota.
     */
    private View.OnClickListener newSimRegAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, with 2 rows addPosition becomes 3, and it is used when
            // SimRegistrationNumberAc returns RESULT_OK.
            addPosition = (adapter.getItemCount()) + 1;
            Intent intent = new Intent(SimRegistrationAc.this, SimRegistrationNumberAc.class);
            intent.putExtra("Type", "Barcode");
            startActivityForResult(intent, KEY.MOBILE_NUMBER_REGISTRATION);
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: it opens AccountAc and closes this one.
        Intent intent = new Intent(activity, AccountAc.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared registration data when the screen is destroyed, which also affects the
        // list the adapter was built over.
        SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Resets the inherited mContext to this activity before any dialog below is shown.
        mContext = this;

        // Cancelling the initial capture or a rescan closes the whole screen, as does RESULT_OK
        // from request 100.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }
        if (requestCode == CAPTURE_RESCAN_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            finish();
        }
        // This result code means the entered number is already registered, so a warning is shown
        // instead of adding a row.
        if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION && resultCode == KEY.MOBILE_NUMBER_REGISTERED) {
            viewModel.showDuplicatedSimNumberDialog();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case KEY.MOBILE_NUMBER_REGISTRATION:
                    // The quota is checked before the new row is inserted, so the check uses the
                    // list size from before the add.
                    validateRegCountAndESimStock();
                    adapter.addSimReg(addPosition);
                    break;
                case KEY.EDIT_MOBILE_NUMBER_REGISTRATION:
                    adapter.updateItem(editPosition);
                    break;
            }
        }

        //Selection from list (country, state or city)
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            // This local type is the picker kind (1 country, 2 state, 3 city) and hides the field
            // type inside this block.
            int type = intent.getExtras().getInt("Type");
            InputFilter[] FilterArray;
            switch (type) {
                case 1:
                    mCountry = intent.getStringExtra("SelectedItem");
                    int entryLength;
                    // Malaysia allows postcodes up to 5 characters and makes state and city
                    // pickers. Other countries allow 15 characters and free-text state and city.
                    if (mCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                        entryLength = 5;
                        etState.setFocusable(false);
                        etState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SimRegistrationAc.this.activity, ListViewAc.class);
                                intent.putExtra("Type", 2);
                                startActivityForResult(intent, 2);
                            }
                        });
                        etState.setClickable(true);
                        etCity.setFocusable(false);
                        etCity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // City choices depend on the state, so the picker opens only after
                                // a state is chosen; otherwise a toast asks for the state first.
                                if (mState != null) {
                                    Intent intent = new Intent(SimRegistrationAc.this.activity, ListViewAc.class);
                                    intent.putExtra("Type", 3);
                                    intent.putExtra("State", mState);
                                    startActivityForResult(intent, 3);
                                } else {
                                    Toast.makeText(SimRegistrationAc.this.activity, getResources().getString(R.string.select_state), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        etCity.setClickable(true);
                    } else {
                        entryLength = 15;
                        etState.setOnClickListener(null);
                        etState.setFocusableInTouchMode(true);
                        etCity.setOnClickListener(null);
                        etCity.setFocusableInTouchMode(true);
                    }

                    FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(entryLength);
                    etPostcode.setFilters(FilterArray);
                    etCountry.setText(mCountry);
                    break;
                case 2:
                    mState = intent.getStringExtra("SelectedItem");
                    etState.setText(mState);
                    // A new state makes any earlier city invalid, so both the value and the field
                    // are cleared.
                    mCity = null;
                    etCity.setText("");

                    break;
                case 3:
                    mCity = intent.getStringExtra("SelectedItem");
                    etCity.setText(mCity);


                    break;
            }
        }

        // A rescanned image replaces the stored image on every entity, not just the first.
        if (intent != null && requestCode == CAPTURE_RESCAN_REQUEST_CODE) {
            if (intent.hasExtra("ImageBuffer")) {
                byte[] mBuffer = intent.getExtras().getByteArray("ImageBuffer");
                String base64 = viewModel.populatePreviewImageAndGetBase64(mBuffer, SimRegViewModel.ActivityType.SimRegistration);
                for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                    simRegEntity.setImageOne(base64);
                }
            }
        }
    }

    /**
     * Creates a new callback on each call. It handles a scan by validating the document, filling
     * the view and entities, and refreshing the registration count.
     */
    private OCRHelper.CaptureCallback getCaptureCallback() {
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp docVerResp) {
                // Converts the raw document-verification reply into a ScanResultItemEntity, using
                // the reply's detected document type.
                ScanResultItemEntity scanResultItem = SimRegistrationHelper.populateDocData(SimRegistrationAc.this, docVerResp.getData().getDetails(), docVerResp.getData().getType());

                // Only a scan that matches the expected document type goes on to okDocValidation;
                // otherwise the view model handles the mismatch.
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimRegistration, type, scanResultItem, null, getCaptureCallback())) {
                    SimRegistrationHelper.okDocValidation(activity, null, scanResultItem, scannedResult -> {
                        viewModel.populateFromScanResult(scannedResult, SimRegistrationAc.this);
                        validateRegCountAndPopulateView(scannedResult);
                    });
                }
            }

            @Override
            public void onScanCancelled() {
                // Cancelling a scan closes this screen.
                finish();
            }

            @Override
            public void onScanFailure(String error) {
                // The error text is used as a format pattern with type as its argument. Retry
                // relaunches capture through OCRHelper.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention),
                        String.format(error, type),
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

    @Override
    public void onEdit(SIMRegistrationEntity simRegistrationEntity, int position) {
        // Saved so the EDIT_MOBILE_NUMBER_REGISTRATION result can refresh the right row.
        editPosition = position;
        Intent intent = new Intent(activity, SimRegistrationNumberAc.class);
        intent.putExtra("getEditSim", simRegistrationEntity);
        intent.putExtra("position", position);
        startActivityForResult(intent, KEY.EDIT_MOBILE_NUMBER_REGISTRATION);
    }

    @Override
    public void onDelete(SIMRegistrationEntity simRegistrationEntity, final int position) {
        // At least one SIM must remain, so deleting the only row shows a warning instead of the
        // confirmation.
        if (adapter.getItemCount() > 1) { // validate adapter item to be more than 1
            showDialogboxWithListener(getString(R.string.warning), getString(R.string.delete_confirmation), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    adapter.removeSimRegAtPosition(position);
                    // The quota is checked again after removal, because a freed slot can re-enable
                    // the add button.
                    validateRegCountAndESimStock();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });

        } else {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.atleast_one_sim), getDrawable(R.drawable.ic_warning));
        }

    }

    private void validateRegCountAndPopulateView(ScanResultItemEntity cardDetails) {
        // Fetches the registration count for the scanned identity. Only after it returns are the
        // count stored, the quota checked again and the scan data written to the entities.
        SimRegistrationHelper.getSimRegCountAPI(activity, true, false, cardDetails, simRegCountResponse -> {
            SimRegistrationSingleton.getInstance().setSimRegCount(simRegCountResponse.getSimRegCount());
            validateRegCountAndESimStock();
            populateRescanResultToEntity(cardDetails);
        });
    }

    private void validateRegCountAndESimStock() {
        // The view model compares the stored count with the number of rows to decide whether
        // adding is allowed. For eSIM, the stock is checked as well.
        viewModel.validateSimRegCount(SimRegistrationSingleton.getInstance().getSimRegCount(), simRegistrationEntitiesList.size(), newSimRegAction);

        if (SimEsimTypeDialogBoxHelper.isEsim) {
            SimRegistrationHelper.validateESIMAvailability(activity, btnNewMobileNum, SimRegistrationSingleton.getInstance().getSimRegCount(), simRegistrationEntitiesList.size(), newSimRegAction);
        }
    }

    /**
     * Writes rescanned document data into every entity. Document types not listed in the switch
     * change nothing.
     */
    private void populateRescanResultToEntity(ScanResultItemEntity cardDetails) {
        byte[] mBuffer = Common.populateScanImage(cardDetails);

        String base64 = viewModel.populatePreviewImageAndGetBase64(mBuffer, SimRegViewModel.ActivityType.SimRegistration);

        switch (cardDetails.getDocumentType()) {
            // Malaysian documents set nationality and country to Malaysia. When the scan has no
            // date of birth or gender, these are derived from the NRIC.
            case MYKAD:
            case MYPR:
            case ARMY_ID:
                for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                    simRegEntity.setFullName(cardDetails.getFullName());
                    simRegEntity.setFirstName(cardDetails.getFirstName());
                    simRegEntity.setLastName(cardDetails.getLastName());
                    simRegEntity.setImageOne(base64);
                    simRegEntity.setAddress(cardDetails.getAddress());
                    simRegEntity.setCity(cardDetails.getCity());
                    simRegEntity.setPostcode(cardDetails.getPoscode());
                    simRegEntity.setNationality(KEY.MALAYSIA);
                    simRegEntity.setCountry(KEY.MALAYSIA);
                    simRegEntity.setNIRC(cardDetails.getNric());
                    // Only army IDs carry a MyTentera number.
                    if (cardDetails.getDocumentType().equals(ScanResultItemEntity.DocumentType.ARMY_ID))
                        simRegEntity.setMyTentera(cardDetails.getMyTenteraId());
                    if (!Common.isNullOrEmpty(cardDetails.getDob()))
                        simRegEntity.setDOB(cardDetails.getDob());
                    else
                        simRegEntity.setDOB(Common.getDOBFromNRIC(cardDetails.getNric(), true));
                    if (cardDetails.getGender() != null)
                        simRegEntity.setGender(Common.getGenderFromScanResult(cardDetails.getGender()));
                    else
                        simRegEntity.setGender(Common.getGenderFromNRIC(cardDetails.getNric()));
                }
                break;

            // Foreign documents use the passport number. Only IKAD and IMM13 supply an address,
            // and gender is set only when the scan provides it, with no NRIC fallback.
            case IKAD:
            case PASSPORT:
            case IMM13:
                for (SIMRegistrationEntity simRegEntity : simRegistrationEntitiesList) {
                    simRegEntity.setFullName(cardDetails.getFullName());
                    simRegEntity.setFirstName(cardDetails.getFirstName());
                    simRegEntity.setLastName(cardDetails.getLastName());
                    simRegEntity.setImageOne(base64);
                    if (cardDetails.getDocumentType().equals(ScanResultItemEntity.DocumentType.IKAD) || cardDetails.getDocumentType().equals(ScanResultItemEntity.DocumentType.IMM13)) {
                        simRegEntity.setAddress(cardDetails.getAddress());
                        simRegEntity.setCity(cardDetails.getCity());
                        simRegEntity.setPostcode(cardDetails.getPoscode());
                    }

                    simRegEntity.setPassport(cardDetails.getPassportNumber());
                    simRegEntity.setNationality(cardDetails.getNationality());
                    simRegEntity.setDOB(cardDetails.getDob());
                    if (cardDetails.getGender() != null)
                        simRegEntity.setGender(Common.getGenderFromScanResult(cardDetails.getGender()));
                }
                break;
        }
    }

    // Start: Web Service Integration Section
    public static void populateSimRegDetail(SIMRegistrationEntity response, InvoiceDetail.SimReg simReg) {
        simReg.setEsim(response.getEsim());
    }

    /**
     * Called once per reply. Online replies are added to the detail list, and when counter reaches
     * zero the result screen opens with successCount = totalSim - failPost; for example, 3 SIMs
     * with 1 failure give 2 of 3. Offline replies show a single dialog at zero, based on the last
     * reply's isSuccess.
     */
    public static void checkSIMRegistrationCounter(BaseActivity activity, boolean offline, boolean
            isSuccess, String message, InvoiceDetail.SimReg simReg, List<InvoiceDetail.SimReg> simRegDetailList, int counter, int failPost, int totalSim) {
        if (!offline) {
            simRegDetailList.add(simReg);
            if (counter == 0) {
                Intent intent2 = new Intent(activity, FullScreenDialogAc.class);
                intent2.putExtra("simRegDetailList", (Serializable) simRegDetailList);
                intent2.putExtra("successCount", totalSim - failPost);
                intent2.putExtra("totalCount", totalSim);
                intent2.putExtra("message", message);
                activity.startActivity(intent2);
            }
        } else {
            if (counter == 0) {
                showOfflineSimRegFailDialog(isSuccess, activity);
            }
        }
    }

    /**
     * Success shows the pending-submission dialog, and failure shows a generic failure dialog.
     * Confirming either one closes the given activity, and cancel does nothing.
     */
    public static void showOfflineSimRegFailDialog(boolean isSuccess, BaseActivity activity) {
        if (isSuccess) {
            activity.showDialogboxWithListener(activity.getString(R.string.pending_submission), activity.getString(R.string.sim_reg_offline), activity.getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    activity.finish();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {

                }
            });
        } else {
            activity.showDialogboxWithListener(activity.getString(R.string.failed), activity.getString(R.string.something_went_wrong), activity.getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    activity.finish();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {

                }
            });
        }
    }

    // Online transaction
    private void callSimRegistrationAPI(SIMRegistrationEntity simRegEntity) {

        // Posts one entity built with the dealer username. The reply callback updates the batch
        // counters shared by all entities of this submit.
        SimRegistrationAPI.postSimRegistrationAPI(SimRegistrationAc.this,
                ParameterHelper.getParameterForSIMReg(SimRegistrationAc.this, simRegEntity, EvvoDexDealer.getInstance().getUsername(SimRegistrationAc.this), null), new SimRegistrationAPI.SimRegistrationAPIHelperCallback() {
                    @Override
                    public void SimRegistrationSuccessCallback(boolean status, String message, InvoiceDetail.SimReg simReg) {
                        if (!status) {
                            failPost++;
                        }
                        //After flow is done reduce counter value
                        if (mCounter > 0)
                            mCounter--;
                        populateSimRegDetail(simRegEntity, simReg);

                        checkSIMRegistrationCounter(activity, false, status, message, simReg, simRegDetailList, mCounter, failPost, simRegistrationEntitiesList.size());
                    }
                });
    }

    // Offline transaction
    private void addOfflineSIMRegistration(final SIMRegistrationEntity simRegEntity) {
        // Queues one entity for later submission, labelled with a prefix string plus the entity's
        // last 8 digits.
        new AddTaskToQueueHelper(activity, activity, ParameterHelper.getParameterForSIMReg(activity, simRegEntity, EvvoDexDealer.getInstance().getUsername(activity), null),
                getString(R.string.simreg_text_first_8_digit) + simRegEntity.getLast8Digit(), 1, new AddTaskToQueueHelper.AsyncResponse() {
            @Override
            public void processFinish(boolean isSuccess, List<String> responses) {
                // Notifications are set up only for a successful queue. The counter drops whether
                // or not queuing succeeded.
                if (isSuccess)
                    setupNotification(responses, activity);
                //After flow is done reduce counter value
                if (mCounter > 0)
                    mCounter--;
                // Offline replies pass no detail list and no failure count, so only the final
                // pending or failed dialog is shown.
                checkSIMRegistrationCounter(activity, true, isSuccess, null, null, null, mCounter, 0, simRegistrationEntitiesList.size());
            }
        }).execute();
    }
// End: Web Service Integration Section

    @Override
    public void onAddSupplementary(SIMRegistrationEntity simRegistrationEntity, int position) {
    }
}
