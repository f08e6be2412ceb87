/*
 * Scans a QR code with the camera and looks up starter kit details for the decoded text. The
 * decode callback switches to the UI thread, calls GeneralAPI.getStarterKitDetails, and on success
 * opens StarterKitAcceptanceActivity with the returned details as an extra. Any failure shows an
 * error dialog whose confirm button closes this screen. The preview starts in onResume and is
 * released in onPause, and tapping the scanner view starts it again.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.StarterKitDetailsResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

public class QRScanningActivity extends BaseActivity {

    /**
     * Created in onCreate, which onResume and onPause rely on having run first.
     */
    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qrscanning);

        Toast.makeText(this, getString(R.string.scan_qr_code), Toast.LENGTH_LONG).show();
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {

            @Override
            public void onDecoded(@NonNull final Result result) {
                // onDecoded may not run on the main thread. runOnUiThread makes the API call, and
                // the dialogs and activity start that follow it, begin on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        GeneralAPI.getStarterKitDetails(QRScanningActivity.this, result.getText(), new GeneralAPI.getStarterKitDetailsCallback() {
                            @Override
                            public void OnSuccessCallback(boolean success, String errorCode, StarterKitDetailsResp starterKitDetails) {
                                if (success) {
                                    Intent intent = new Intent(QRScanningActivity.this, StarterKitAcceptanceActivity.class);
                                    // The receiving activity reads the details under the key
                                    // starterKitDetails.
                                    intent.putExtra("starterKitDetails", starterKitDetails);
                                    startActivity(intent);
                                } else if (errorCode != null) {
                                    showCustomDialogBox(getString(R.string.okay),
                                            getString(R.string.dismiss),
                                            getString(R.string.error),
                                            errorCode.equalsIgnoreCase("api.dealer.code.invalid") ? getString(R.string.api_dealer_code_invalid) : FileUtils.getStringResourceByName(QRScanningActivity.this, errorCode),
                                            getDrawable(R.drawable.ic_failed),
                                            false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    // Confirming an error closes the scanner, so another
                                                    // attempt needs this screen to be opened again.
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                }
                                else {
                                    // A failure that carries no error code is reported as an
                                    // invalid QR code.
                                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                                            getString(R.string.error),
                                            getString(R.string.invalid_qr_code),
                                            getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {

                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                }
                            }
                        });
                    }
                });
            }
        });
        // Tapping the scanner view restarts the preview, for example after a decode, without
        // leaving the screen.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause, and onResume starts the preview again when
        // the screen comes back.
        mCodeScanner.releaseResources();
        super.onPause();
    }


}
