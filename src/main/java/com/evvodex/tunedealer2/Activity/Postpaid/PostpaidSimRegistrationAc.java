/*
 * Screen for reviewing and completing a postpaid SIM registration: it shows the scanned ID
 * document, ID number, email, address and the list of lines to register, then sends the dealer on
 * to the purchase summary or the OKU screen. State is shared through
 * PostpaidSimRegistrationSingleton (line list, registration entity, registration count, document
 * image and type) and the static isMainLineRegistration flag, which must be set before this
 * activity is created. onCreate binds the views to a SimRegViewModel, reads the line list from the
 * singleton and gives it to a PostpaidLineAdapter, whose rows call back into onAddLine, onEdit and
 * onDelete. Adding and editing lines happen in PostpaidSimRegistrationSelectNumberAc for a result,
 * and onActivityResult then redraws the list and recomputes what the add button does. A rescan
 * goes through OCRHelper and the callback from getCaptureCallback, which either updates the
 * current entity or restarts registration with the new document.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements PostpaidSimRegLineCallback so each adapter row can report add, edit and delete taps
 * together with the row's line object and its adapter position.
 */
public class PostpaidSimRegistrationAc extends BaseActivity implements PostpaidSimRegLineCallback {
    @BindView(R.id.btnMykadHeaderRescan)
    Button btnRescan;
    @BindView(R.id.btnSubmitSimRegis)
    Button btnSubmitSimRegis;
    @BindView(R.id.ivDocument)
    ImageView ivDocument;
    @BindView(R.id.cboku)
    CheckBox cboku;
    @BindView(R.id.tvNric)
    TextView tvNric;
    @BindView(R.id.tvSimRemaining)
    TextView tvSimRemaining;
    @BindView(R.id.etNric)
    TextView etNric;
    @BindView(R.id.etEmailAddress)
    EditText etEmailAddress;
    @BindView(R.id.lladdress)
    LinearLayout lladdress;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPostcode)
    EditText etPostcode;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.simCardView)
    RecyclerView simCardView;
    @BindView(R.id.btnNewMobileNum)
    Button btnNewMobileNum;
    @BindView(R.id.cvRemainingSim)
    CardView cvRemainingSim;
    @BindView(R.id.cvAddress)
    CardView cvAddress;
    /**
     * Self-reference assigned in onCreate after the toolbar listener is created; the listeners
     * only read it when they run, by which point it is set.
     */
    private PostpaidSimRegistrationAc activity;

    private int mCounter;
    private String type;
    private RescanDialogBoxHelper dialogBoxHelper;
    private PostpaidLineAdapter adapter;
    private int addPosition;
    /**
     * Position of the row being edited, sent as the "position" extra so the edit screen can send
     * the change back to the right line.
     */
    private int editPosition;
    /**
     * Static, so it is shared by every instance and survives between launches. True means the
     * screen adds principal lines; false means it adds sub-lines, capped by maxSupLineCount.
     */
    public static boolean isMainLineRegistration = true;
    /**
     * Read from the "maxSupLine" extra only in sub-line mode. It defaults to 0, so with no extra
     * the first check (0 >= 0) already blocks adding.
     */
    private int maxSupLineCount;
    private final List<PurchaseSummaryEntity> mpurchaseSummaryEntity = new CopyOnWriteArrayList<>();
    private List<PostpaidSimRegLine> simRegistrationEntitiesList;
    private int failPost = 0;
    /**
     * Rescanned document image after the watermark is added; it also becomes image one on the
     * registration entity.
     */
    private byte[] mBuffer1;
    /**
     * mState must be set before the Malaysian city picker will open. It is set by the state picker
     * or by a postcode match.
     */
    private String mState = null, mCity = null, mCountry = null, mPostcode = null;
    private List<InvoiceDetail.SimReg> simRegDetailList = new ArrayList<>();
    private final SimRegViewModel viewModel = new SimRegViewModel();
    /**
     * Uses elapsedRealtime, which is monotonic, so changing the device clock cannot break the
     * one-second tap guard.
     */
    private long mLastClickTime = 0;
    /**
     * Default action of the add button. validateRegCountAndESimStock puts it back, and the count
     * and eSIM helpers also receive it, whenever adding is allowed.
     */
    private View.OnClickListener newPostSimRegAction = v -> {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The timestamp is stored before the launch so that a second tap during the transition is
        // dropped.
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent mIntent = new Intent(PostpaidSimRegistrationAc.this, PostpaidSimRegistrationSelectNumberAc.class);
        mIntent.putExtra("Type", "Barcode");
        // In sub-line mode the new line is attached to the main line number of entry 0, so the
        // list must hold at least one line before this runs.
        if (!isMainLineRegistration) {
            mIntent.putExtra("mainLineNum", simRegistrationEntitiesList.get(0).getMainLineNum());
            mIntent.putExtra("mainLineIndex", 0);
        }
        startActivityForResult(mIntent, KEY.MOBILE_NUMBER_REGISTRATION);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg);
        ButterKnife.bind(this);
        // The toolbar back arrow does the same as onBackPressed: it clears the pending lines,
        // closes the card reader and returns to AccountAc.
        SetAppToolbarTitle(getString(R.string.sim_registration), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is stored so the next registration does not start with lines left
                // over from this one.
                PostpaidSimRegistrationSingleton.getInstance().setSimRegList(new ArrayList<>());
                Intent intent = new Intent(activity, AccountAc.class);
                // CLEAR_TOP goes back to an AccountAc already in the task stack and removes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The static card reader helper is null when no reader session was opened, so it
                // is closed only when it exists.
                if (AccountAc.cardReaderHelper != null) {
                    AccountAc.cardReaderHelper.closeInterface();
                }
                startActivity(intent);
                finish();
            }
        });

        activity = this;
        // Registers the capture callback so that results from a document rescan arrive in
        // onScanResult below.
        OCRHelper.get().setupCapture(this, getCaptureCallback());
        // The view model keeps references to these views and, from then on, drives the address
        // panel, the ID fields, the preview image and the add button.
        viewModel.setActivity(activity);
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

        // Must be created before populateFromSimRegEntity, which configures this dialog with the
        // registration type.
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);
        cvRemainingSim.setVisibility(View.GONE);
        // The adapter, this activity and the submit and delete code all work on this one list
        // object, so changes made here are seen by the adapter.
        simRegistrationEntitiesList = PostpaidSimRegistrationSingleton.getInstance().getSimRegList();
        if (!isMainLineRegistration) {
            maxSupLineCount = this.getIntent().getIntExtra("maxSupLine", 0);
        }
        // The activity is passed twice: once as the context and once as the row callback.
        adapter = new PostpaidLineAdapter(activity, simRegistrationEntitiesList, isMainLineRegistration, activity);
        simCardView.setAdapter(adapter);
        populateFromSimRegEntity();

        cvAddress.setOnClickListener(view -> viewModel.expandCollapseAddressField());

        // Opens the country picker with request 1. The picked value comes back with
        // ListViewAc.LIST_RESULT_CODE and is handled as Type 1 in onActivityResult.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs only when the text is exactly five characters long. For example,
                // "1234" does nothing and "12345" triggers the search.
                if (s.length() != 5)
                    return;
                Runnable run = new Runnable() {
                    @Override
                    public void run() {

                        // If mPostcodeEntity is null, nothing is filled in and the city and state
                        // stay as typed.
                        if (mPostcodeEntity != null) {
                            String postcodeText = s.toString();
                            PostCodeEntity.PostCodeItemEntity[] postcodes = mPostcodeEntity.getPostcodes();

                            // Linear search through the postcode table; the first matching entry
                            // sets the city and the break ends the search.
                            for (int i = 0; i < postcodes.length; i++) {
                                if (postcodeText.equals(postcodes[i].getPostcode())) {
                                    etCity.setText(postcodes[i].getCityName());
                                    // The state ID is matched by index between the parallel
                                    // getStateID and getStateName lists. The inner loop has no
                                    // break, so a later duplicate ID would overwrite the state.
                                    for (int j = 0; j < mPostcodeEntity.getStateID().size(); j++) {
                                        if (mPostcodeEntity.getStateID().get(j).equals(postcodes[i].getStateId())) {
                                            // mState is also stored so the Malaysian city picker
                                            // can be opened right after the postcode fills the
                                            // state.
                                            mState = mPostcodeEntity.getStateName().get(j);
                                            etState.setText(mPostcodeEntity.getStateName().get(j));
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                };
                // run() is called directly instead of being posted, so the lookup happens
                // synchronously inside onTextChanged on the UI thread.
                run.run();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etEmailAddress.addTextChangedListener(new TextWatcher() {
            // Email check is debounced. The field is validated 500 ms after the last edit, not on
            // every keystroke.
            final long DELAY = 500;
            Timer mtimer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cancelled Timer cannot be reused, so every edit cancels the pending check and
                // makes a new Timer. For example, three keystrokes 200 ms apart give one check,
                // 500 ms after the third.
                mtimer.cancel();
                mtimer = new Timer();
                // Local copy, so the task cancels the timer it was scheduled on and not one
                // created by a later keystroke.
                final Timer timer = mtimer;
                mtimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // TimerTask runs on the timer's background thread, and setError on the
                        // EditText has to happen on the UI thread.
                        runOnUiThread(() -> validateEmail(etEmailAddress, PostpaidSimRegistrationAc.this));
                    }
                }, DELAY);
            }
        });

        // The button label follows the mode: add principal in main-line mode, add sub-line
        // otherwise.
        btnNewMobileNum.setText(getString(isMainLineRegistration ? R.string.add_principal : R.string.add_subline));
        btnNewMobileNum.setOnClickListener(newPostSimRegAction);

        btnRescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the rescan dialog that populateFromSimRegEntity set up with the document
                // type and the capture callback.
                dialogBoxHelper.show(getSupportFragmentManager(), "SimRegistrationDialog");
            }
        });


        btnSubmitSimRegis.setOnClickListener(v -> {
            // The list is written back to the singleton before validation, so it is saved even
            // when the submit stops at a failed check.
            PostpaidSimRegistrationSingleton.getInstance().setSimRegList(simRegistrationEntitiesList);
            // Checks run in order and stop at the first failure, so only one warning dialog is
            // shown. The ID and email are checked only after the address is complete.
            if (isValidAddress() && isValidIDEmail()) {
                // Only eSIM registrations need a connection at this step; physical SIM submits
                // continue offline.
                if (SimEsimTypeDialogBoxHelper.isEsim) {
                    if (!hasConnectivity()) {
                        showOfflineDialog();
                        return;
                    }
                }
                // Copies the on-screen address into the shared entity. State, country and city
                // pass through replaceSpecialChar; the address and postcode are stored as typed.
                updateAddress(PostpaidSimRegistrationSingleton.getInstance().simRegEntity);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setEsim(SimEsimTypeDialogBoxHelper.isEsim);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setEMAIL(etEmailAddress.getText().toString());
                mCounter = simRegistrationEntitiesList.size();
                // One purchase summary per line, in list order.
                List<PurchaseSummaryEntity> postpaidPurchaseSummaryList = populatePurchaseSummaryList();
                // The OKU checkbox picks the next screen. Both targets get the same summary list
                // as a Serializable extra, which works because it is built as an ArrayList.
                if (cboku.isChecked()) {
                    Intent intent = new Intent(activity, OKURegistrationAc.class);
                    intent.putExtra("tag", "POSTPAID_SIM_REG");
                    intent.putExtra("purchaseSummaryList", (Serializable) postpaidPurchaseSummaryList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PurchaseSummaryAc.class);
                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PostpaidSimReg);
                    intent.putExtra("purchaseSummaryList", (Serializable) postpaidPurchaseSummaryList);
                    startActivity(intent);
                }
            }
        });
        // Sets the add button's behaviour for the initial line count before the user can tap it.
        validateRegCountAndESimStock();
    }

    /**
     * Restores the screen from the singleton: it decodes and shows the stored document image, then
     * fills the fields and configures rescan when a registration type is present.
     */
    private void populateFromSimRegEntity() {
        if (PostpaidSimRegistrationSingleton.getInstance().getDocumentImage() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(PostpaidSimRegistrationSingleton.getInstance().getDocumentImage(), 0, PostpaidSimRegistrationSingleton.getInstance().getDocumentImage().length);
            ivDocument.setImageBitmap(bitmap);
        }

        this.type = PostpaidSimRegistrationSingleton.getInstance().getType();
        // With a null type the fields are not filled and the rescan dialog is not configured. The
        // "mykadreader" type is matched case-insensitively and passed as a flag to the dialog.
        if (type != null) {
            viewModel.populateViewFromPostpaidSimRegEntity(type, PostpaidSimRegistrationSingleton.getInstance().simRegEntity);
            dialogBoxHelper.setRegistrationType(viewModel.getRescanType(type), false, type.equalsIgnoreCase("mykadreader"), getCaptureCallback());
            viewModel.setupEditText(type);
        }
    }

    /**
     * Writes the five address fields from the form into the given entity. Called on submit just
     * before the eSIM flag and the email are set.
     */
    private void updateAddress(PostpaidSimRegEntity simRegEntity) {
        simRegEntity.setPostcode(etPostcode.getText().toString());
        simRegEntity.setState(Common.replaceSpecialChar(etState.getText().toString()));
        simRegEntity.setCountry(Common.replaceSpecialChar(etCountry.getText().toString()));
        simRegEntity.setAddress(etAddress.getText().toString());
        simRegEntity.setCity(Common.replaceSpecialChar(etCity.getText().toString()));
    }

    /**
     * Collects the purchase summary stored on each line. An empty line list gives an empty summary
     * list.
     */
    private List<PurchaseSummaryEntity> populatePurchaseSummaryList() {
        List<PurchaseSummaryEntity> purchaseSummaryEntities = new ArrayList<>();
        for (PostpaidSimRegLine postpaidSimRegLine : simRegistrationEntitiesList) {
            purchaseSummaryEntities.add(postpaidSimRegLine.getPurchaseSummaryEntity());
        }
        return purchaseSummaryEntities;
    }

    /**
     * super is not called. Back always navigates explicitly to AccountAc and discards the lines in
     * progress, the same as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        PostpaidSimRegistrationSingleton.getInstance().setSimRegList(new ArrayList<>());
        Intent intent = new Intent(activity, AccountAc.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (AccountAc.cardReaderHelper != null) {
            AccountAc.cardReaderHelper.closeInterface();
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checks below are independent ifs, so one result can match several of them (for example
     * the capture request and RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContext = this;

        // Request 100 returning RESULT_OK closes this screen.
        if (requestCode == 100 && resultCode == RESULT_OK)
            finish();

        // Cancelling a capture started with CAPTURE_REQUEST_CODE closes this screen as well.
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE)
            finish();

        // MOBILE_NUMBER_REGISTERED from the number screen means the SIM card is already in use;
        // only a warning is shown and the list is left as it was.
        if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION && resultCode == KEY.MOBILE_NUMBER_REGISTERED) {
            showDialogboxWithListener(activity.getString(R.string.warning), activity.getString(R.string.sim_card_in_use), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {

                }
            });
        }
        // This class does not change the list here; it only redraws it. After an add, the
        // count-based add-button rules are applied again, while an edit only needs a redraw.
        if (resultCode == RESULT_OK) {
            if (requestCode == KEY.MOBILE_NUMBER_REGISTRATION) {
                adapter.notifyDataSetChanged();
                validateRegCountAndESimStock();
            } else if (requestCode == KEY.EDIT_MOBILE_NUMBER_REGISTRATION) {
                adapter.notifyDataSetChanged();
            }
        }

        // Picker results echo the picker "Type": 1 is country, 2 is state and 3 is city. Data is
        // read without a null check on this path.
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            Bundle value = data.getExtras();
            int type = value.getInt("Type");
            switch (type) {
                case 1:
                    mCountry = data.getStringExtra("SelectedItem");
                    // For Malaysia, state and city become pick-only lists, and the city list needs
                    // a state first. For any other country both fields go back to free typing.
                    if (mCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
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
                            public void onClick(View v) {
                                // Without a chosen state the city picker is not opened and a toast
                                // asks for the state instead.
                                if (mState != null) {
                                    Intent intent = new Intent(activity, ListViewAc.class);
                                    intent.putExtra("Type", 3);
                                    intent.putExtra("State", mState);
                                    startActivityForResult(intent, 3);
                                } else
                                    Toast.makeText(activity, getResources().getString(R.string.select_state), Toast.LENGTH_LONG).show();
                            }
                        });

                        etCity.setClickable(true);
                    } else {
                        etState.setOnClickListener(null);
                        etState.setFocusableInTouchMode(true);
                        etCity.setOnClickListener(null);
                        etCity.setFocusableInTouchMode(true);
                    }

                    etCountry.setText(mCountry);

                    break;

                case 2:
                    mState = data.getStringExtra("SelectedItem");
                    etState.setText(mState);
                    // The city is cleared because the city list depends on the state, so a city
                    // from the previous state would no longer be valid.
                    mCity = null;
                    etCity.setText("");
                    break;

                case 3:
                    mCity = data.getStringExtra("SelectedItem");
                    etCity.setText(mCity);
                    break;
            }
        }
        // Rescanned image: the watermark is added, the image is previewed and stored as Base64
        // image one. If AddWatermark returns null, the old image stays.
        if (data != null && requestCode == CAPTURE_RESCAN_REQUEST_CODE && data.hasExtra("ImageBuffer")) {
            mBuffer1 = data.getExtras().getByteArray("ImageBuffer");
            mBuffer1 = FileUtils.AddWatermark(PostpaidSimRegistrationAc.this, mBuffer1);
            if (mBuffer1 != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(mBuffer1, 0, mBuffer1.length);
                ivDocument.setImageBitmap(bitmap);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setImageOne(Base64.encodeBytes(mBuffer1));
            }
        }
    }

    /**
     * Returns a new callback each time it is called; the same factory is handed to the view model
     * and the dialog helpers so retries report back here.
     */
    private OCRHelper.CaptureCallback getCaptureCallback() {
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp data) {
                try {
                    // Any exception in the chain below, such as missing scan data, is caught and
                    // printed, and nothing is shown on screen.
                    ScanResultItemEntity resultItemEntity = SimRegistrationHelper.populateDocData(PostpaidSimRegistrationAc.this, data.getData().getDetails(), data.getData().getType());
                    // When the scan result fails isValidMicroblinkScanResult, nothing more is done
                    // here.
                    if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimRegistration, type, resultItemEntity, null, getCaptureCallback())) {
                        SimRegistrationHelper.okDocValidation(activity, null, resultItemEntity, scanResultItemEntity -> {
                            // When the rescan passes validatePostpaidRescanResult, the current
                            // registration is updated in place and the registration count is
                            // fetched again. Otherwise the dealer is asked to restart with the new
                            // document.
                            if (viewModel.validatePostpaidRescanResult(SimRegViewModel.ActivityType.SimRegistration, scanResultItemEntity)) {
                                viewModel.populateFromScanResult(scanResultItemEntity, PostpaidSimRegistrationAc.this);
                                validateRegCountAndPopulateView(scanResultItemEntity);
                            } else {
                                // Picks the ID number shown in the confirmation message by
                                // document type; any type not listed leaves it empty.
                                String idNo = "";
                                switch (resultItemEntity.getDocumentType()) {
                                    case MYKAD:
                                    case MYPR:
                                        idNo = resultItemEntity.getNric();
                                        break;
                                    case ARMY_ID:
                                        idNo = resultItemEntity.getMyTenteraId();
                                        break;
                                    case PASSPORT:
                                    case IKAD:
                                    case IMM13:
                                        idNo = resultItemEntity.getPassportNumber();
                                        break;
                                }
                                showDialogboxWithListener(getString(R.string.confirmation), String.format(getString(R.string.rescan_different_doc), idNo), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(PostpaidSimRegistrationAc.this, PostpaidSimRegistrationMainLineAc.class);
                                        // The entity is filled before image one is set, so the
                                        // watermarked capture set next replaces the image written
                                        // by populateRescanResultToEntity.
                                        populateRescanResultToEntity(scanResultItemEntity);
                                        String imageOne = Base64.encodeBytes(FileUtils.AddWatermark(PostpaidSimRegistrationAc.this, Common.populateScanImage(scanResultItemEntity)));
                                        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setImageOne(imageOne);
                                        // The capture image is cleared before the entity is put
                                        // into the Intent, so the raw bitmap is not carried as an
                                        // extra.
                                        scanResultItemEntity.setCaptureDocImage(null);
                                        intent.putExtra("newDocEntity", scanResultItemEntity);
                                        intent.putExtra("Type", type);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // The pending lines are dropped because they belonged to
                                        // the previous document.
                                        PostpaidSimRegistrationSingleton.getInstance().setSimRegList(new ArrayList<>());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanCancelled() {
                // Cancelling a scan closes this screen.
                finish();
            }

            @Override
            public void onScanFailure(String message) {
                // The failure message is a format string filled with the registration type. The
                // confirm button starts the capture again and the cancel button only closes the
                // dialog.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention), String.format(message, type), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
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

    /**
     * Fetches the registration count for the new document. Only when the callback runs does it
     * store the postpaid count, redraw, apply the add-button rules again and copy the scan into
     * the entity.
     */
    private void validateRegCountAndPopulateView(ScanResultItemEntity resultItemEntity) {
        SimRegistrationHelper.getSimRegCountAPI(activity, true, true, resultItemEntity, simRegCountEntity -> {
            PostpaidSimRegistrationSingleton.getInstance().setSimRegCount(simRegCountEntity.getPostpaidCount());
            adapter.notifyDataSetChanged();
            validateRegCountAndESimStock();
            populateRescanResultToEntity(resultItemEntity);
        });
    }

    /**
     * Decides what the add button does. In main-line mode the view model compares the stored count
     * with the list size, and eSIM stock is also checked. In sub-line mode the count of sub-lines
     * is compared with maxSupLineCount.
     */
    private void validateRegCountAndESimStock() {
        if (isMainLineRegistration) {
            int simRegListSize = simRegistrationEntitiesList.size();
            viewModel.validateSimRegCount(PostpaidSimRegistrationSingleton.getInstance().getSimRegCount(), simRegListSize, newPostSimRegAction);
            if (SimEsimTypeDialogBoxHelper.isEsim) {
                SimRegistrationHelper.validateESIMAvailability(activity, btnNewMobileNum, PostpaidSimRegistrationSingleton.getInstance().getSimRegCount(), simRegListSize, newPostSimRegAction);
            }
        } else {
            // A line counts as a sub-line when its main line number is not empty. For example,
            // with a principal and two sub-lines and maxSupLine 2, the count is 2, so the button
            // shows the limit dialog.
            int supLineCount = 0;
            for (int i = 0; i < simRegistrationEntitiesList.size(); i++) {
                if (!Common.isNullOrEmpty(simRegistrationEntitiesList.get(i).getMainLineNum())) {
                    supLineCount++;
                }
            }
            // Each sub-line branch installs a listener, so a later call after a delete can give
            // the button its default action back.
            if (supLineCount >= maxSupLineCount)
                btnNewMobileNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogboxWithListener(activity.getString(R.string.registration_limit), activity.getString(R.string.max_sup_line_reached), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    }
                });
            else if (SimEsimTypeDialogBoxHelper.isEsim) {
                // For eSIM the stock check gets the sub-line count instead of the full list size.
                SimRegistrationHelper.validateESIMAvailability(activity, btnNewMobileNum, PostpaidSimRegistrationSingleton.getInstance().getSimRegCount(), supLineCount, newPostSimRegAction);
            } else {
                btnNewMobileNum.setOnClickListener(newPostSimRegAction);
            }
        }
    }

    /**
     * Copies a scan result into the shared registration entity. It also updates the preview image,
     * and the ID type is stored as the enum name.
     */
    private void populateRescanResultToEntity(ScanResultItemEntity scanResultItemEntity) {
        byte[] buffer = Common.populateScanImage(scanResultItemEntity);
        String imageOneEncodeBuffer = viewModel.populatePreviewImageAndGetBase64(buffer, SimRegViewModel.ActivityType.SimRegistration);
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setIDType(scanResultItemEntity.getDocumentType().toString());

        // Document types not listed below only get the ID type and the preview.
        switch (scanResultItemEntity.getDocumentType()) {
            case MYKAD:
            case MYPR:
            case ARMY_ID:
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFullName(scanResultItemEntity.getFullName());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFirstName(scanResultItemEntity.getFirstName());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLastName(scanResultItemEntity.getLastName());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setImageOne(imageOneEncodeBuffer);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setAddress(scanResultItemEntity.getAddress());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setCity(scanResultItemEntity.getCity());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setPostcode(scanResultItemEntity.getPoscode());
                // MYKAD, MYPR and ARMY_ID always set nationality and country to Malaysia.
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNationality(KEY.MALAYSIA);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setCountry(KEY.MALAYSIA);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNIRC(scanResultItemEntity.getNric());
                if (scanResultItemEntity.getDocumentType().equals(ScanResultItemEntity.DocumentType.ARMY_ID)) {
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMyTentera(scanResultItemEntity.getMyTenteraId());
                }
                // When the scan has no date of birth, it is derived from the NRIC, and gender
                // likewise falls back to the NRIC when the scan has none.
                if (!Common.isNullOrEmpty(scanResultItemEntity.getDob()))
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setDOB(scanResultItemEntity.getDob());
                else
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setDOB(Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true));
                if (scanResultItemEntity.getGender() != null)
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setGender(Common.getGenderFromScanResult(scanResultItemEntity.getGender()));
                else
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setGender(Common.getGenderFromNRIC(scanResultItemEntity.getNric()));
                break;
            case PASSPORT:
            case IKAD:
            case IMM13:
                // Passport-type documents do not set image one in this method, and only IKAD
                // carries an address. The date of birth is copied even when empty, and gender is
                // left unchanged when the scan has none.
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFullName(scanResultItemEntity.getFullName());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFirstName(scanResultItemEntity.getFirstName());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLastName(scanResultItemEntity.getLastName());
                if (scanResultItemEntity.getDocumentType().equals(ScanResultItemEntity.DocumentType.IKAD)) {
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setAddress(scanResultItemEntity.getAddress());
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setCity(scanResultItemEntity.getCity());
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setPostcode(scanResultItemEntity.getPoscode());
                }
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setPassport(scanResultItemEntity.getPassportNumber());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNationality(scanResultItemEntity.getNationality());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setDOB(scanResultItemEntity.getDob());
                if (scanResultItemEntity.getGender() != null)
                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setGender(Common.getGenderFromScanResult(scanResultItemEntity.getGender()));
                break;
        }
    }

    /**
     * Adds a supplementary line under the given line, with the same limit count as
     * validateRegCountAndESimStock. Under a new principal the adapter's per-plan limit applies.
     */
    @Override
    public void onAddLine(PostpaidSimRegLine registrationEntity, int position) {
        // Counts sub-lines the same way as validateRegCountAndESimStock, but the limit below is
        // checked only in sub-line mode; in main-line mode the tap always opens the number screen.
        int supLineCount = 0;
        for (int i = 0; i < simRegistrationEntitiesList.size(); i++) {
            if (!Common.isNullOrEmpty(simRegistrationEntitiesList.get(i).getMainLineNum())) {
                supLineCount++;
            }
        }
        if (!isMainLineRegistration && supLineCount >= maxSupLineCount)
            showMaxRegistrationDialog();
        else {
            Intent intent = new Intent(activity, PostpaidSimRegistrationSelectNumberAc.class);
            // The "Barcode" type is only sent for a physical SIM; an eSIM launch leaves it out.
            // The tapped line's MSISDN becomes the main line of the new line.
            if (!SimEsimTypeDialogBoxHelper.isEsim)
                intent.putExtra("Type", "Barcode");
            intent.putExtra("mainLineNum", registrationEntity.getMsisdn());
            intent.putExtra("mainLineIndex", position);
            startActivityForResult(intent, KEY.MOBILE_NUMBER_REGISTRATION);
        }
    }

    /**
     * Copies the tapped line into a new PostpaidSimRegEntity for the number screen. The SIM number
     * is reduced to its last eight digits with extract8DigitSIM, and the main line is copied only
     * when present.
     */
    @Override
    public void onEdit(PostpaidSimRegLine registrationEntity, int position) {
        editPosition = position;
        PostpaidSimRegEntity simRegEntity = new PostpaidSimRegEntity();
        simRegEntity.setmPostpaidPlanEntity(registrationEntity.getPostpaidPlan());
        simRegEntity.setMobileNo(registrationEntity.getMsisdn());
        simRegEntity.setLast8Digit(Common.extract8DigitSIM(registrationEntity.getSimNumber()));
        simRegEntity.setSubscriptionid(registrationEntity.getPostpaidPlanId());
        if (!Common.isNullOrEmpty(registrationEntity.getMainLineNum()))
            simRegEntity.setMainLineNum(registrationEntity.getMainLineNum());
        simRegEntity.setPurchaseSummaryEntity(registrationEntity.getPurchaseSummaryEntity());
        Intent intent = new Intent(activity, PostpaidSimRegistrationSelectNumberAc.class);
        intent.putExtra("getEditSim", simRegEntity);
        intent.putExtra("position", editPosition);
        startActivityForResult(intent, KEY.EDIT_MOBILE_NUMBER_REGISTRATION);
    }

    /**
     * Deleting needs at least two rows. A confirmed delete removes the line and every line whose
     * main line number matches its MSISDN, ignoring case. For example, a principal with two
     * sub-lines removes three rows.
     */
    @Override
    public void onDelete(PostpaidSimRegLine registrationEntity, int position) {
        if (adapter.getItemCount() > 1) {
            showDialogboxWithListener(getString(R.string.warning), getString(R.string.delete_confirmation), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    // The line is looked up by position when the dialog is confirmed, not when the
                    // row is tapped.
                    PostpaidSimRegLine postpaidSimRegLine = simRegistrationEntitiesList.get(position);
                    List<PostpaidSimRegLine> removeLineList = new ArrayList<>();
                    removeLineList.add(postpaidSimRegLine);
                    // Lines to remove are collected first and removed in a second loop, because
                    // removing from the list while iterating over it would throw
                    // ConcurrentModificationException.
                    for (PostpaidSimRegLine simRegEntity : simRegistrationEntitiesList) {
                        if (simRegEntity.getMainLineNum() != null && simRegEntity.getMainLineNum().equalsIgnoreCase(postpaidSimRegLine.getMsisdn()))
                            removeLineList.add(simRegEntity);
                    }
                    for (PostpaidSimRegLine removeLine : removeLineList) {
                        simRegistrationEntitiesList.remove(removeLine);
                    }
                    PostpaidSimRegistrationSingleton.getInstance().setSimRegList(simRegistrationEntitiesList);
                    adapter.notifyDataSetChanged();
                    // After a delete the add button may be allowed again, so its rules are applied
                    // once more.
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

    /**
     * All five address fields must be non-empty. If any is empty, the address panel is expanded
     * when hidden, so the empty fields are visible, and a single warning is shown.
     */
    public boolean isValidAddress() {
        boolean isCompleted = !FileUtils.isEmpty(etAddress, this)
                && !FileUtils.isEmpty(etPostcode, this)
                && !FileUtils.isEmpty(etCity, this)
                && !FileUtils.isEmpty(etState, this)
                && !FileUtils.isEmpty(etCountry, this);

        if (!isCompleted) {
            if (!lladdress.isShown()) viewModel.expandCollapseAddressField();
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_address_before_proceed), getDrawable(R.drawable.ic_warning));
        }
        return isCompleted;
    }

    /**
     * Checks run in order (ID number, email present, email format), and the first failure shows
     * its own warning and returns false.
     */
    public boolean isValidIDEmail() {
        if (FileUtils.isEmptyTextView(etNric, this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.incomplete_form), getDrawable(R.drawable.ic_warning));
            return false;
        } else if (etEmailAddress.getText().toString().isEmpty()) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_email_before_proceed), getDrawable(R.drawable.ic_warning));
            return false;
        } else if (!Common.isValidEmail(etEmailAddress, this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.invalid_email), getDrawable(R.drawable.ic_warning));
            return false;
        }
        return true;
    }

    private static boolean validateEmail(EditText etEmail, Context context) {
        boolean result = true;
        String emailRegex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        String emailRegex1 = "[^\\s\\\\]+@[^\\s\\\\.]+" +
                "[a-zA-Z0-9\\s./'\\-_@]+";

        if (!etEmail.getText().toString().matches(emailRegex) || !etEmail.getText().toString().matches(emailRegex1)) {
            etEmail.setError(context.getString(R.string.invalid_email));
            result = false;
        }
        return result;
    }

    /**
     * Warning shown when a sub-line add goes past maxSupLineCount; its cancel action does nothing.
     */
    private void showMaxRegistrationDialog() {
        showDialogboxWithListener(activity.getString(R.string.registration_limit), activity.getString(R.string.registration_limit_message), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });
    }
}
