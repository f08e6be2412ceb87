/*
 * Shows the dealer terms text, built from a setting template, and makes the user accept it before
 * moving on to the signature step. onCreate reads the sign-up entity and an optional starter kit
 * from the intent extras. It picks the individual or company template by category, fills its
 * placeholders from the entity and today's date, and renders the result as HTML. Tapping the
 * agreement row toggles the checkbox. The next button forwards both extras to DigitalSignatureAc
 * only when the box is ticked, and otherwise shows a failure dialog.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TermsAndConditionsAc extends BaseActivity {

    @BindView(R.id.btnNextTerm)
    Button btnNext;
    @BindView(R.id.cbTerms)
    CheckBox cbTerms;
    @BindView(R.id.llAgreeTerms)
    LinearLayout llAgreeTerms;
    @BindView(R.id.tvTermsAndCondition)
    TextView tvTermsAndCondition;

    DealerSignUpEntity entity;
    StarterKitEntity starterKit;

    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_terms_condition);
        SetAppToolbarTitle(getString(R.string.terms_condition));
        // Binding must follow setContentView so the annotated views exist before the listener
        // below and getTermsAndCondition use them.
        ButterKnife.bind(this);

        if (getIntent().getSerializableExtra("entity") != null) {
            entity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
            // Any category other than Individual, compared ignoring case, gets the company
            // template.
            if (entity.getCategory().equalsIgnoreCase("Individual")) {
                getTermsAndCondition(EvvoDexDealer.getInstance().getSettingFor("dealer.INDIVIDUAL_TERMS_AND_CONDITIONS"));
            } else {
                getTermsAndCondition(EvvoDexDealer.getInstance().getSettingFor("dealer.COMPANY_TERMS_AND_CONDITIONS"));
            }


        }
        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }

        // The whole row acts as a larger touch target for the checkbox, flipping its state on each
        // click.
        llAgreeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTerms.isChecked()) {
                    cbTerms.setChecked(false);
                } else {
                    cbTerms.setChecked(true);
                }
            }
        });
    }

    @OnClick(R.id.btnNextTerm)
    void openDigitalSignaturePage() {
        if (cbTerms.isChecked()) {
            Intent signature = new Intent(this,DigitalSignatureAc.class);
            signature.putExtra("entity",entity);
            if (starterKit != null) {
                signature.putExtra("starterKit",starterKit);
            }
            startActivity(signature);
        } else {
            openCustomDialog(null, getResources().getString(R.string.failed), getResources().getString(R.string.error_accept_terms), getResources().getDrawable(R.drawable.ic_failed));
        }

    }

    /**
     * When terms is null, a cancelable dialog is shown whose OK button also finishes the activity;
     * cancelling with back only dismisses the dialog and leaves the screen open.
     */
    private void getTermsAndCondition(String terms) {
        if (terms != null) {
            // Replacements run in sequence and each replaces every occurrence of its placeholder.
            // For example, {addressPostcodeState} becomes the address, postcode, city and state
            // joined by single spaces.
            String replacedText = terms.replace("{date}", getDate()).replace("{name}", entity.getName())
                    .replace("{datePlusOneYear}", addOneYear()).replace("{addressPostcodeState}", formatAddress()).replace("{idNumber}", entity.getIdNumber()).replace("{companyName}", entity.getCompanyName());

            // FROM_HTML_MODE_LEGACY needs API 24, so older versions use the single-argument form.
            if(Build.VERSION.SDK_INT >= 24) {
                tvTermsAndCondition.setText(Html.fromHtml(replacedText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvTermsAndCondition.setText(Html.fromHtml(replacedText));
            }

        } else {

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
            alertBuilder.setMessage(getString(R.string.something_went_wrong));
            alertBuilder.setCancelable(true);

            alertBuilder.setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            alertBuilder.show();
        }
    }

    private String getDate() {
        // Locale.ENGLISH keeps month abbreviations in English whatever the device language, so the
        // inserted date always follows the dd MMM yyyy pattern.
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date date = new Date();
        return formatDate.format(date);
    }

    private String addOneYear() {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add moves a leap-day start to the last day of February in the next year rather
        // than overflowing into March.
        calendar.add(Calendar.YEAR, 1);
        return dateFormat.format(calendar.getTime());
    }

    private String formatAddress(){
        return entity.getAddress() + " " + entity.getPostcode() + " " + entity.getCity() + " " + entity.getState();
    }
}
