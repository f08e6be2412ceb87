/*
 * Shows a main line's account, number, plan and supplementary lines, taken from the
 * "mainLineEntity" intent extra. When the line still has room, it lets the user continue to
 * PostpaidSimRegistrationSelectNumberAc. onCreate reads the extras and fills the views through
 * populateMainLineDetails. Each Next click sets a static flag and forwards the main line's number,
 * its maximum line count, the type, the scan result and the singleton's registration entity.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.SupplementaryLineAdapter;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.PrincipleLine;
import com.evvodex.tunedealer2.Model.Postpaid.SupplementaryLine;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.List;

public class PostpaidSubLineDetailAc extends BaseActivity {

    @BindView(R.id.tvAccountNum)
    TextView tvAccountNum;
    @BindView(R.id.tvMainLineNumber)
    TextView tvMainLineNumber;
    @BindView(R.id.tvMainLinePlan)
    TextView tvMainLinePlan;
    @BindView(R.id.tvLineChargeTitle)
    TextView tvLineChargeTitle;
    @BindView(R.id.tvLineChargeCount)
    TextView tvLineChargeCount;
    @BindView(R.id.rvLineCharges)
    RecyclerView rvLineCharges;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.line_charges_card)
    LinearLayout line_charges_card;

    PostpaidSubLineDetailAc activity;
    PrincipleLine mainLine;
    ScanResultItemEntity scanResultItemEntity;

    String type;

    /**
     * Time of the last accepted Next click on the elapsedRealtime clock. Starting at 0 lets the
     * first click through.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg_subline_details);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.postpaid_account));


        activity = this;
        // If the extra is missing, mainLine stays null and population is skipped, so the views
        // keep their layout defaults.
        mainLine = (PrincipleLine) getIntent().getSerializableExtra("mainLineEntity");
        if (mainLine != null) {
            populateMainLineDetails(mainLine);
        }

        tvLineChargeTitle.setText(getString(R.string.postpaid_supplementary));

        // Type and ScanResult are copied only when present. Otherwise the fields stay null and are
        // forwarded as null.
        if (getIntent().getStringExtra("Type") != null) {
            type = getIntent().getStringExtra("Type");
        }
        if (getIntent().getSerializableExtra("ScanResult") != null) {
            scanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("ScanResult");
        }
        btnNext.setOnClickListener(view -> {
            // Clicks within 1000 ms of the last accepted one are ignored. For example, a click at
            // 5400 ms after one at 5000 ms returns early.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(activity, PostpaidSimRegistrationSelectNumberAc.class);
            // Sets the static flag on PostpaidSimRegistrationAc to false before the next screen
            // starts. Being static, the value stays until something resets it.
            PostpaidSimRegistrationAc.isMainLineRegistration = false;
            intent.putExtra("Type", type);
            intent.putExtra("getEditSim", PostpaidSimRegistrationSingleton.getInstance().simRegEntity);
            intent.putExtra("mainLineNum", mainLine.getMsisdn());
            intent.putExtra("maxSupLine", mainLine.getMaxSuppLine());
            intent.putExtra("ScanResult", scanResultItemEntity);
            startActivity(intent);
        });
    }


    private void populateMainLineDetails(PrincipleLine mainLineReg) {

        List<SupplementaryLine> lineCharges = new ArrayList<>();

        // A null supplementary list is treated as empty.
        if (mainLineReg.getSupplementaryLine() != null) {
            lineCharges = mainLineReg.getSupplementaryLine();
        }

        int subscriptionLimit = 5;

        // Next is shown only while the singleton's count is below 5 and the line has room. A count
        // of 2 with 3 of 4 lines shows it; 3 of 3 lines hides it.
        if (PostpaidSimRegistrationSingleton.getInstance().getSimRegCount() < subscriptionLimit && lineCharges.size() < mainLineReg.getMaxSuppLine()) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }

        tvAccountNum.setText(mainLineReg.getAccountNumber());

        tvMainLineNumber.setText(mainLineReg.getMsisdn());

        tvMainLinePlan.setText(mainLineReg.getPlanName());

        // Fills the format string with the current count and the maximum, for example 3 and 4.
        tvLineChargeCount.setText(String.format(getString(R.string.postpaid_subline_count), lineCharges.size(), mainLineReg.getMaxSuppLine()));


        // An empty list sets no adapter and hides the whole charges card.
        if (!lineCharges.isEmpty()) {
            SupplementaryLineAdapter supplementaryLineAdapter = new SupplementaryLineAdapter(lineCharges);
            rvLineCharges.setAdapter(supplementaryLineAdapter);
        } else {

            line_charges_card.setVisibility(View.GONE);
        }

    }
}
