/*
 * Collects a cash-out amount for the bank account stored in the user's profile. onCreate reads a
 * ProfileEntity and bank code from the intent, shows the bank fields and fills bankDetail. Tapping
 * submit runs callAPI, which checks the typed amount for being positive, within settings-based
 * maximum and minimum limits, and free of a non-zero fraction. It then either shows an error in
 * alertMax or opens PurchaseSummaryAc with the amount and bankDetail. The help menu item opens a
 * dialog with the cash-out description and note.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.BankEntity;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountAc extends BaseActivity {

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.alertMax)
    TextView alertMax;

    @BindView(R.id.tvBankAccHolderName)
    TextView tvBankAccHolderName;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankAccNumber)
    TextView tvBankAccNumber;
    @BindView(R.id.cvAmount)
    CardView cvAmount;

    /**
     * Filled from the profile by populateBankInformation and sent as the cashOut extra; stays a
     * bare Bank with no code when either intent extra is absent.
     */
    BankEntity.Bank bankDetail;
    /**
     * Replaced by the profile from the intent when present, otherwise left empty.
     */
    ProfileEntity userProfile = new ProfileEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_amount);

        SetAppToolbarTitle(getString(R.string.cashout_transfer_to_bank));
        // Must follow setContentView so the bound ids are found in the inflated layout.
        ButterKnife.bind(this);

        bankDetail = new BankEntity.Bank();
        // requireNonNull throws when the intent carries no extras at all; the profile and bank
        // code must both be present, or the bank views and bankDetail stay unfilled.
        if (Objects.requireNonNull(getIntent().getExtras()).get("profileObject") != null
                && Objects.requireNonNull(getIntent().getExtras()).get("bankCode") != null) {
            userProfile = (ProfileEntity) getIntent().getSerializableExtra("profileObject");
            bankDetail.setBankCode(this.getIntent().getStringExtra("bankCode"));
            populateBankInformation();
        }


    }

    @OnClick(R.id.btnSubmit)
    void callAPI() {
        // The && means validateAmount runs only when FileUtils.isEmpty returns false.
        if (!FileUtils.isEmpty(etAmount, this) && validateAmount()) {
            // Reached only after validateAmount has rejected a lone "." or "..", which parseDouble
            // cannot read.
            double reqAmt = Double.parseDouble(etAmount.getText().toString());
            double minLimit = 0;
            double maxLimit = 0;
            // A missing or non-numeric setting leaves its limit at 0; with maxLimit at 0 every
            // positive amount gets the maximum error.
            try {
                String stringMinEwallet = EvvoDexDealer.getInstance().getSettingFor("dealer.ewallet_withdrawal_minimum_limit");
                String stringMaxEwallet = EvvoDexDealer.getInstance().getSettingFor("dealer.ewallet_withdrawal_maximum_limit");
                minLimit = Double.parseDouble(stringMinEwallet);
                maxLimit = Double.parseDouble(stringMaxEwallet);
            } catch (Exception e) {
                e.printStackTrace();
            }
                    // Checks run in the order zero, maximum, minimum, and only the first failing
                    // one is shown. With limits 10 and 500: 0 shows zero_amount, 600 shows
                    // max_cashout, 5 shows min_cashout, 50 continues.
                    if (reqAmt > 0) {
                        if (reqAmt <= maxLimit) {
                            if (reqAmt >= minLimit) {
                                // Splits on a literal dot. "50.00" gives two parts and "00" parses
                                // to 0, so it passes. "50.5" has fraction 5 and shows
                                // error_decimal. "50" or "50." give one part, since trailing empty
                                // strings are dropped, and go straight on.
                                String[] numberSplit = etAmount.getText().toString().split("\\.");
                                if (numberSplit.length == 2) {
                                    if (Double.parseDouble(numberSplit[1]) <= 0) {// .00 or .0
                                        // Hides any earlier error before moving to the summary
                                        // screen.
                                        alertMax.setVisibility(View.GONE);
                                        Intent intent = new Intent(AmountAc.this, PurchaseSummaryAc.class);
                                        intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.CashOut);
                                        intent.putExtra("amount", reqAmt);
                                        intent.putExtra("cashOut", bankDetail);
                                        startActivity(intent);
                                    } else {
                                        alertMax.setText(getString(R.string.error_decimal));
                                        alertMax.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Whole amounts with no fractional part take the same path as
                                    // "50.00" above.
                                    alertMax.setVisibility(View.GONE);
                                    Intent intent = new Intent(AmountAc.this, PurchaseSummaryAc.class);
                                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.CashOut);
                                    intent.putExtra("amount", reqAmt);
                                    intent.putExtra("cashOut", bankDetail);
                                    startActivity(intent);
                                }

                            } else {
                                // The limit is formatted into the message with String.format, so
                                // the resource must hold a matching placeholder.
                                alertMax.setText(String.format(getString(R.string.min_cashout), minLimit));
                                alertMax.setVisibility(View.VISIBLE);
                            }

                        } else {
                            alertMax.setText(String.format(getString(R.string.max_cashout), maxLimit));
                            alertMax.setVisibility(View.VISIBLE);
                        }
                    } else {
                        alertMax.setText(getString(R.string.zero_amount));
                        alertMax.setVisibility(View.VISIBLE);
                    }


        } else {
            // Red border flags the amount card when either the empty check or validateAmount
            // fails.
            cvAmount.setBackground(getResources().getDrawable(R.drawable.rounded_red_border_white_background_more_rounded));
        }
    }

    private boolean validateAmount() {
        // matches() needs the whole trimmed text to fit, so only "." and ".." are rejected, while
        // "1.5" or ".5" pass.
        String regexp = "^[.]{1,2}";
        Pattern pattern = Pattern.compile(regexp);
        Matcher matcher = pattern.matcher(etAmount.getText().toString().trim());
        boolean isValid;
        if (matcher.matches()) {
            // Shows an inline error on the field, in addition to the red card border that callAPI
            // sets.
            etAmount.setError(getString(R.string.invalid_amount));
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }


    private void populateBankInformation() {
        // Each TextView is set only for a non-empty value and keeps its layout text otherwise,
        // while bankDetail below copies all five values as they are.
        if (!isNullOrEmpty(userProfile.getBankName())) {
            tvBankName.setText(userProfile.getBankName());
        }

        if (!isNullOrEmpty(userProfile.getBankAcct())) {
            tvBankAccNumber.setText(userProfile.getBankAcct());
        }

        if (!isNullOrEmpty(userProfile.getBankAcctName())) {
            tvBankAccHolderName.setText(userProfile.getBankAcctName());
        }

        bankDetail.setBankAccNumber(userProfile.getBankAcct());
        bankDetail.setBankName(userProfile.getBankName());
        bankDetail.setBankHolderName(userProfile.getBankAcctName());
        bankDetail.setEmail(userProfile.getEmail());
        bankDetail.setBusinessRegistationNo(userProfile.getCompanyRegNo());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the fortune_wheel menu, whose menu_help item opens the instructions.
        getMenuInflater().inflate(R.menu.fortune_wheel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            // Description and note are joined into one string, rendered as HTML in the dialog.
            showInstructionDialog(getString(R.string.cash_out_description).concat(getString(R.string.cash_out_note)));
        }
        return super.onOptionsItemSelected(item);
    }


    public void showInstructionDialog(String amountDescription) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_fourtune_wheel_instruction).setCancelable(true).create();

        // show() must come first, because the dialog's views are created then and findViewById
        // before it finds nothing.
        alertDialog.show();
        Button btnWFGotit = alertDialog.findViewById(R.id.btn_wf_gotit);
        WebView wvInstructionGuide = alertDialog.findViewById(R.id.wv_fortune_wheel);

        TextView tvInstruction = alertDialog.findViewById(R.id.tvInstruction);
        TextView tvAmountDescription = alertDialog.findViewById(R.id.tvAmountDescription);
        tvInstruction.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/GothamRnd-Bold.otf"), Typeface.BOLD);

        tvAmountDescription.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/GothamRnd-Book.otf"));
        tvAmountDescription.setTextSize(16);
        tvAmountDescription.setVisibility(View.VISIBLE);
        // The layout's web view is hidden so only the text description shows.
        wvInstructionGuide.setVisibility(View.GONE);

        // Html.fromHtml turns markup in the string resources into styled text.
        tvAmountDescription.setText(Html.fromHtml(amountDescription));

        btnWFGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

}
