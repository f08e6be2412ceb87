/*
 * Runs the port-in registration form. It loads the shared PortInSingleton state, shows the
 * customer's scanned identity and address, and keeps a RecyclerView of numbers to port in through
 * SimAdapter, whose edit and delete callbacks come back to this class. Numbers are added or edited
 * in PortInNumberAc or by barcode, and the results return through onActivityResult. Document scans
 * arrive through the OCRHelper capture callback and refresh the SIM registration count. On submit,
 * the form fields are copied into the PortInEntity, which then goes to OKU registration, a
 * purchase summary, the port-in API or an offline task queue. The singleton is cleared when the
 * activity is destroyed.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AddTaskToQueueHelper;
import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.PortInAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PortInSimAdapterCallback so that each SimAdapter row's edit, delete and supplementary
 * actions call back into onEdit, onDelete and onAddSupplementary here.
 */
public class PortInAc extends BaseActivity implements PortInSimAdapterCallback {

    @BindView(R.id.etNric)                  TextView etNric;
    @BindView(R.id.btnSubmit)               Button btnSubmit;
    @BindView(R.id.btnNewPortIn)            Button btnNewPortIn;
    @BindView(R.id.ivDocument)              ImageView ivDocument;
    @BindView(R.id.tvNric)                  TextView tvNric;
    @BindView(R.id.etEmailAddress)          EditText etEmailAddress;
    @BindView(R.id.cboku)                   CheckBox cboku;
    @BindView(R.id.ivArrow)                 ImageView ivArrow;
    @BindView(R.id.lladdress)               LinearLayout lladdress;
    @BindView(R.id.etAddress)               EditText etAddress;
    @BindView(R.id.etPostcode)              EditText etPostcode;
    @BindView(R.id.etCity)                  EditText etCity;
    @BindView(R.id.etState)                 EditText etState;
    @BindView(R.id.etCountry)               EditText etCountry;
    @BindView(R.id.cvAddress)               CardView cvAddress;
    @BindView(R.id.spnTelco)                CustomSpinner spnTelco;
    @BindView(R.id.tvSimRemaining)          TextView tvSimRemaining;
    @BindView(R.id.btnMykadHeaderRescan)    Button btnRescan;
    @BindView(R.id.rvPortInNo)              RecyclerView rvPortInNo;

    /**
     * Shared with PortInSingleton: onCreate takes this reference from the singleton, and
     * updateEntity writes it back before any hand-off.
     */
    PortInEntity portInEntity;
    private PortInValidityEntity portInValidityEntity;
    private PortInAc activity;
    private Timer     mTimer;
    private Runnable mCountDownRunnable;
    private Runnable mCountDownRunnableForBarCode;
    private Handler  mCountDownHandler;
    /**
     * Holds the raw barcode text from the last successful BARCODE_REQUEST_CODE result, kept before
     * validateSim normalises it.
     */
    private String   mReferenceSimNumber;
    private Intent   toHomePage;
    private byte mBuffer1[];
    private int  mResultCode;
    private RescanDialogBoxHelper dialogBoxHelper;

    /**
     * Set from the postcode lookup or the state picker; while it is null the city picker in the
     * Malaysia flow refuses to open and shows a toast.
     */
    private String mState = null;
    private String mCity = null;
    private String mCountry = null;

    private SimAdapter adapter;
    /**
     * Replaced in onCreate by the singleton's own list, so this field, the adapter and
     * PortInSingleton all share one list and changes made through any of them are seen by the
     * others.
     */
    private List<PortInValidityEntity> portInValidityList = new ArrayList<>();

    /**
     * Row indexes remembered when PortInNumberAc is launched, because onActivityResult gets no
     * position back and uses these to tell the adapter which row to insert or update.
     */
    private int editPosition, addPosition;

    private String message;
    /**
     * The registration type read from the singleton in populateFromPortInEntity; it picks the
     * rescan path, the ID type and how the NRIC field is stored.
     */
    private String type;

