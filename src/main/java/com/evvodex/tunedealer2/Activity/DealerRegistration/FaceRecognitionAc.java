/*
 * Collects a face scan for a dealer sign-up and turns its result into a pass or fail on the
 * sign-up record. The sign-up entity and an optional starter kit are read from the launching
 * intent. A button tap starts a liveness scan that compares the live face with the entity's first
 * photo. The scan's face image, a pass flag and both scores are then posted to an image-validation
 * service. The service's verdict, confidence and validate id are written back into the entity, and
 * a dialog either forwards the entity and starter kit to the terms-and-conditions screen or starts
 * the scan again.
 */
package com.evvodex.tunedealer2.Activity.DealerRegistration;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.talbefen.konnectedscansdk.ActionListenerCallback;
import com.talbefen.konnectedscansdk.KonnectedScanSDK;
import com.talbefen.konnectedscansdk.entity.EkycResult;
import com.evvodex.tunedealer2.Activity.TermsAndConditionsAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.ImageValidateResp;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;

public class FaceRecognitionAc extends BaseActivity {

    Button btnNext;
    /**
     * Sign-up record passed between registration screens; it is read to start the scan and build
     * the request, updated with the validation result, and then forwarded.
     */
    DealerSignUpEntity entity;
    /**
     * Optional; it is forwarded to the next screen only when the intent carried it.
     */
    StarterKitEntity starterKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_face_recognition);
        SetAppToolbarTitle(getString(R.string.face_recognition));
        btnNext = findViewById(R.id.btnNext);

        // Both extras are optional, and a missing key leaves the matching field null.
        if (getIntent().getSerializableExtra("entity") != null) {
            entity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
        }
        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }

        // An exception while starting the scan is printed and swallowed, so a failed tap leaves
        // the screen as it was.
        btnNext.setOnClickListener(view -> {
            try {
                startKonnectedScan();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Starts the scan only when the entity has at least one photo; with a null or empty list the
     * call does nothing. The first photo is the reference face, and "still" is passed as the scan
     * mode string.
     */
    private void startKonnectedScan() {
        if (entity.getPhotos() != null && !entity.getPhotos().isEmpty()) {
            KonnectedScanSDK.startLivenessScan(FaceRecognitionAc.this, entity.getPhotos().get(0), "still",  new ActionListenerCallback() {
                @Override
                public void onActionSuccess(Object data) {
                    if (data instanceof EkycResult) {
                        EkycResult ekycResult = (EkycResult) data;
                        // Both limits must hold: matching confidence 80.0 with liveness 89.9 gives
                        // false because 89.9 < 90.0. The flag is only sent along as isLive and
                        // does not stop the request.
                        boolean onBoardStatus = ekycResult.getMatchingResult().getData().getConfidence() >= 75.758 && ekycResult.getLivenessResult().getData().getLivenessScore() >= 90.0;

                        // Both scores are sent as their toString forms, not as numbers.
                        String faceBase64 = ekycResult.getLivenessResult().getData().getFaceImageBase64();
                        String livenessScore = ekycResult.getLivenessResult().getData().getLivenessScore().toString();
                        String livenessConfidence = ekycResult.getMatchingResult().getData().getConfidence().toString();
                        faceValidation(faceBase64, onBoardStatus, livenessScore, livenessConfidence);
                    } else {
                        // The SDK callback may not run on the main thread, so the dialog is posted
                        // with runOnUiThread. A payload that is not an EkycResult is reported like
                        // a failure, and both buttons only dismiss.
                        FaceRecognitionAc.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCustomDialogBox(getString(R.string.retry), getString(R.string.okay), getString(R.string.attention), getString(R.string.liveness_api_fail), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onActionFailure(Exception ex) {
                    FaceRecognitionAc.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same dialog as the non-EkycResult case, with the exception text
                            // added under the message.
                            showCustomDialogBox(getString(R.string.retry), getString(R.string.okay), getString(R.string.attention), getString(R.string.liveness_api_fail) + "\n"  + ex.toString(), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onActionCanceled() {
                }
            });
        }
    }

    /**
     * Builds request parameters from the entity plus the scan values and posts them. The arguments
     * are kept so a retry can send the same data again without a new scan.
     */
    private void faceValidation(String faceBase64, boolean isLive, String livenessScore, String livenessConfidence) {
        GeneralAPI.postImageValidate(FaceRecognitionAc.this, ParameterHelper.getParameterImageValidate(entity, faceBase64, isLive, livenessScore,livenessConfidence), new GeneralAPI.postImageValidateCallback() {
            @Override
            public void OnSuccessCallback(ImageValidateResp data) {
                try {
                    boolean isValid = data.isValid();
                    // Truncated to int only for the dialog title, so 87.9 shows as 87; the entity
                    // keeps the full value.
                    int confidence = (int) data.getConfidence();

                    String title = isValid ? String.format(getString(R.string.face_recognition_success_title), confidence) : String.format(getString(R.string.face_recognition_fail_title), confidence);
                    String description = isValid ? getString(R.string.face_recognition_success_desc) : getString(R.string.face_recognition_fail_desc);
                    String buttonText = isValid ? getString(R.string.next) : getString(R.string.okay);
                    Drawable icon = isValid ? getDrawable(R.drawable.ic_successful) : getDrawable(R.drawable.ic_failed);
                    // The entity is updated before the dialog appears, so the next screen always
                    // receives this verdict.
                    entity.setConfidence(data.getConfidence());
                    entity.setValid(isValid);
                    entity.setValidateId(data.getValidateId());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The confirm button reads Next on success and Okay on failure. The
                            // other button is labelled Retry.
                            showCustomDialogBox(buttonText, getString(R.string.retry), title, description, icon, !isValid, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // Confirm opens the terms screen whatever isValid is, carrying
                                    // the updated entity.
                                    Intent goToNext = new Intent(FaceRecognitionAc.this, TermsAndConditionsAc.class);
                                    goToNext.putExtra("entity", entity);
                                    if (starterKit != null) {
                                        goToNext.putExtra("starterKit", starterKit);
                                    }
                                    startActivity(goToNext);
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    // Retry starts a fresh scan and then dismisses this dialog.
                                    startKonnectedScan();
                                    dialog.dismiss();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailCallback(String fail) {
                // On a service failure, the confirm button (Retry) sends the same image and scores
                // again by calling this method recursively.
                showCustomDialogBox(getString(R.string.retry), getString(R.string.submit),
                        getString(R.string.failed), getString(R.string.liveness_api_fail) + "\n\n" + fail, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                faceValidation(faceBase64, isLive, livenessScore, livenessConfidence);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
            }
        });
    }
}
