/*
 * Shows one MesinKira registration record for reading only. onCreate binds the views, then reads a
 * serialized MesinKiraPos from the intent extra "mesinKiraPosHistory" and copies its fields into
 * text views. The referrer code, remark and ID rows are hidden when their data is empty, and the
 * status text is tinted green or red. Nothing is fetched or edited here: all data arrives with the
 * launching intent.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.MesinKiraPos;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MesinKiraHistoryDetailAc extends BaseActivity {
    @BindView(R.id.tvAgentId)
    TextView tvAgentId;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvFullName)
    TextView tvFullName;

    @BindView(R.id.tvEmail)
    TextView tvEmail;

    @BindView(R.id.tvContactNo)
    TextView tvContactNo;

    @BindView(R.id.llId)
    LinearLayout llId;

    @BindView(R.id.tvAgentIdCompanyId)
    TextView tvAgentIdCompanyId;

    @BindView(R.id.llReferrerCode)
    LinearLayout llReferrerCode;

    @BindView(R.id.tvReferrerCode)
    TextView tvReferrerCode;

    @BindView(R.id.tvCreatedAt)
    TextView tvCreatedAt;

    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.llRemark)
    LinearLayout llRemark;

    @BindView(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Chosen once, when the class loads. A Chinese default locale gets a year-month-day pattern
     * with the AM/PM marker before the hour. Any other locale gets month, two-digit day and year,
     * then 12-hour time with the marker last. Changing the device language afterwards does not
     * rebuild it.
     */
    public static SimpleDateFormat mTimeFormatter = Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()) ?
            new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault()) :
            new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());

    MesinKiraPos posHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mesin_kira_history_detail);

        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set; every field above is null until then.
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.mesinKira_profile));
        // This is the row label, not data; the matching value goes into tvAgentIdCompanyId, joined
        // with the same slash.
        tvAgentId.setText(getString(R.string.agent_id) + " / " + getString(R.string.company_id));

        // Without this extra the screen keeps the layout's own texts and every row stays visible.
        if(getIntent().getSerializableExtra("mesinKiraPosHistory") != null) {
            posHistory = (MesinKiraPos) getIntent().getSerializableExtra("mesinKiraPosHistory");

            tvCompanyName.setText(posHistory.getCompanyName());
            tvFullName.setText(posHistory.getFullName());
            tvEmail.setText(posHistory.getEmailAddress());
            tvContactNo.setText(posHistory.getContactNumber());
            tvAgentIdCompanyId.setText(posHistory.getAgentId() + " / " + posHistory.getCompanyId());
            tvReferrerCode.setText(posHistory.getReferrerCode());
            tvCreatedAt.setText(mTimeFormatter.format(new Date(posHistory.getCreatedAt())));
            // The status is lowercased before the resource lookup, so "SUCCESS" and "success" both
            // look up the same name.
            tvStatus.setText(FileUtils.getStringResourceByName(this, posHistory.getStatus().toLowerCase()));

            if(Common.isNullOrEmpty(posHistory.getReferrerCode())){
                llReferrerCode.setVisibility(View.GONE);
            }else{
                llReferrerCode.setVisibility(View.VISIBLE);
                tvReferrerCode.setText(posHistory.getReferrerCode());
            }

            if(Common.isNullOrEmpty(posHistory.getRemarks())){
                llRemark.setVisibility(View.GONE);
            }else{
                llRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(posHistory.getRemarks());
            }

            // The ID row is hidden only when both IDs are empty; if either one is present, the row
            // stays shown.
            if(Common.isNullOrEmpty(posHistory.getAgentId()) && Common.isNullOrEmpty(posHistory.getCompanyId())){
                llId.setVisibility(View.GONE);
            }else{
                llId.setVisibility(View.VISIBLE);
            }

            // The color comes from comparing the looked-up status text with the success string,
            // ignoring case; any other result, whatever the status, turns the text red.
            if(FileUtils.getStringResourceByName(this, posHistory.getStatus().toLowerCase()).equalsIgnoreCase(getString(R.string.success))){
                tvStatus.setTextColor(getResources().getColor(R.color.Green));
            }else{
                tvStatus.setTextColor(getResources().getColor(R.color.Red));
            }
        }
    }
}
