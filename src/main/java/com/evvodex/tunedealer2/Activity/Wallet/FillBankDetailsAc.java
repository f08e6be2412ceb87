/*
 * Collects a bank account's details for either an individual or a company and returns them to the
 * caller as a BankEntity.Bank under the extra "BankDetails". The bank name and code come back from
 * BankListAc through startActivityForResult and are stored in the shared bank field. The typed
 * fields are copied into bank only when Next passes checkFields. Switching the radio choice runs
 * validateView, which swaps the visible identity field and clears the inputs. The result is
 * delivered with the custom code 5599 rather than RESULT_OK.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.BankEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

public class FillBankDetailsAc extends BaseActivity {

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.rlBanks)
    RelativeLayout rlBankType;
    @BindView(R.id.tvBanks)
    TextView tvBanks;
    @BindView(R.id.etBankAccNumber)
    EditText etBankAccNumber;
    @BindView(R.id.etBankAccHolder)
    EditText etBankAccHolder;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etBusinessRegistrationNo)
    EditText etBusinessRegistrationNo;
    @BindView(R.id.etIcPassport)
    EditText etIcPassport;
    @BindView(R.id.rbIndividual)
    RadioButton rbIndividual;
    @BindView(R.id.rbCompany)
    RadioButton rbCompany;
    @BindView(R.id.llICPassport)
    LinearLayout llICPassport;
    @BindView(R.id.llBusinessReg)
    LinearLayout llBusinessReg;
    @BindView(R.id.tvBankHolderName)
    TextView tvBankHolderName;
    @BindView(R.id.tvSelectOptionDesc)
    TextView tvSelectOptionDesc;

    /**
     * Sent with the BankListAc request; onActivityResult only accepts data carrying this code.
     */
    private final int SELECT_BANK_REQUEST_CODE = 5530;
    /**
     * Passed to setResult on a successful Next, so whoever started this screen receives 5599
     * instead of RESULT_OK.
     */
    private final int SELECT_BANK_RESULT_CODE = 5599;
    /**
     * Created once in onCreate and filled in two stages: bank name and code from BankListAc, then
     * the typed fields on Next.
     */
    private BankEntity.Bank bank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fill_bank_details);
        SetAppToolbarTitle(getString(R.string.bank_details));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        bank = new BankEntity.Bank();
        // Starts in individual mode, matching the individual branch of validateView but without
        // that method's clearing of the inputs.
        rbIndividual.setChecked(true);
        tvSelectOptionDesc.setText(String.format(getString(R.string.registration_type), getString(R.string.individual).toUpperCase()));
        llICPassport.setVisibility(View.VISIBLE);
        llBusinessReg.setVisibility(View.GONE);
    }

    /**
     * A radio click has already changed the checked state when this runs, so validateView sees the
     * new choice. Clicking the option that is already selected still clears all inputs.
     */
    @OnClick(R.id.rbIndividual)
    void chooseICPassport(){
        validateView();
    }
    @OnClick(R.id.rbCompany)
    void chooseBusinessNo(){ validateView(); }
    @OnClick(R.id.rlBanks)
    void chooseBanks(){
        startActivityForResult(new Intent(this, BankListAc.class), SELECT_BANK_REQUEST_CODE);
    }
    @OnClick(R.id.btnNext)
    void addChoiceBanks(){
        // Only the IC/passport or registration number of the selected type is copied; the hidden
        // one is sent empty.
        if(checkFields()) {
            bank.setBankAccNumber(etBankAccNumber.getText().toString());
            bank.setBankHolderName(etBankAccHolder.getText().toString());
            bank.setBusinessRegistationNo(rbCompany.isChecked() ? etBusinessRegistrationNo.getText().toString() : "");
            bank.setEmail(etEmail.getText().toString());
            bank.setIcPassport(rbIndividual.isChecked() ? etIcPassport.getText().toString() : "");
            Intent intent = new Intent();
            intent.putExtra("BankDetails", bank);
            // Only this path sets a result; leaving with Back sends none.
            setResult(SELECT_BANK_RESULT_CODE, intent);
            finish();
        }else{
            openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.incomplete_form), null, false);
        }
    }

    // get selected bank
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Data is accepted whatever the resultCode is. Missing extras give a null bank name, which
        // checkFields later rejects.
        if (requestCode == SELECT_BANK_REQUEST_CODE && data != null) {

            bank.setBankName(data.getStringExtra("bankName"));
            bank.setBankCode(data.getStringExtra("bankCode"));
            tvBanks.setText(bank.getBankName());
        }
    }
    /**
     * Runs every check instead of stopping at the first failure, and returns true only if all of
     * them pass.
     */
    private boolean checkFields(){

        boolean isValid = true;
        // Both checks are needed: validateView clears tvBanks but leaves the name in bank, so
        // after switching type the user must pick a bank again.
        if(bank.getBankName() == null || tvBanks.getText().toString().isEmpty())
            isValid = false;
        if(FileUtils.isEmpty(etBankAccHolder, this))
            isValid = false;
        if(FileUtils.isEmpty(etBankAccNumber, this))
            isValid = false;
        // isShown is true only when the layout and all its ancestors are visible, so only the
        // identity field of the selected type is required.
        if(llBusinessReg.isShown() && FileUtils.isEmpty(etBusinessRegistrationNo, this))
            isValid = false;
        if(llICPassport.isShown() && FileUtils.isEmpty(etIcPassport, this))
            isValid = false;
         // Email must be non-empty and also pass Common.isValidEmail.
         if(FileUtils.isEmpty(etEmail, this) || !Common.isValidEmail(etEmail, this))
             isValid = false;
        return isValid;
    }
    private void validateView(){
        if(rbIndividual.isChecked()){
            llICPassport.setVisibility(View.VISIBLE);
            // Clears the newly shown identity field so text from an earlier switch does not
            // reappear. The hidden field keeps its text, but addChoiceBanks sends it as empty.
            etIcPassport.setText("");
            llBusinessReg.setVisibility(View.GONE);
            tvBankHolderName.setText(R.string.bank_acc_holder_name);
            etBankAccHolder.setHint(R.string.bank_acc_holder_individual_hint);
            etEmail.setHint(R.string.individual_email_hint);
            tvSelectOptionDesc.setText(String.format(getString(R.string.registration_type), getString(R.string.individual).toUpperCase()));
        }else{
            llICPassport.setVisibility(View.GONE);
            etBusinessRegistrationNo.setText("");
            llBusinessReg.setVisibility(View.VISIBLE);
            tvBankHolderName.setText(R.string.bank_acc_holder_company_name);
            etBankAccHolder.setHint(R.string.bank_acc_holder_company_hint);
            etEmail.setHint(R.string.company_email_hint);
            tvSelectOptionDesc.setText(String.format(getString(R.string.registration_type), getString(R.string.company).toUpperCase()));
        }
        // Runs for either type, so every switch wipes the displayed bank, the account number, the
        // holder name and the email.
        tvBanks.setText("");
        etBankAccNumber.setText("");
        etBankAccHolder.setText("");
        etEmail.setText("");
    }
}
