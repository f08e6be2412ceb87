/*
 * Shows the postpaid e-contract terms, collects the customer's acceptance and a drawn signature,
 * and then hands the flow to dealer password entry. onCreate loads the terms from a dealer setting
 * and wires every view listener. The signature pad's listener keeps the isSign flag up to date,
 * and the next button reads it. On next, the signature is encoded and written into whichever
 * registration singleton the intent's tag selects. The purchase summary extras and the tag are
 * then forwarded to EnterDealerPasswordAc, and no finish() is called here.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.R;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

public class EContractAc extends BaseActivity {
    /**
     * Copied once from the "tag" extra. It picks the singleton that receives the encoded
     * signature.
     */
    String tag;
    @BindView(R.id.ivReadAllArrow)
    ImageView ivReadAllArrow;
    @BindView(R.id.btnNextTerm)
    Button btnNextTerm;
    @BindView(R.id.llAgreeTerms)
    LinearLayout llAgreeTerms;
    @BindView(R.id.cbTerms)
    CheckBox cbTerms;
    @BindView(R.id.llReadAll)
    LinearLayout llReadAll;
    /**
     * Starts false, so the first tap on llReadAll expands the terms.
     */
    boolean showingFullText;
    @BindView(R.id.tvReadAll)
    TextView tvReadAll;
    @BindView(R.id.tvTermsAndCondition)
    TextView tvTermsAndCondition;
    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;
    @BindView(R.id.tvClear)
    TextView tvClear;

    List<PurchaseSummaryEntity> mPurchaseSummaryList;
    PurchaseSummaryEntity mPurchaseSummary;

    /**
     * Tracks whether the pad holds a signature. onSigned sets it, onClear resets it, and the next
     * button checks it before exporting.
     */
    boolean isSign = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_e_contract);
        ButterKnife.bind(EContractAc.this);
        SetAppToolbarTitle(getString(R.string.e_contract));

        // The terms arrive as HTML from the dealer settings. If the setting is missing,
        // getTermsAndCondition shows a dialog whose okay button closes this screen.
        getTermsAndCondition(EvvoDexDealer.getInstance().getSettingFor("dealer.postpaid_econtract"));

        if(getIntent().getStringExtra("tag") != null)
        tag = getIntent().getStringExtra("tag");

        // Tapping anywhere on the agreement row flips the checkbox, so both the row and the box
        // toggle acceptance.
        llAgreeTerms.setOnClickListener(view -> {
            cbTerms.setChecked(!cbTerms.isChecked());
        });

        llReadAll.setOnClickListener(view -> {
            showingFullText = !showingFullText;

            if (showingFullText) {
                ivReadAllArrow.setImageDrawable(EContractAc.this.getResources().getDrawable(R.drawable.ic_arrow_up));
                tvReadAll.setText(EContractAc.this.getString(R.string.read_less));
                tvTermsAndCondition.setMaxLines(Integer.MAX_VALUE);
            } else {
                ivReadAllArrow.setImageDrawable(EContractAc.this.getResources().getDrawable(R.drawable.ic_arrow_down));
                tvReadAll.setText(EContractAc.this.getString(R.string.read_all));
                // Collapsed text is capped at 20 lines, while the expanded state uses
                // Integer.MAX_VALUE to lift the cap.
                tvTermsAndCondition.setMaxLines(20);
            }

        });

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isSign = true;
            }

            @Override
            public void onClear() {
                isSign = false;
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signaturePad.clear();
            }
        });
        btnNextTerm.setOnClickListener(view -> {
            // The checks run in order, terms first and then signature. Each failure shows a
            // warning dialog and returns before anything is stored.
            if (!cbTerms.isChecked()){
                openCustomDialog(null, getResources().getString(R.string.attention),
                        getResources().getString(R.string.error_accept_terms), getResources().getDrawable(R.drawable.ic_warning));
                return;
            }

            if (!isSign){
                openCustomDialog(null, getResources().getString(R.string.attention),
                        getResources().getString(R.string.error_no_signature), getResources().getDrawable(R.drawable.ic_warning));
                return;
            }

            if (cbTerms.isChecked() && isSign) {

                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap signature = signaturePad.getSignatureBitmap();
                    // The bitmap is stretched to exactly 600x400 whatever the pad's aspect ratio,
                    // then JPEG-compressed at quality 50, which shrinks the Base64 payload.
                    Bitmap newSignature = Bitmap.createScaledBitmap(signature, 600, 400, true);
                    newSignature.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);

                    // A null tag throws here and is caught below, so an error is shown and this
                    // screen stays open. A tag matching neither case stores nothing.
                    switch (tag) {
                        case "POSTPAID_SIM_REG":
                            // Base64.DEFAULT wraps its output with line breaks. Each case stores
                            // the same encoded bytes in a different singleton entity.
                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setEcontractSignatureBase64(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                            break;
                        case "PREPAID_TO_POSTPAID":
                            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setEcontractSignatureBase64(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                            break;
                        case "PORT_IN":
                            PortInSingleton.getInstance().getPortInEntity().setEcontractSignatureBase64(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openCustomDialog(null, getResources().getString(R.string.attention),
                            getResources().getString(R.string.something_went_wrong), getResources().getDrawable(R.drawable.ic_warning));
                    return;
                }

                // A single summary takes precedence: the list extra is read only when
                // "purchaseSummary" is absent, and only one of the two is forwarded.
                if (getIntent().getSerializableExtra("purchaseSummary") != null)
                    mPurchaseSummary = (PurchaseSummaryEntity) getIntent().getSerializableExtra("purchaseSummary");
                else if (getIntent().getSerializableExtra("purchaseSummaryList") != null)
                    mPurchaseSummaryList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");

                Intent intent = new Intent(EContractAc.this, EnterDealerPasswordAc.class);
                if (mPurchaseSummary != null) {
                    intent.putExtra("purchaseSummary", mPurchaseSummary);
                } else if (mPurchaseSummaryList != null) {
                    intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);
                }

                // The tag is forwarded from the intent rather than from the field, so the next
                // screen sees the same raw extra.
                if (getIntent().getStringExtra("tag") != null)
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });
    }

    /**
     * Renders the HTML terms into tvTermsAndCondition. API 24 and later use FROM_HTML_MODE_LEGACY;
     * older versions use the one-argument fromHtml.
     */
    private void getTermsAndCondition(String term) {
        if (term != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTermsAndCondition.setText(Html.fromHtml(term, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvTermsAndCondition.setText(Html.fromHtml(term));
            }
        }else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            alertDialogBuilder.setMessage(getString(R.string.something_went_wrong));
            // Because the dialog is cancelable, cancelling it closes only the dialog. Only the
            // okay button also calls finish().
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(getString(R.string.okay), (dialog, id) -> {
                dialog.dismiss();
                finish();
            });

            alertDialogBuilder.show();
        }
    }



}
