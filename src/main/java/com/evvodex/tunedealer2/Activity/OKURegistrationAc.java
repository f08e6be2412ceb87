/*
 * Collects one or two document photos for an OKU registration step and attaches them to whatever
 * pending request the launching screen names in the "tag" extra. The user then goes on to a
 * purchase summary screen, or the request is posted directly, or it is queued offline. onCreate
 * reads the tag and an optional purchase summary list. Tapping an image opens a chooser that
 * starts either a gallery pick (request codes 10 and 11) or the MySurfaceView camera screen (Type
 * 3 or 4). onActivityResult turns the chosen picture into base64 text in base64Doc1 and
 * base64Doc2, and submit checks and then uses those fields. SIM registration results are tallied
 * in mCounter and failPost and passed to SimRegistrationAc.checkSIMRegistrationCounter.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AddTaskToQueueHelper;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OKURegistrationAc extends BaseActivity {

    /**
     * Request codes for gallery picks. Camera results are recognised by their "Type" extra and the
     * "ImageBuffer" extra instead.
     */
    public static final int PICK_IMAGE_OKU_1 = 10;
    public static final int PICK_IMAGE_OKU_2 = 11;

    /**
     * Holds one of "SIM_REGISTRATION", "POSTPAID_SIM_REG", "PREPAID_TO_POSTPAID" or "PORT_IN". A
     * switch on a null String throws NullPointerException, so the launching intent must supply
     * this extra.
     */
    private String tag;
    private Activity mActivity;
    /**
     * Set only for SIM_REGISTRATION. It is the singleton's own list object, so the OKU setters
     * change the entities held by SimRegistrationSingleton.
     */
    private List<SIMRegistrationEntity> simList;

    private SIMRegistrationEntity mSim;
    private PortInEntity mPortIn;
    /**
     * Each stays null until an image is picked or captured. Submit treats null as a missing image.
     */
    private String base64Doc1, base64Doc2;

    /**
     * Number of SIM posts still awaiting a callback. It starts at simList.size() and goes down by
     * one per callback.
     */
    private int mCounter = 0;
    /**
     * Counts online SIM posts whose callback reported failure. It is reset to 0 on each
     * SIM_REGISTRATION submit that posts directly.
     */
    private int failPost = 0;
    /**
     * Starts empty, and callAPI uses emptiness to choose between posting now and opening the
     * summary screen.
     */
    private List<PurchaseSummaryEntity> purchaseSummaryEntityList = new ArrayList<>();
    private List<InvoiceDetail.SimReg> simRegDetailList = new ArrayList<>();

    @BindView(R.id.ivOkuDocOne)
    ImageView ivOkuDocOne;

    @BindView(R.id.ivOkuDocTwo)
    ImageView ivOkuDocTwo;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.cbokuParent)
    CheckBox cbokuParent;

    @BindView(R.id.llDocTwo)
    LinearLayout llDocTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_oku_registration);
        SetAppToolbarTitle(getString(R.string.oku_title));
        ButterKnife.bind(this);
        mActivity = this;

        tag = getIntent().getStringExtra("tag");

        // The default empty list is replaced only when the extra is present, so the field is never
        // null afterwards.
        if (getIntent().getSerializableExtra("purchaseSummaryList") != null) {
            purchaseSummaryEntityList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");
        }

        switch (tag) {
            case "SIM_REGISTRATION":
                // Every SIM in the batch is expected to be posted, so the count starts at the full
                // list size; for example, 3 SIMs give 3.
                simList = SimRegistrationSingleton.getInstance().simList;
                mCounter = simList.size();
                break;

            case "POSTPAID_SIM_REG":
                break;

            case "PREPAID_TO_POSTPAID":
                break;

            case "PORT_IN":
                mPortIn = (PortInEntity) getIntent().getSerializableExtra("mPortIn");
                break;
        }

        // The second document section is shown only while the parent box is checked. The same box
        // later decides whether doc two is required and attached.
        cbokuParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cbokuParent.isChecked();
                llDocTwo.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
    }


    @OnClick(R.id.btnSubmit)
    void submitSimRegistration() {
        // Doc one is always required. Doc two is required only when the parent box is checked; for
        // example, with the box unchecked and doc two never picked, callAPI still runs.
        if (base64Doc1 == null) {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.missing_image_error), getResources().getDrawable(R.drawable.ic_warning));
        } else if (cbokuParent.isChecked() && base64Doc2 == null) {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.missing_image_error), getResources().getDrawable(R.drawable.ic_warning));
        } else {
            callAPI();
        }
    }

    @OnClick(R.id.ivOkuDocOne)
    void CaptureOKUDocOne() {
        // Gallery results come back as request code 10, and camera results carry Type 3 with
        // position 0.
        chooseOptionsForImage(PICK_IMAGE_OKU_1, 3, 0);
    }

    @OnClick(R.id.ivOkuDocTwo)
    void CaptureOKUDocTwo() {
        // Doc two uses request code 11, camera Type 4 and position 1.
        chooseOptionsForImage(PICK_IMAGE_OKU_2, 4, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch is chosen by request code and non-null data alone.
        if (requestCode == PICK_IMAGE_OKU_1 && data != null) {
            try {
                Uri contentURI = data.getData();
                Bitmap myBitmap;
                // The content stream is closed by try-with-resources once it has been decoded.
                try (InputStream contentStream = getContentResolver().openInputStream(contentURI)) {
                    myBitmap = BitmapFactory.decodeStream(contentStream);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                AssetManager assetManager = getAssets();
                String filename = "watermark.png";
                Bitmap watermark;
                try (InputStream istr = assetManager.open(filename)) {
                    watermark = BitmapFactory.decodeStream(istr);
                }
                // The watermark is scaled to exactly the picked image's size, so the centring
                // offsets below are zero. For example, a 1200x900 photo gives 600-600 and 450-450.
                watermark = Bitmap.createScaledBitmap(watermark,  Math.round(myBitmap.getWidth()),  Math.round(myBitmap.getHeight()), true);
                // If the decoded bitmap reports no config, ARGB_8888 is used for the composite.
                Bitmap result = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), myBitmap.getConfig() != null ? myBitmap.getConfig() : Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tempCanvas.drawBitmap(myBitmap, 0, 0, paint);
                // Centre the watermark over the picked image for the preview
                tempCanvas.drawBitmap(watermark, (float)(myBitmap.getWidth() / 2) - (float)(watermark.getWidth() / 2), (float)(myBitmap.getHeight() / 2) - (float)(watermark.getHeight() / 2), paint);
                result.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                // The preview shows the bitmap composited on screen. The uploaded bytes are built
                // separately below.
                ivOkuDocOne.setImageBitmap(result);
                ivOkuDocOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                // The upload starts from the original picture re-encoded as JPEG at quality 100.
                // FileUtils.AddWatermark then processes it, and the result is base64-encoded.
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                byte[] imageByte = stream2.toByteArray();
                byte[] newimageByte = FileUtils.AddWatermark(mActivity, imageByte);
                base64Doc1 = Base64.encodeBytes(newimageByte);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_OKU_2 && data != null) {
            try {
                Uri contentURI = data.getData();
                Bitmap myBitmap;
                try (InputStream contentStream = getContentResolver().openInputStream(contentURI)) {
                    myBitmap = BitmapFactory.decodeStream(contentStream);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                AssetManager assetManager = getAssets();
                String filename = "watermark.png";
                Bitmap watermark;
                try (InputStream istr = assetManager.open(filename)) {
                    watermark = BitmapFactory.decodeStream(istr);
                }
                watermark = Bitmap.createScaledBitmap(watermark,  Math.round(myBitmap.getWidth()),  Math.round(myBitmap.getHeight()), true);
                Bitmap result = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), myBitmap.getConfig() != null ? myBitmap.getConfig() : Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tempCanvas.drawBitmap(myBitmap, 0, 0, paint);
                tempCanvas.drawBitmap(watermark, (float)(myBitmap.getWidth() / 2) - (float)(watermark.getWidth() / 2), (float)(myBitmap.getHeight() / 2) - (float)(watermark.getHeight() / 2), paint);
                result.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                ivOkuDocTwo.setImageBitmap(result);
                ivOkuDocTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                byte[] imageByte = stream2.toByteArray();
                byte[] newimageByte = FileUtils.AddWatermark(mActivity, imageByte);
                base64Doc2 = Base64.encodeBytes(newimageByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Camera results are handled here, after the gallery check, and only when the result is OK
        // and the data holds an "ImageBuffer".
        if (resultCode == RESULT_OK) {
            if(data.hasExtra("ImageBuffer")) {
                // Camera bytes are shown and encoded as they are, with no watermark step on this
                // path.
                byte[] imageAsBytes = data.getExtras().getByteArray("ImageBuffer");
                Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                // "Type" echoes the captureType that chooseOptionsForImage put into the camera
                // intent.
                int action = data.getExtras().getInt("Type");

                // Camera capture type: 3 for the first document, 4 for the second
                switch(action) {
                    case 3:
                        ivOkuDocOne.setImageBitmap(bmp);
                        ivOkuDocOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        base64Doc1 = Base64.encodeBytes(imageAsBytes);
                        break;

                    case 4:
                        ivOkuDocTwo.setImageBitmap(bmp);
                        ivOkuDocTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        base64Doc2 = Base64.encodeBytes(imageAsBytes);
                        break;
                }
            }
        }
    }

    /**
     * Writes the images into the target entity for the current tag, then chooses the next step. An
     * unrecognised tag does nothing.
     */
    public void callAPI() {
        Intent intent = new Intent(this, PurchaseSummaryAc.class);
        switch (tag) {
            case "SIM_REGISTRATION":
                // Images are attached before branching, so both the summary path and the direct
                // posts carry them.
                addOKUImageForSimRegistration();
                if (!purchaseSummaryEntityList.isEmpty()) {
                    purchaseSummary(tag);
                } else {
                    // Resets the per-submit tallies, so a second submit counts again from the full
                    // list size.
                    simRegDetailList = new ArrayList<>();
                    mCounter = simList.size();
                    failPost = 0;
                    // Connectivity is checked per SIM, so one batch can mix online posts and
                    // offline queue entries. Each callback decrements mCounter.
                    for (SIMRegistrationEntity simReg : simList) {
                        if (hasConnectivity()) {
                            callSimRegistrationAPI(simReg);
                        } else {
                            addOfflineSIMRegistration(simReg);
                        }
                    }
                }
                break;
            case "POSTPAID_SIM_REG":
                // Postpaid SIM registration always goes to the summary screen and forwards the
                // list passed in.
                addOKUImageForPostpaidSimReg();
                intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PostpaidSimReg);
                intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryEntityList);
                startActivity(intent);
                break;
            case "PREPAID_TO_POSTPAID":
                // Prepaid-to-postpaid opens the summary screen without a purchaseSummaryList
                // extra.
                addOKUImageForPrepaidToPostpaid();
                intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PrepaidToPostpaid);
                startActivity(intent);
                break;
            case "PORT_IN":
                // Attaches the images and publishes mPortIn to PortInSingleton before either path
                // runs.
                addOKUImageForPortIn();
                if (!purchaseSummaryEntityList.isEmpty()) {
                    purchaseSummary(tag);
                } else {
                    if (hasConnectivity()) {
                        // Online port-ins are posted through PortInAc's static helper, with this
                        // activity as context.
                        PortInAc.postPortInAPI(this, mPortIn);
                    } else {
                        // Offline port-ins are queued, labelled with the SIM number of the first
                        // entry in getPortIns().
                        AddTaskToQueueHelper queueHelper = new AddTaskToQueueHelper(
                                this,
                                this,
                                ParameterHelper.getParameterForPortIn(this, mPortIn, EvvoDexDealer.getInstance().getUsername(this), null),
                                mPortIn.getPortIns().get(0).getSimNumber(),
                                2,
                                new AddTaskToQueueHelper.AsyncResponse() {
                                    @Override
                                    public void processFinish(boolean success, List<String> details) {
                                        // A successful queue shows a notification and a dialog
                                        // that leads to AccountAc.
                                        if (success) {
                                            setupNotification(details, OKURegistrationAc.this);
                                            CustomDialogBox customDialogBox = new CustomDialogBox(OKURegistrationAc.this, CustomDialogBox.Tag.CONGRATULATIONS);
                                            Intent mainActivity = new Intent(OKURegistrationAc.this, AccountAc.class);
                                            customDialogBox.createCustomDialog(mainActivity, OKURegistrationAc.this.getString(R.string.pending_submission),
                                                    OKURegistrationAc.this.getString(R.string.port_in_offline),
                                                    OKURegistrationAc.this.getResources().getDrawable(R.drawable.ic_successful));
                                            // The layout is applied after show() so the dialog
                                            // fills the screen width.
                                            Window window = customDialogBox.getWindow();
                                            customDialogBox.show();
                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        } else {
                                            // A failed queue also leads to AccountAc, through a
                                            // failure dialog.
                                            CustomDialogBox customDialogBox = new CustomDialogBox(OKURegistrationAc.this, CustomDialogBox.Tag.FAILED);
                                            Intent mainActivity = new Intent(OKURegistrationAc.this, AccountAc.class);
                                            customDialogBox.createCustomDialog(mainActivity, OKURegistrationAc.this.getString(R.string.failed),
                                                    OKURegistrationAc.this.getString(R.string.something_went_wrong),
                                                    OKURegistrationAc.this.getResources().getDrawable(R.drawable.ic_failed));
                                            Window window = customDialogBox.getWindow();
                                            customDialogBox.show();
                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                    }
                                });
                        // Runs asynchronously, so callAPI returns before processFinish is called.
                        queueHelper.execute();
                    }
                }
                break;
        }
    }

    /**
     * Called only for SIM_REGISTRATION and PORT_IN; any tag other than "PORT_IN" maps to SimReg,
     * and a postpaid port-in to its own summary.
     */
    private void purchaseSummary(String tag) {
        Intent intent = new Intent(this, PurchaseSummaryAc.class);
        // Example: tag "PORT_IN" with PostpaidPrepaidDialog.isPostpaid true gives PostpaidPortIn,
        // with it false gives PortIn, and "SIM_REGISTRATION" gives SimReg.
        intent.putExtra("purchaseSummaryType", tag.equals("PORT_IN") ? (PostpaidPrepaidDialog.isPostpaid ? PurchaseSummaryAc.PurchaseSummaryType.PostpaidPortIn : PurchaseSummaryAc.PurchaseSummaryType.PortIn) : PurchaseSummaryAc.PurchaseSummaryType.SimReg);
        intent.putExtra("purchaseSummaryList", (Serializable) purchaseSummaryEntityList);
        startActivity(intent);
    }

    /**
     * Offers gallery or camera. requestCode goes to the gallery pick, and captureType and
     * selectedPosition go to the camera screen.
     */
    public void chooseOptionsForImage(int requestCode, int captureType, int selectedPosition) {
        final String[] options = getResources().getStringArray(R.array.image_options);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The dialog can't be dismissed by tapping outside it, so the user must choose an option
        // or press cancel.
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.select_options));
        dialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Options are matched by their display text. Any entry other than the gallery
                // string opens the camera.
                if (options[which].equals(getString(R.string.gallery))) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, requestCode);
                } else {
                    Intent intent = new Intent(OKURegistrationAc.this, MySurfaceView.class);
                    intent.putExtra("Type", captureType);
                    intent.putExtra("Position", selectedPosition);
                    // The camera screen is started through BaseActivity's delayed launcher instead
                    // of startActivityForResult.
                    startCameraActivityWithDelay(intent);
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts one SIM registration. Its callback updates the shared tallies and passes the batch
     * state to SimRegistrationAc.
     */
    private void callSimRegistrationAPI(final SIMRegistrationEntity simReg) {
        SimRegistrationAPI.postSimRegistrationAPI(this,
                ParameterHelper.getParameterForSIMReg(this, simReg, EvvoDexDealer.getInstance().getUsername(this), null), new SimRegistrationAPI.SimRegistrationAPIHelperCallback() {
            @Override
            public void SimRegistrationSuccessCallback(boolean success, String message, InvoiceDetail.SimReg simRegDetail) {
                if (!success) {
                    failPost = failPost + 1;
                }
                // The guard keeps the counter from going below zero.
                if(mCounter > 0){
                    mCounter = mCounter - 1;
                }

                // Example: with 3 SIMs where the second fails, the last callback passes mCounter
                // 0, failPost 1 and total 3.
                SimRegistrationAc.populateSimRegDetail(simReg, simRegDetail);
                SimRegistrationAc.checkSIMRegistrationCounter(OKURegistrationAc.this, false, success, message, simRegDetail, simRegDetailList, mCounter, failPost, simList.size());
            }
        });
    }

    /**
     * Queues one SIM offline, labelled with the resource prefix plus the SIM's last 8 digits.
     */
    private void addOfflineSIMRegistration(SIMRegistrationEntity simReg) {
        AddTaskToQueueHelper addTaskToQueueHelper = new AddTaskToQueueHelper(this, this, ParameterHelper.getParameterForSIMReg(this, simReg, EvvoDexDealer.getInstance().getUsername(this), null), OKURegistrationAc.this.getResources().getString(R.string.simreg_text_first_8_digit) + simReg.getLast8Digit(), 1, new AddTaskToQueueHelper.AsyncResponse() {
            @Override
            public void processFinish(boolean success, List<String> details) {
                if (success) {
                    setupNotification(details, OKURegistrationAc.this);
                }
                // This decrement has no zero guard, unlike the online callback.
                mCounter = mCounter - 1;
                // Offline results pass no message, detail or detail list and report zero failures.
                SimRegistrationAc.checkSIMRegistrationCounter(OKURegistrationAc.this, true, success, null, null, null, mCounter, 0, simList.size());
            }
        });
        addTaskToQueueHelper.execute();
    }

    private void addOKUImageForSimRegistration() {
        // Every SIM gets doc one and the OKU flag. Doc two is set only when the parent box is
        // checked; otherwise any existing image two is left as it was.
        for (int i = 0; i < simList.size(); i++) {
            simList.get(i).setOkuImageOne(base64Doc1);
            simList.get(i).setOKU(true);
            if (cbokuParent.isChecked()) {
                simList.get(i).setOkuImageTwo(base64Doc2);
            }
        }
    }

    private void addOKUImageForPortIn(){
        // No OKU flag is set on the port-in entity here; only the images are attached. The
        // summary path posts the singleton's entity, so it takes this copy.
        mPortIn.setOkuImageOne(base64Doc1);
        if (cbokuParent.isChecked()) {
            mPortIn.setOkuImageTwo(base64Doc2);
        }
        // Publishes the updated entity so later screens that read PortInSingleton see the images.
        PortInSingleton.getInstance().setPortInEntity(mPortIn);
    }

    private void addOKUImageForPrepaidToPostpaid() {
        // Changes the switch entity held by PrepaidToPostpaidSingleton, which the summary screen
        // opened next can read.
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setOkuImageOne(base64Doc1);
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setOku(true);
        if (cbokuParent.isChecked()) {
            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setOkuImageTwo(base64Doc2);
        }
    }

    private void addOKUImageForPostpaidSimReg() {
        // Sets the OKU flag and the images directly on the postpaid singleton's registration
        // entity.
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setOKU(true);
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setOkuImageOne(base64Doc1);
        if (cbokuParent.isChecked()) {
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setOkuImageTwo(base64Doc2);
        }
    }

}
