/*
 * Screen for switching a prepaid line to postpaid. It shows the number held by
 * PrepaidToPostpaidSingleton, loads the postpaid plans into a list, and keeps the plan the user
 * picks in that singleton. Tapping the number opens PrepaidMobileNumberAc, whose result replaces
 * the shown number. The foreigner flag is worked out from the ID type and written to the singleton
 * before the plan request, which also receives it. The continue button needs a selected plan, then
 * either returns RESULT_OK in edit mode or moves on to PrepaidToPostpaidAc.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;

public class PrepaidToPostpaidNumberAc extends BaseActivity implements PlanSelectedCallBack {
    @BindView(R.id.btnSubmitSimContinue)
    Button btnSubmitSimContinue;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.llPostpaidPlans)
    LinearLayout llPostpaidPlans;
    @BindView(R.id.rvPostpaidPlan)
    RecyclerView rvPostpaidPlan;
    /**
     * Self-reference so the anonymous click listener can start activities with this screen as
     * context.
     */
    private PrepaidToPostpaidNumberAc activity;
    /**
     * Uptime in milliseconds of the last accepted tap on the number field; starting at 0 lets the
     * first tap through.
     */
    private long mLastClickTime = 0;
    /**
     * Starts false, so a null or Barcode ID type on entry yields false.
     */
    private boolean isForeigner = false;
    private PurchaseSummaryEntity purchaseSummaryEntity;
    private ScanResultItemEntity mScanResultItemEntity;
    /**
     * Number shown in etMobileNo; starts from the singleton and is replaced by the number picker's
     * result.
     */
    private String prepaidNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_prepaid_to_postpaid_number);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.switch_to_postpaid));
        activity = this;
        prepaidNumber = PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getMsisdn();


        etMobileNo.setText(prepaidNumber);
        etMobileNo.setClickable(true);
        // Not focusable, so no keyboard opens; the field acts as a button that opens the number
        // picker.
        etMobileNo.setFocusable(false);
        etMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventing double click, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(activity, PrepaidMobileNumberAc.class);
                intent.putExtra("preToPost", true);
                startActivityForResult(intent, KEY.MOBILE_NUMBER_REQUESTCODE);
            }
        });

        mScanResultItemEntity = PrepaidToPostpaidSingleton.getInstance().getScanResultItemEntity();

        llPostpaidPlans.setVisibility(View.VISIBLE);

        purchaseSummaryEntity = new PurchaseSummaryEntity();

        // The result is also stored in the singleton so that later screens read the same flag.
        isForeigner = isForeigner(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getIdType(), isForeigner);
        PrepaidToPostpaidSingleton.getInstance().isForeigner = isForeigner;
        // The helper loads the plans into rvPostpaidPlan and is also given the currently selected
        // plan, which is null if none was chosen.
        SimRegistrationHelper.callPostpaidSubscriptionAPI(activity, isForeigner, rvPostpaidPlan,
                PrepaidToPostpaidSingleton.getInstance().getSelectedPlan());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked; resultCode is not.
        if (data != null && requestCode == KEY.MOBILE_NUMBER_REQUESTCODE) {
            prepaidNumber = data.getStringExtra("mobileNo");
            etMobileNo.setText(prepaidNumber);
        }
    }

    @OnClick(R.id.btnSubmitSimContinue)
    void btnContinue() {
        // In edit mode with a plan chosen, RESULT_OK goes back to the caller.
        if (getIntent().getBooleanExtra("edit", false) && PrepaidToPostpaidSingleton.getInstance().getSelectedPlan() != null) {
            setResult(RESULT_OK, new Intent());
            finish();

        } else {
            // Without a plan, a warning dialog is shown and the user stays on this screen.
            if (PrepaidToPostpaidSingleton.getInstance().getSelectedPlan() == null) {
                openCustomDialog(null, getString(R.string.attention),
                        getResources().getString(R.string.postpaid_select_plan),
                        getDrawable(R.drawable.ic_warning));
            } else {
                Intent intent = new Intent(this, PrepaidToPostpaidAc.class);
                // Calling finish before startActivity takes this screen off the back stack, so
                // going back from PrepaidToPostpaidAc skips it.
                finish();
                startActivity(intent);
            }
        }


    }

    @Override
    public void onSelected(PostpaidPlan plan) {
        // Acts as a toggle: tapping the selected plan clears it, any other plan replaces it.
        if (PrepaidToPostpaidSingleton.getInstance().getSelectedPlan() != null && PrepaidToPostpaidSingleton.getInstance().getSelectedPlan().getId() == plan.getId()) {
            //unselect plan
            PrepaidToPostpaidSingleton.getInstance().setSelectedPlan(null);
        } else {
            //select plan
            PrepaidToPostpaidSingleton.getInstance().setSelectedPlan(plan);
        }
    }

    /**
     * Maps an ID type to the foreigner flag, ignoring case. Passport, IMM13 and IKad give true,
     * and any other named type gives false. Null or Barcode return the passed-in value unchanged.
     * For example, PASSPORT gives true, and a null type with false passed in stays false.
     */
    public boolean isForeigner(String idType, boolean isForeigner) {
        if (idType == null || idType.equalsIgnoreCase("Barcode")) {
            // keep old value of id type
        } else if (idType.equalsIgnoreCase("Passport") || idType.equalsIgnoreCase("IMM13") || idType.equalsIgnoreCase("IKad")) {
            isForeigner = true;
        } else {
            isForeigner = false;
        }
        return isForeigner;
    }

}
