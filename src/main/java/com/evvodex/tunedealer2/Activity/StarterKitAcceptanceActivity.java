/*
 * Shows a starter kit transfer for the dealer to accept. onCreate reads a StarterKitDetailsResp
 * from the "starterKitDetails" extra. populateData builds an item summary and a colour/size detail
 * text from its item list. onCreate then fills the views, hiding the SIM and detail sections when
 * they have nothing to show. Accept opens PurchaseSummaryAc with the StarterKitAcceptance type and
 * the same object. populateData must finish before the views read _comesWith and _details.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.OrderHistory;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.StarterKitDetailsResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

public class StarterKitAcceptanceActivity extends BaseActivity {

    @BindView(R.id.tvFromDealerCode)
    TextView tvFromDealerCode;

    @BindView(R.id.tvYourDealerCode)
    TextView tvYourDealerCode;

    @BindView(R.id.tvStarterKit)
    TextView tvStarterKit;

    @BindView(R.id.tvStarterKitDescription)
    TextView tvStarterKitDescription;

    @BindView(R.id.llDetails)
    LinearLayout llDetails;

    @BindView(R.id.tvRemarks)
    TextView tvRemarks;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.llSimAllocation)
    LinearLayout llSimAllocation;

    @BindView(R.id.tvSimAllocated)
    TextView tvSimAllocated;

    @BindView(R.id.btnNext)
    Button btnNext;

    StarterKitDetailsResp starterKitDetail;
    /**
     * One "name (xquantity)" entry per item, separated by newlines.
     */
    String _comesWith = "";
    /**
     * One line per item that has a colour or size. It stays empty when no item has either, which
     * hides llDetails.
     */
    String _details = "";
    private PurchaseSummaryEntity purchaseSummaryEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_starter_kit_acceptance);

        SetAppToolbarTitle(getResources().getString(R.string.starter_kit_acceptance));

        ButterKnife.bind(this);

        if (getIntent().getSerializableExtra("starterKitDetails") != null) {
            starterKitDetail = (StarterKitDetailsResp) getIntent().getSerializableExtra("starterKitDetails");
            populateData();
        }

        tvFromDealerCode.setText(starterKitDetail.getFromDealer());
        tvYourDealerCode.setText(starterKitDetail.getToDealer());
        tvStarterKit.setText(starterKitDetail.getPackageName());
        tvStarterKitDescription.setText(_comesWith);

        // The SIM allocation row only appears when the transfer carries a SIM range.
        if (!Common.isNullOrEmpty(starterKitDetail.getSimRangeToBeTransferred())) {
            llSimAllocation.setVisibility(View.VISIBLE);
            tvSimAllocated.setText(starterKitDetail.getSimRangeToBeTransferred());
        } else {
            llSimAllocation.setVisibility(View.GONE);
        }

        if (_details.isEmpty()) {
            llDetails.setVisibility(View.GONE);
        } else {
            llDetails.setVisibility(View.VISIBLE);
            tvRemarks.setText(_details);
        }

        // The price is turned into a string, given thousands separators by Common, and then
        // inserted into the currency format resource.
        tvPrice.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(starterKitDetail.getPrice()))));
        btnNext.setText(getString(R.string.accept));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarterKitAcceptanceActivity.this, PurchaseSummaryAc.class);
                intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.StarterKitAcceptance);
                // Sent under "starterKitDetail", which differs from the incoming
                // "starterKitDetails" key, so PurchaseSummaryAc must read this exact name.
                intent.putExtra("starterKitDetail", starterKitDetail);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends to both fields, so it expects them empty and is called once. Example: item A with
     * quantity 2, colour Red and size M, and item B with quantity 1 and neither, give _comesWith
     * "A (x2)\nB (x1)" and _details "A (<color>: Red, <size>: M)", where the labels come from
     * string resources.
     */
    void populateData() {
        for (OrderHistory.OrderHistoryEntity.StarterKitItemVo item : starterKitDetail.getStarterKitItemList()) {
            if (_comesWith.isEmpty()) {
                _comesWith = item.getName() + " (x" + item.getQuantity() + ")";
            } else {
                _comesWith = _comesWith + "\n" + item.getName() + " (x" + item.getQuantity() + ")";
            }

            // Items with neither colour nor size still appear in _comesWith but add nothing to
            // _details.
            if (Common.isNullOrEmpty(item.getColor()) && Common.isNullOrEmpty(item.getSize())) {
                continue;
            }

            if (_details.isEmpty()) {
                _details = item.getName();
            } else {
                _details = _details + "\n" + item.getName();
            }

            // Covers three cases: colour and size together, colour only, or size only. Each case
            // closes its own parenthesis.
            if (!Common.isNullOrEmpty(item.getColor())) {
                _details = _details + " (" + getString(R.string.color) + ": " + item.getColor();
                if (!Common.isNullOrEmpty(item.getSize())) {
                    _details = _details + ", " + getString(R.string.size) + ": " + item.getSize() + ")";
                } else {
                    _details = _details + ")";
                }
            } else if (!Common.isNullOrEmpty(item.getSize())) {
                _details = _details + " (" + getString(R.string.size) + ": " + item.getSize() + ")";
            }

        }
    }
}
