/*
 * Landing screen for MesinKira: shows the referral code from the launching intent and a short list
 * of the user's MesinKira records. callHistory asks GeneralAPI for the list and, on success,
 * writes the referral code and replaces the RecyclerView adapter with at most the first three
 * entries. It runs on create, on every resume and on pull-to-refresh. The toolbar history icon
 * opens the full history, and the order card opens registration, passing the referral code along.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.GetMesinKiraPosResp;
import com.evvodex.tunedealer2.Model.MesinKiraPos;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.ArrayList;
import java.util.List;

public class MesinKiraProfileAc extends BaseActivity {
    @BindView(R.id.ivHistory)
    ImageView ivHistory;

    @BindView(R.id.tvReferralCode)
    TextView tvReferralCode;

    @BindView(R.id.rvMesinKiraHistory)
    RecyclerView rvMesinKiraHistory;

    @BindView(R.id.cvMyOrder)
    CardView cvMyOrder;

    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    /**
     * Stays null when the intent lacks "referral_code". That null is forwarded to
     * MesinKiraRegisterAc, which then treats the registration as an agent one.
     */
    String referralCode;

    /**
     * Each successful fetch replaces this list rather than filling it; the adapter receives a
     * subList view of it.
     */
    List<MesinKiraPos> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mesin_kira_profile);

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar)findViewById(R.id.mesin_kira_toolbar);
        setSupportActionBar(toolbar);

        if(getIntent().getStringExtra("referral_code") != null){
            referralCode = getIntent().getStringExtra("referral_code");
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText(getString(R.string.mesinKira));
            // Rebinds ivHistory to the view with that id inside the toolbar, replacing the
            // reference the binder set.
            ivHistory = toolbar.findViewById(R.id.ivHistory);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the inherited back behavior directly.
                    MesinKiraProfileAc.super.onBackPressed();
                }
            });
        }

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when the request finishes; the list
                // updates later, in the callback.
                swRefresh.setRefreshing(false);
                callHistory();
            }
        });

        callHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, and it refreshes the list whenever the screen comes
        // back into view, for example after returning from registration or history.
        callHistory();
    }

    @OnClick(R.id.ivHistory)
    void historyPressed(){
        startActivity(new Intent(this, MesinKiraHistoryAc.class));
    }

    @OnClick(R.id.cvMyOrder)
    void myOrderPressed(){
        Intent intent = new Intent(this, MesinKiraRegisterAc.class);
        intent.putExtra("referral_code", referralCode);

        startActivity(intent);
    }

    void callHistory(){
        // Both null arguments go to GeneralAPI unchanged. On failure nothing on screen changes and
        // no message is shown here.
        GeneralAPI.getMesinKiraList(this, null, null, new GeneralAPI.getMesinKiraListCallback() {
            @Override
            public void OnSuccessCallback(boolean isSuccess, String message, GetMesinKiraPosResp mesinKiraPosResp) {
                if(isSuccess){
                    historyList = mesinKiraPosResp.getMesinKiraPosList();
                    tvReferralCode.setText(referralCode);

                    // The old adapter is detached before a new one is set, so each fetch rebuilds
                    // the list. For example, five entries give subList(0,3), two give subList(0,2)
                    // and none give an empty list.
                    if(rvMesinKiraHistory.getAdapter() != null){
                        rvMesinKiraHistory.setAdapter(null);
                    }

                    // Show at most the three most recent entries
                    rvMesinKiraHistory.setAdapter(new HistoryMesinKiraAdapter(MesinKiraProfileAc.this, historyList.subList(0,historyList.size() < 3 ? historyList.size() : 3)));
                    // The layout manager is recreated on each fetch, together with the adapter.
                    rvMesinKiraHistory.setLayoutManager(new LinearLayoutManager(MesinKiraProfileAc.this, LinearLayoutManager.VERTICAL, false));
                }
            }
        });
    }

}