    /**
     * Holds references to the form's views, which onCreate sets, and performs the validation,
     * preview and dialog work this activity delegates to it.
     */
    private final SimRegViewModel viewModel = new SimRegViewModel();

    /**
     * For the MyKadReader type a rescan only retakes the card photo through MySurfaceView, whose
     * result arrives as CAPTURE_RESCAN_REQUEST_CODE; every other type opens the rescan dialog,
     * which was set up with the capture callback in populateFromPortInEntity.
     */
    void rescan(){
        if(type.equalsIgnoreCase("MyKadReader")){
            Intent intent = new Intent(this, MySurfaceView.class);
            intent.putExtra("Type", 1);
            intent.putExtra("Position", 1);
            startCameraForRescan(intent);
        }else{
            dialogBoxHelper.show(getSupportFragmentManager(), "PortInDialog");
        }
    }

    @OnClick(R.id.btnSubmit)
    void submit(){
        // Debounces the button: a second tap within 5000 ms of the last accepted tap is ignored.
        // For example, taps at 10.0 s and 12.0 s after boot run only once, and a tap at 15.1 s
        // runs again.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 5000L) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        // Every check must pass: the ID and email, address and document number, a telco chosen,
        // valid port-in numbers, and no repeated mobile number or SIM number in the list. Any
        // failure stops submit here.
        if(viewModel.isValidIDEmail() && viewModel.isValidAddress() && viewModel.isValidDocNum() &&
           viewModel.isValidTelco(portInEntity.getServiceProvider()) &&
           viewModel.isValidPortInMsisdn(portInValidityList) &&
           !viewModel.isSamePortInMobileNoAdded(portInValidityList) &&
           !viewModel.isSameSimCardNoAdded(portInValidityList)){
            // An eSIM port-in needs a live connection at this point, while a physical SIM may
            // continue offline.
            if(!SimEsimTypeDialogBoxHelper.isEsim || hasConnectivity()) {
                // The form fields are copied into the entity before any branch, because each of
                // the following screens or requests reads the entity rather than the views.
                updateEntity(portInEntity);
                final List<PurchaseSummaryEntity> purchaseSummaryList = populatePurchaseSummaryList();
                // The OKU path takes priority, and the purchase summary list is passed along to
                // OKURegistrationAc rather than shown here.
                if(cboku.isChecked()){
                    portInEntity.setOKU(true);
                    Intent _intent = new Intent(this, OKURegistrationAc.class);
                    _intent.putExtra("tag", "PORT_IN");
                    _intent.putExtra("mPortIn", portInEntity);
                    _intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryList);
                    startActivity(_intent);
                }else if (!purchaseSummaryList.isEmpty()) {
                    Intent intent = new Intent(this, PurchaseSummaryAc.class);
                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PortIn);
                    intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryList);
                    startActivity(intent);
                } else if (hasConnectivity()){
                    postPortInAPI(this, portInEntity);
                }else if (!SimEsimTypeDialogBoxHelper.isEsim) {
                        addOfflinePortIn();
                } else {
                    showOfflineDialog();
                }
            } else {
                showOfflineDialog();
            }
        }
    }

    /**
     * Timestamp of the last accepted submit tap, measured on the elapsedRealtime clock so that
     * wall-clock changes do not affect the 5-second debounce.
     */
    private long mLastClickTime = 0;

    private View.OnClickListener newPortInAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stored so that the KEY.MOBILE_NUMBER_REGISTRATION result, or a barcode added through
            // addPortInDetails, knows which adapter position to insert.
            addPosition = adapter.getItemCount() + 1;
            Intent intent = new Intent(PortInAc.this, PortInNumberAc.class);
            intent.putExtra("Type", "Barcode");
            startActivityForResult(intent, KEY.MOBILE_NUMBER_REGISTRATION);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_port_in);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.port_in));
        activity = this;
        // The capture callback is registered before the views are filled in, so a scan started
        // from this screen reports back to this instance.
        OCRHelper.get().setupCapture(this, getCaptureCallback());

        // The view model receives every form view it validates or fills, so these setters must run
        // before populateFromPortInEntity and any validation.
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

        // List and entity both come from the singleton, which earlier screens presumably populate;
        // the adapter below is built on this same list instance.
        portInValidityList = PortInSingleton.getInstance().portInList;
        portInEntity = PortInSingleton.getInstance().getPortInEntity();

        adapter = new SimAdapter(activity, "PORT_IN", portInValidityList, activity);
        rvPortInNo.setAdapter(adapter);

        // Created before populateFromPortInEntity, which calls setRegistrationType on this helper.
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);

        toHomePage = new Intent(activity, AccountAc.class);
        // With FLAG_ACTIVITY_CLEAR_TASK, returning to AccountAc through this intent clears the
        // back stack; it is handed to the scan validation helpers.
        toHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        portInValidityEntity = (PortInValidityEntity) getIntent().getSerializableExtra("entity");

        // Decodes the document photo kept in the singleton as bytes, so the preview is restored
        // when the screen opens.
        if (PortInSingleton.getInstance().getDocumentImage() != null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(PortInSingleton.getInstance().getDocumentImage(), 0, PortInSingleton.getInstance().getDocumentImage().length);
            ivDocument.setImageBitmap(bitmap);
        }

        populateFromPortInEntity();
        populateDonorTelcoList();

        cvAddress.setOnClickListener(v -> viewModel.expandCollapseAddressField());

        // Country is picked from ListViewAc instead of typed. Its result returns with
        // ListViewAc.LIST_RESULT_CODE and Type 1, which sets the postcode length and the state and
        // city behaviour.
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
            public void onTextChanged(final CharSequence s, int start, int i1, int i2) {
                // The lookup runs only when the fifth character is entered and the country is
                // Malaysia, matching the 5-character postcode filter set for that country.
                if(s.length() == 5 && etCountry.getText().toString().equalsIgnoreCase(KEY.MALAYSIA)){
                    // The Runnable is run directly with run(), so the lookup happens at once on
                    // the UI thread inside onTextChanged.
                    new Runnable() {
                        @Override
                        public void run() {
                            if(mPostcodeEntity != null) {
                                String val = s.toString();
                                PostCodeEntity.PostCodeItemEntity[] pcItems = mPostcodeEntity.getPostcodes();
                                // The first postcode entry that matches wins because of the break.
                                // The state loop inside does not break, so if several state IDs
                                // matched, the last one's name would be used.
                                for(int i = 0; i < pcItems.length; i++){
                                    if(val.equals(pcItems[i].getPostcode())){
                                        etCity.setText(pcItems[i].getCityName());
                                        for(int j = 0; j < mPostcodeEntity.getStateID().size(); j++){
                                            // State IDs and state names are parallel lists: the
                                            // index j of the matching ID picks the name. For
                                            // example, a match at j = 3 sets mState and the state
                                            // field to getStateName().get(3).
                                            if(mPostcodeEntity.getStateID().get(j).equals(pcItems[i].getStateId())){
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
        btnRescan.setOnClickListener(v -> {
            rescan();
        });
        btnNewPortIn.setOnClickListener(newPortInAction);
        // Runs once at start-up so that the add-number button reflects the registration count and
        // eSIM stock already stored in the singleton.
        validateRegCountAndESimStock();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any pending timer is stopped on every returning result, whatever the request code.
        if(mTimer != null){
            mTimer.purge();
            mTimer.cancel();
        }

        // These checks are separate if statements, not part of the chain below, so one result can
        // finish the activity and still be processed further down. A cancelled first capture or a
        // cancelled card-reader rescan closes this screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) finish();
        if (resultCode == Activity.RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) finish();
        if (requestCode == CAPTURE_RESCAN_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) finish();
        // PortInNumberAc reports a number that is already registered through the custom
        // KEY.MOBILE_NUMBER_REGISTERED result code instead of RESULT_OK.
        if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION && resultCode == KEY.MOBILE_NUMBER_REGISTERED) viewModel.showDuplicatedPortInSimNumberDialog();

        if(requestCode == BARCODE_REQUEST_CODE){
            // A cancelled or empty barcode result is ignored, and the list is left unchanged.
            if(resultCode == Activity.RESULT_OK && data != null) {
                mReferenceSimNumber = data.getStringExtra("SCAN_RESULT");
                validateSim(mReferenceSimNumber);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION) { //Add port in
                // The count check runs before the insert so the add-number button state matches
                // the list that PortInNumberAc already grew.
                validateRegCountAndESimStock();
                adapter.addPortIn(addPosition);
            } else if (requestCode == KEY.EDIT_MOBILE_NUMBER_REGISTRATION) { //Edit port in
                adapter.updateItem(editPosition);
            } else if (requestCode == CAPTURE_REQUEST_CODE) {
                // After the first document photo is taken, its preview is set, it is stored as
                // Base64 on the entity, and the barcode scan starts next.
                if(data != null && data.hasExtra("ImageBuffer")) {
                    byte[] imageBuffer = data.getExtras().getByteArray("ImageBuffer");
                    String imageBase64 = viewModel.populatePreviewImageAndGetBase64(
                            imageBuffer, SimRegViewModel.ActivityType.PortIn);
                    portInEntity.setImageOne(imageBase64);
                    viewModel.startScanOcrActivity("Barcode", null);
                }
            } else if (requestCode == CAPTURE_RESCAN_REQUEST_CODE && data != null && data.hasExtra("ImageBuffer")) { // card-reader rescan photo
                portInEntity.setImageOne(viewModel.populatePreviewImageAndGetBase64(data.getExtras().getByteArray("ImageBuffer"), SimRegViewModel.ActivityType.PortIn));
            }
        } else if(resultCode == ListViewAc.LIST_RESULT_CODE){//Country
            switch(data.getExtras().getInt("Type")){
                case 1:
                    mCountry = data.getStringExtra("SelectedItem");
                    int inputLength;

                    // For Malaysia the postcode is capped at 5 characters, and state and city
                    // become pickers with city gated on a chosen state. Other countries get 15
                    // characters, and state and city go back to free text.
                    if(mCountry.equalsIgnoreCase(KEY.MALAYSIA)){
                        inputLength = 5;
                        etState.setFocusable(false);
                        etState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                                if(mState != null) {
                                    Intent intent = new Intent(activity, ListViewAc.class);
                                    intent.putExtra("Type", 3);
                                    intent.putExtra("State", mState);
                                    startActivityForResult(intent, 3);
                                }else{
                                    Toast.makeText(activity, getResources().getString(R.string.select_state), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        etCity.setClickable(true);

                        // Normalises the chosen text to the constant's exact form;
                        // equalsIgnoreCase would also have matched a different letter case.
                        mCountry = KEY.MALAYSIA;
                    }else{
                        inputLength = 15;
                        etState.setOnClickListener(null);
                        etState.setFocusableInTouchMode(true);
                        etCity.setOnClickListener(null);
                        etCity.setFocusableInTouchMode(true);
                    }

                    // Replaces every existing filter on the postcode field with a single length
                    // filter of 5 or 15.
                    InputFilter[] filterArray = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(inputLength);
                    etPostcode.setFilters(filterArray);
                    etCountry.setText(mCountry);
                    break;
                case 2:
                    // A new state invalidates the previously chosen city, so mCity and the city
                    // field are cleared.
                    mState = data.getStringExtra("SelectedItem");
                    etState.setText(mState);
                    mCity = null;
                    etCity.setText("");
                    break;
                case 3:
                    mCity = data.getStringExtra("SelectedItem");
                    etCity.setText(mCity);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared port-in state is wiped when this screen is destroyed, so the next port-in
        // starts from an empty singleton.
        PortInSingleton.getInstance().clearSingleton();
    }

    private void populateFromPortInEntity() {
        type = PortInSingleton.getInstance().getType();
        // With no type stored, the ID type, the view filling and the rescan dialog setup are all
        // skipped.
        if(type != null) {
            // Maps reader types to ID types: "MyKadReader" becomes "MYKAD", "MyTentera" becomes
            // "ARMY_ID", and any other type, such as "PASSPORT", is stored unchanged.
            if(type.equalsIgnoreCase("MyKadReader")){
                portInEntity.setIDType("MYKAD");
            }else if(type.equalsIgnoreCase("MyTentera")){
                portInEntity.setIDType("ARMY_ID");
            }else{
                portInEntity.setIDType(type);
            }
            viewModel.populateViewFromPortInEntity(type, portInEntity);
            dialogBoxHelper.setRegistrationType(viewModel.getRescanType(type), false, type.equalsIgnoreCase("MyKadReader"),
                    getCaptureCallback());
            viewModel.setupEditText(type);
        }
    }

    /**
     * Each call builds a new callback object. The scan-validation helper receives a fresh one so
     * that it can start another capture that reports back here.
     */
    private OCRHelper.CaptureCallback getCaptureCallback(){
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp docVerResp) {
                // The OCR response is turned into a ScanResultItemEntity. Only a result that
                // passes the view model's scan check and the document validation fills the form
                // and requests a new registration count.
                ScanResultItemEntity scanResultEntity = SimRegistrationHelper
                        .populateDocData(PortInAc.this,
                                docVerResp.getData().getDetails(),
                                docVerResp.getData().getType());
                if(viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.PortIn,
                        type, scanResultEntity, toHomePage, getCaptureCallback())) {
                    SimRegistrationHelper.okDocValidation(activity, toHomePage,
                            scanResultEntity,
                            scanResult -> {
                                viewModel.populateFromScanResult(scanResult, PortInAc.this);
                                validateRegCountAndPopulateView(scanResult);
                            });
                }
            }

            @Override
            public void onScanCancelled() {
                // Cancelling the scanner closes the port-in screen as well.
                finish();
            }

            @Override
            public void onScanFailure(String error) {
                // The error text is used as a format string with the registration type as its
                // argument. Confirm retries the capture, and cancel only dismisses the dialog.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry),
                        getString(R.string.attention),
                        String.format(error, type),
                        getDrawable(R.drawable.ic_warning), false,
                        new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialogBox) {
                                dialogBox.dismiss();
                                OCRHelper.get().launchCaptureCallback();
                            }

                            @Override
                            public void onCancelClick(Dialog dialogBox) {
                                dialogBox.dismiss();
                            }
                        });
            }
        };
    }

    private void validateSim(String simNumber){
        // Accepts digits with an optional single decimal part: "8960123" and "12.34" pass, while
        // "", "89a1" and "1.2.3" show the invalid-SIM dialog.
        if(isNullOrEmpty(simNumber) || !simNumber.matches("\\d+(?:\\.\\d+)?")){
            viewModel.showInvalidSimNumberDialog();
        }else{
            addPortInDetails(Common.extract8DigitSIM(simNumber));
        }
    }

    private void addPortInDetails(String simNumber){
        // The number is reduced by Common.extract8DigitSIM and appended to the shared list, then
        // the count is rechecked and the adapter is told about the new row at addPosition.
        PortInValidityEntity portInValidityEntity = new PortInValidityEntity().setSimNumber(simNumber);
        portInValidityList.add(portInValidityEntity);
        validateRegCountAndESimStock();
        adapter.addPortIn(addPosition);
    }

    private void updateEntity(PortInEntity entity){
        // Foreigner status is recalculated from the type and the current flag each time, so it
        // reflects the latest scan.
        entity.setIsForeigner(viewModel.isForeigner(type, entity.getIsForeigner()));
        entity.setEMAIL(etEmailAddress.getText().toString());
        entity.setPostcode(etPostcode.getText().toString());
        // State, country and city pass through Common.replaceSpecialChar; email, postcode and
        // address are stored exactly as typed.
        entity.setState(Common.replaceSpecialChar(etState.getText().toString()));
        entity.setCountry(Common.replaceSpecialChar(etCountry.getText().toString()));
        entity.setAddress(etAddress.getText().toString());
        entity.setCity(Common.replaceSpecialChar(etCity.getText().toString()));

        // Written back to the singleton so that screens started after submit read the same updated
        // entity.
        PortInSingleton.getInstance().setPortInEntity(entity);
    }

    private List<PurchaseSummaryEntity> populatePurchaseSummaryList() {
        List<PurchaseSummaryEntity> purchaseSummaryList = new ArrayList<>();
        for (PortInValidityEntity portInValidityEntity : portInValidityList) {
            // Only numbers with a top-up or a subscription add a summary entry. For example, three
            // numbers with only one top-up produce a list of size 1, which routes submit to
            // PurchaseSummaryAc.
            if (portInValidityEntity.getTopupId() != null || portInValidityEntity.getSubscriptionId() != null) {
                purchaseSummaryList.add(portInValidityEntity.getPurchaseSummaryEntity());
            }
        }
        return purchaseSummaryList;
    }

    // Builds the donor telco spinner from the list cached in SharedPreferences
    private void populateDonorTelcoList() {
        final List<String> telcoList = new ArrayList<>();
        // Reads the donor telco JSON cached under the URL.DonorTelcoURL key. If it is missing, the
        // empty default fails to parse, the catch leaves the spinner without an adapter, and
        // telcoList stays empty.
        String jsonResponse = _SharedPreferences.getString(URL.DonorTelcoURL, "");
        customSpinnerAdapter spnTelcoAdapter = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("donorTelcos");
            int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                telcoList.add(jsonArray.getString(i));
            }

            // The prompt is inserted at index 0 of the same list the adapter shows, so spinner
            // positions map directly onto telcoList entries.
            telcoList.add(0, getResources().getString(R.string.select_telco));

            spnTelcoAdapter = new customSpinnerAdapter(activity, R.layout.custom_spinner_item_grey, telcoList, true);
            spnTelco.setAdapter(spnTelcoAdapter);
            spnTelco.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final customSpinnerAdapter finalSpnTelcoAdapter = spnTelcoAdapter;
        spnTelco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores the prompt text itself as the service provider; isValidTelco
                // in submit receives whatever is stored here.
                portInEntity.setServiceProvider(telcoList.get(position));
                if (finalSpnTelcoAdapter != null) finalSpnTelcoAdapter.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    public static void populatePortInDetail(PortInEntity _portInEntity, InvoiceDetail.PortIn _portInDetail) {
        // Copies the eSIM flag of the first entry in getPortIns, so the entity must hold at least
        // one port-in when the API result arrives.
        _portInDetail.setEsim(_portInEntity.getPortIns().get(0).isEsim());
    }

    /**
     * Static and taking any BaseActivity, so a caller outside this screen can post the same
     * request. Success or failure, the response is always shown in FullScreenDialogAc with its
     * message.
     */
    public static void postPortInAPI(final BaseActivity _activity,
                                     final PortInEntity _portInEntity) {
        PortInAPI.postPortInApi(_activity,
                ParameterHelper.getParameterForPortIn(_activity, _portInEntity,
                        EvvoDexDealer.getInstance().getUsername(_activity), null),
                (isSuccessful, message, portInDetail) -> {
                    populatePortInDetail(_portInEntity, portInDetail);
                    Intent intent = new Intent(_activity, FullScreenDialogAc.class);
                    intent.putExtra("portInDetailList", portInDetail);
                    intent.putExtra("isSuccessful", isSuccessful);
                    intent.putExtra("message", message);
                    _activity.startActivity(intent);
                });
    }

    private void addOfflinePortIn() {
        // Builds the same parameters as the online request and queues them, keyed by the first
        // number's SIM number with the 2 argument, and runs the task at once.
        new AddTaskToQueueHelper(this, this,
                ParameterHelper.getParameterForPortIn(this, portInEntity,
                EvvoDexDealer.getInstance().getUsername(this), null),
                portInValidityList.get(0).getSimNumber(), 2,
                new AddTaskToQueueHelper.AsyncResponse() {

                    @Override
                    public void processFinish(boolean isSuccessful, List<String> taskDetailsList) {
                        // On success, a notification is set up for the queued task and a
                        // pending-submission dialog is shown that leads to AccountAc; a failure
                        // shows a generic error dialog that also leads there.
                        if (isSuccessful) {
                            setupNotification(taskDetailsList, activity);
                            CustomDialogBox dialogBox = new CustomDialogBox(activity, CustomDialogBox.Tag.CONGRATULATIONS);
                            dialogBox.createCustomDialog(new Intent(activity, AccountAc.class),
                                    getString(R.string.pending_submission),
                                    getString(R.string.port_in_offline),
                                    getResources().getDrawable(R.drawable.ic_successful));
                            Window window = dialogBox.getWindow();
                            dialogBox.show();
                            // The width is set only after show(), once the dialog's window has
                            // been shown, so the dialog spans the screen width.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            CustomDialogBox dialogBox = new CustomDialogBox(PortInAc.this, CustomDialogBox.Tag.FAILED);
                            dialogBox.createCustomDialog(new Intent(PortInAc.this, AccountAc.class),
                                    getString(R.string.failed),
                                    getString(R.string.something_went_wrong),
                                    getResources().getDrawable(R.drawable.ic_failed));
                            Window window = dialogBox.getWindow();
                            dialogBox.show();
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }).execute();
    }

    @Override
    public void onEdit(PortInValidityEntity _portInValidityEntity, final int position) {
        // Stored so that the KEY.EDIT_MOBILE_NUMBER_REGISTRATION result updates this row, because
        // PortInNumberAc is not relied on to return the position.
        editPosition = position;
        final Intent intent = new Intent(activity, PortInNumberAc.class);
        intent.putExtra("getEditSim", _portInValidityEntity);
        intent.putExtra("position", position);
        startActivityForResult(intent, KEY.EDIT_MOBILE_NUMBER_REGISTRATION);
    }

    @Override
    public void onDelete(PortInValidityEntity _portInvalidityEntity, final int position) {
        // At least one number must remain: with 2 rows a confirmed delete removes one and rechecks
        // the count, while with 1 row the user only sees an error.
        if (adapter.getItemCount() > 1) {
            showDialogboxWithListener(getString(R.string.warning),
                    getString(R.string.delete_confirmation),
                    getResources().getDrawable(R.drawable.ic_warning),
                    true,
                    new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialogBox) {
                            adapter.removePortInAtPosition(position);
                            validateRegCountAndESimStock();
                            dialogBox.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialogBox) {
                            dialogBox.dismiss();
                        }
                    });
        } else {
            openCustomDialog(null, getString(R.string.attention),
                    getResources().getString(R.string.error_at_least_one_port_in),
                    getDrawable(R.drawable.ic_warning));
        }
    }

    @Override
    public void onAddSupplementary(PortInValidityEntity _portInValidityEntity, final int position) {
    }

    public void validateRegCountAndPopulateView(ScanResultItemEntity scanResultItem) {
        // Requests the SIM registration count for the scanned document. The form is changed only
        // inside the callback, after the count has been stored in the singleton.
        SimRegistrationHelper.getSimRegCountAPI(activity,
                true, false, scanResultItem,
                simRegCount -> {
                    PortInSingleton.getInstance().setSimRegCount(simRegCount.getSimRegCount());
                    validateRegCountAndESimStock();
                    populateRescanResultToEntity(scanResultItem);
                    // A full refresh is used because the new count and identity can affect every
                    // row.
                    adapter.notifyDataSetChanged();
                });
    }

    private void validateRegCountAndESimStock() {
        // The limit check uses the stored count and the current list size, and gets
        // newPortInAction so that the view model can enable or disable adding. eSIM orders also
        // check stock.
        viewModel.validateSimRegCount(PortInSingleton.getInstance().getSimRegCount(),
                portInValidityList.size(), newPortInAction);
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            SimRegistrationHelper.validateESIMAvailability(activity, btnNewPortIn,
                    PortInSingleton.getInstance().getSimRegCount(),
                    portInValidityList.size(), newPortInAction);
        }
    }

    private void populateRescanResultToEntity(ScanResultItemEntity scanResultEntity) {
        // The scan image becomes the preview and the Base64 image, and setManual(false) marks the
        // identity as coming from a scan.
        byte[] imageBuffer = Common.populateScanImage(scanResultEntity);
        String imageBase64 = viewModel.populatePreviewImageAndGetBase64(imageBuffer,
                SimRegViewModel.ActivityType.PortIn);
        portInEntity.setImageOne(imageBase64);
        portInEntity.setManual(false);
        portInEntity.setFullName(scanResultEntity.getFullName());
        portInEntity.setFirstName(scanResultEntity.getFirstName());
        portInEntity.setLastName(scanResultEntity.getLastName());
        // MyKad and MyPR set the NRIC, Army ID also sets the MyTentera ID, and iKad, passport and
        // IMM13 set the passport number and scanned nationality. Any other document type sets no
        // ID here.
        switch (scanResultEntity.getDocumentType()) {
            case MYKAD:
            case MYPR: {
                portInEntity.setNIRC(scanResultEntity.getNric());
                portInEntity.setNationality(KEY.MALAYSIA);
                break;
            }

            case ARMY_ID: {
                portInEntity.setNIRC(scanResultEntity.getNric());
                portInEntity.setMyTentera(scanResultEntity.getMyTenteraId());
                portInEntity.setNationality(KEY.MALAYSIA);
                break;
            }

            case IKAD:
            case PASSPORT:
            case IMM13: {
                portInEntity.setPassport(scanResultEntity.getPassportNumber());
                portInEntity.setNationality(scanResultEntity.getNationality());
                break;
            }
        }
        // The NRIC field's trimmed text then overrides the scanned ID: it goes to MyTentera for
        // "MyTentera", to the NRIC for other local types, and to the passport for foreigners,
        // whose nationality is taken from the scan.
        if (!viewModel.isForeigner(type, portInEntity.getIsForeigner())) {
            if (type.equalsIgnoreCase("MyTentera")) {
                portInEntity.setMyTentera(etNric.getText().toString().trim());
                portInEntity.setNationality(KEY.MALAYSIA);
            } else {
                portInEntity.setNIRC(etNric.getText().toString().trim());
                portInEntity.setNationality(KEY.MALAYSIA);
            }
        } else {
            portInEntity.setNationality(scanResultEntity.getNationality());
            portInEntity.setPassport(etNric.getText().toString().trim());
        }
        // Gender comes from the scan when present, and otherwise is derived from the NRIC; date of
        // birth falls back to the NRIC in the same way when the scanned value is null or empty.
        if (scanResultEntity.getGender() != null) {
            portInEntity.setGender(Common.getGenderFromScanResult(scanResultEntity.getGender()));
        } else {
            portInEntity.setGender(Common.getGenderFromNRIC(scanResultEntity.getNric()));
        }
        if (!Common.isNullOrEmpty(scanResultEntity.getDob()))
            portInEntity.setDOB(scanResultEntity.getDob());
        else
            portInEntity.setDOB(Common.getDOBFromNRIC(scanResultEntity.getNric(), true));
    }
}
