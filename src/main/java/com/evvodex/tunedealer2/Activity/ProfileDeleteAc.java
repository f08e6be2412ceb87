/*
 * Guards account deletion behind three checks before opening EnterDealerPasswordAc. The agreement
 * row stays invisible until the terms scroll view reaches its bottom, checked once after onStart
 * and again on each scroll. The confirm button is enabled only when the terms box is ticked and
 * the typed text matches the stored username, ignoring case. checkValidInfo recomputes this state
 * after each tick toggle and each edit of the ID field, using the isCorrectId flag that the text
 * watcher keeps.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

public class ProfileDeleteAc extends BaseActivity implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {

    @BindView(R.id.tvTermsAndCondition)
    TextView tvTermsAndCondition;

    @BindView(R.id.svAgreement)
    ScrollView svAgreement;

    @BindView(R.id.llAgreementView)
    LinearLayout llAgreementView;

    @BindView(R.id.llAgreeTerms)
    LinearLayout llAgreeTerms;

    @BindView(R.id.cbTerms)
    CheckBox cbTerms;

    @BindView(R.id.etDealerId)
    EditText etDealerId;

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Updated only by the text watcher and read by checkValidInfo; starts false, so confirm begins
     * disabled.
     */
    boolean isCorrectId = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_delete);
        SetAppToolbarTitle(getString(R.string.delete_account));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        svAgreement.setOnTouchListener(this);
        svAgreement.getViewTreeObserver()
                .addOnScrollChangedListener(this);
        tvTermsAndCondition.setPaintFlags(tvTermsAndCondition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The box cannot be toggled directly; taps on the surrounding row flip it, so each change
        // passes through checkValidInfo.
        cbTerms.setClickable(false);
        llAgreeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbTerms.setChecked(!cbTerms.isChecked());
                checkValidInfo();
            }
        });

        etDealerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String dealerID = EvvoDexDealer.getInstance().getUsername(ProfileDeleteAc.this);
                // equalsIgnoreCase returns false for a null username, so with no stored username
                // no input can enable confirm.
                if(editable.toString().equalsIgnoreCase(dealerID)){
                    isCorrectId = true;
                } else {
                    isCorrectId = false;
                }
                checkValidInfo();
            }
        });
        // Starts at half opacity and disabled, matching the initial state where neither condition
        // holds.
        btnConfirm.setAlpha(.5f);
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileDeleteAc.this, EnterDealerPasswordAc.class);
                // The typed ID, which equals the stored username apart from letter case, is sent
                // on under the key "profileDelete".
                intent.putExtra("profileDelete", etDealerId.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs on a later main-thread message instead of inline in onStart.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The scroll view is at its end when the last child's bottom equals its
                        // height plus scroll offset; for a bottom of 1200, height 800 and scrollY
                        // 400, 1200 - 1200 = 0 and the row shows.
                        if(svAgreement.getChildAt(svAgreement.getChildCount() - 1).getBottom()
                                - (svAgreement.getHeight() + svAgreement.getScrollY()) == 0) {
                            llAgreementView.setVisibility(View.VISIBLE);
                        } else {
                            llAgreementView.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 0);
    }

    /**
     * Both conditions must hold together; unticking the box or editing the ID so it no longer
     * matches disables confirm again.
     */
    private void checkValidInfo() {
        if(cbTerms.isChecked() && isCorrectId) {
            btnConfirm.setAlpha(1f);
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setAlpha(.5f);
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onScrollChanged() {
        // Only ever shows the row; scrolling back up does not hide it again.
        if((svAgreement.getChildAt(svAgreement.getChildCount() - 1).getBottom()
                - (svAgreement.getHeight() + svAgreement.getScrollY())) == 0) {
            llAgreementView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false;
    }
}
