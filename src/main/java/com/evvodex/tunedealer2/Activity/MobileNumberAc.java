/*
 * Lets the user pick a mobile number from a list fetched from the preferred-number service. Each
 * request is seeded either by a random four-digit string or by four digits the user types. Each
 * fetch replaces preferredNumbers and redraws the RecyclerView through MobileNoAdapter, whose rows
 * show each number with a leading 0 and highlight the tapped one in red. When started with the
 * simReg extra, a tapped number is checked against the shared SIM registration list and, if no
 * entry contains it, is returned to the caller as a result. Otherwise a tap, or the skip button,
 * opens the registration options dialog.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.RegistrationDialogHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MobileNumberAc extends BaseActivity {

    /**
     * Set to this activity in onCreate and passed to the API helper and the layout managers.
     */
    private Context context;
    @BindView(R.id.rvMobileNo)
    RecyclerView rvMobileNo;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.tvAvailableMobileNoTitle)
    TextView tvAvailableMobileNoTitle;
    private List<String> preferredNumbers = new ArrayList<>();
    private String mobileNo, blockedNumber;
    /**
     * Adapter position of the tapped row, or -1 before any tap; onBindViewHolder uses it to pick
     * the red highlight.
     */
    private int currentIndex = -1;
    /**
     * Result of the last scan of checkReuseSim; true when the tapped number matched a registered
     * entry.
     */
    private boolean isRegisteredNumber = false;
    private int mCounter = 0;
    /**
     * Numbers already in the SIM registration list; set only on the simReg path, where each tap is
     * checked against it.
     */
    private List<SIMRegistrationEntity> checkReuseSim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mobile_number);
        ButterKnife.bind(this);
        context = this;
        tvAvailableMobileNoTitle.setVisibility(View.GONE);
        // Seeds the first request with a random four-digit string, so the list fills before the
        // user types anything.
        mobileNo = generatePIN();

        SimRegistrationAPI.getPreferredMSISDNAPI(mobileNo, MobileNumberAc.this, new SimRegistrationAPI.PreferredNumberAPIHelperCallback() {
            @Override
            public void preferredNumberSuccessCallBack(final List<String> preferredNumberList) {
                // If a fetch from callMobileNoAPI has already installed the adapter, this first
                // response is dropped so it cannot overwrite the newer list.
                if (rvMobileNo.getAdapter() != null) {
                    return;
                }
                preferredNumbers = preferredNumberList;
                rvMobileNo.setAdapter(new MobileNoAdapter());
                rvMobileNo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
        });
        SetAppToolbarTitle(getString(R.string.mobile_number));

        etMobileNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Only a change that leaves exactly four characters triggers a fetch: typing 123
                // does nothing, the fourth digit queries with 1234, and a fifth digit does not
                // query again.
                if (s.length() == 4) {
                    mobileNo = s.toString();
                    callMobileNoAPI();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On the simReg path a tapped number is returned to the caller instead of opening the
        // dialog, so the skip button is hidden.
        if (getIntent().getStringExtra("simReg") != null && getIntent().getStringExtra("simReg").equalsIgnoreCase("simReg")) {
            checkReuseSim = SimRegistrationSingleton.getInstance().simList;
            mCounter = checkReuseSim.size();
            btnSkip.setVisibility(View.GONE);
        }
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the dialog without a preselected number.
                openRegistrationOptionsDialog(null, RegistrationDialogHelper.ActivityClass.SIMREG);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @OnClick(R.id.ivRefresh)
    void refreshList() {
        // Clearing the field fires onTextChanged with length 0, which does not start a second
        // fetch alongside the one below.
        etMobileNo.setText("");
        mobileNo = generatePIN();
        callMobileNoAPI();
    }

    public void openRegistrationOptionsDialog(String mobileNumber, RegistrationDialogHelper.ActivityClass activityClass) {
        RegistrationDialogHelper registrationDialog = new RegistrationDialogHelper();
        // The number is set only when given, so the skip path shows the dialog without one.
        if (mobileNumber != null) {
            registrationDialog.setNumber(mobileNumber);
        }
        registrationDialog.setActivityClass(activityClass);
        registrationDialog.show(getSupportFragmentManager(), "RegistrationDialog");
    }

    /*------------------------------------------------RecyclerView Adapter--------------------------------------------*/
    public class MobileNoAdapter extends RecyclerView.Adapter<MobileNoViewHolder> {

        @Override
        public MobileNoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MobileNoViewHolder(getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false));
        }

        @Override
        public void onBindViewHolder(final MobileNoViewHolder holder, final int position) {
            // Service values are shown with a leading 0, so 3001234567 appears as 03001234567.
            // This prefixed text is what a tap reads back.
            holder.tvMobileNo.setText("0" + String.format("%s", preferredNumbers.get(position)));
            // Every bind sets the colour explicitly, because recycled views would otherwise keep
            // the red of an earlier selection.
            if (currentIndex == position)
                holder.tvMobileNo.setTextColor(getResources().getColor(R.color.Red));
            else
                holder.tvMobileNo.setTextColor(getResources().getColor(R.color.BlackMidNightTextColor));

            holder.rlMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time rather than taken from the captured
                    // position, which can be stale after the list changes. notifyDataSetChanged
                    // then rebinds every row so only this one is red.
                    currentIndex = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    blockedNumber = holder.tvMobileNo.getText().toString();

                    if (getIntent().getStringExtra("simReg") != null && getIntent().getStringExtra("simReg").equalsIgnoreCase("simReg")) {
                        // With no registered numbers there is nothing to clash with, so the number
                        // is returned straight away.
                        if (checkReuseSim.size() == 0) {
                            Intent data = new Intent();
                            data.putExtra("mobileNo", blockedNumber);
                            setResult(KEY.MOBILE_NUMBER_RESULT_CODE, data);
                            finish();
                        } else {
                            for (SIMRegistrationEntity simEntity : checkReuseSim) {
                                // A registered entry matches when its number contains the
                                // displayed string; for example, stored 03001234567 contains
                                // tapped 03001234567. A null on either side also counts as a match
                                // and blocks the choice.
                                if (blockedNumber == null || simEntity.getMobileNo() == null || simEntity.getMobileNo().contains(blockedNumber)) {
                                    isRegisteredNumber = true;
                                    openCustomDialog(null, getString(R.string.failed), getString(R.string.selected_mobilenumber),
                                            getResources().getDrawable(R.drawable.ic_failed));
                                    break;
                                } else {
                                    // Reset for each non-matching entry, so a match from an
                                    // earlier tap does not block this one; the break keeps the
                                    // value true once a match is found.
                                    isRegisteredNumber = false;
                                }
                            }
                            if (!isRegisteredNumber) {
                                Intent data = new Intent();
                                data.putExtra("mobileNo", blockedNumber);
                                setResult(KEY.MOBILE_NUMBER_RESULT_CODE, data);
                                finish();
                            }
                        }

                    } else {
                        // Outside the simReg path, the tapped number, including its leading 0,
                        // goes to the registration dialog.
                        openRegistrationOptionsDialog(holder.tvMobileNo.getText().toString(), RegistrationDialogHelper.ActivityClass.SIMREG);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return preferredNumbers.size();
        }
    }

    /*------------------------------------------------ViewHolder -----------------------------------------------------*/
    public class MobileNoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMobileNo)
        TextView tvMobileNo;
        @BindView(R.id.rlMobileNo)
        RelativeLayout rlMobileNo;

        public MobileNoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public String generatePIN() {
        Random rand = new Random();
        // nextInt(1001) gives 0 to 1000, and %04d pads to four characters, so 7 becomes 0007 and
        // 1000 stays 1000.
        int pin = rand.nextInt(1001);
        return String.format("%04d", pin);

    }

    public void callMobileNoAPI() {
        // Unlike the request in onCreate, this one always replaces the list, and it creates the
        // adapter only if none exists yet.
        SimRegistrationAPI.getPreferredMSISDNAPI(mobileNo, context, new SimRegistrationAPI.PreferredNumberAPIHelperCallback() {
            @Override
            public void preferredNumberSuccessCallBack(List<String> preferredNumberList) {
                hideKeyboard(MobileNumberAc.this);
                preferredNumbers = preferredNumberList;
                if (rvMobileNo.getAdapter() == null) {
                    rvMobileNo.setAdapter(new MobileNoAdapter());
                    rvMobileNo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                }
                // Redraws with the new list. currentIndex is kept, so the same position stays red
                // even if a different number now sits there.
                rvMobileNo.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
