/*
 * Shows a postpaid account's number, account number and due amount, all taken from the starting
 * Intent, and lets the user pay either that bill amount or an amount they type. A ViewPager holds
 * two PayBillFragment pages, Bill at position 0 and Other at position 1, and is linked to a
 * TabLayout whose listener keeps payAmountType in step with the chosen page. When the pay button
 * is pressed in Bill mode, this activity checks dueAmount itself and opens PurchaseSummaryAc. In
 * Other mode it hands off to the page stored in the fragment field, which runs its own check and
 * launch.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.PayBillFragment.AmountType;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.DecimalFormat;

public class PayBillAc extends BaseActivity{

    @BindView(R.id.tvMsisdn) TextView tvMsisdn;
    @BindView(R.id.tvAccountNumber) TextView tvAccountNumber;
    @BindView(R.id.tvBillAmount) TextView tvBillAmount;
    @BindView(R.id.btnPayNow) Button btnPayNow;
    @BindView(R.id.tlPostpaidBillPayment) TabLayout tlPostpaidBillPayment;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * The tab listener is attached only after setupWithViewPager has already selected the first
     * tab, so no callback sets this value for page 0, and its initial value has to match that
     * page.
     */
    AmountType payAmountType = AmountType.Bill; // default set to bill amount
    /**
     * Each PayBillFragment sets this in its onActivityCreated, so it holds whichever page last ran
     * that step. It stays null until one has, and until then payBill does nothing in Other mode.
     */
    PayBillFragment fragment;

    String msisdn, accountNumber;
    /**
     * Read from the "dueAmount" extra with 0 as the fallback, so a missing extra makes a Bill-mode
     * payment fail the minimum check.
     */
    double dueAmount;

    public class PagerAdapter extends FragmentStatePagerAdapter {

        int tabNumber = 2;

        public PagerAdapter(FragmentManager fm) {super(fm);}

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page, and its values travel in the fragment arguments so a
            // page the adapter destroys and rebuilds keeps them. Position 1 gets the Other page,
            // whose bill amount is passed as 0 and never shown; any other position gets the Bill
            // page with dueAmount.
            Fragment frag = null;
            switch (position) {
                case 1:
                    frag = new PayBillFragment(AmountType.Other, 0, msisdn, accountNumber);
                    break;
                default:
                    frag = new PayBillFragment(AmountType.Bill, dueAmount, msisdn, accountNumber);
                    break;
            }
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "NONE";
            switch (position) {
                case 0:
                    title = getString(R.string.bill_amount);
                    break;
                case 1:
                    title = getString(R.string.other_amount);
                    break;
            }
            return title;
        }

        @Override public int getCount() { return tabNumber; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_bill);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.my_bill));

        // The incoming keys are "msisdn", "accNumber" and "dueAmount"; the account number is sent
        // on to PurchaseSummaryAc under a different key, "accountNum".
        msisdn = getIntent().getStringExtra("msisdn");
        accountNumber = getIntent().getStringExtra("accNumber");
        dueAmount = getIntent().getDoubleExtra("dueAmount", 0);

        tvMsisdn.setText(msisdn);
        tvAccountNumber.setText(accountNumber);
        // Always shows two decimals; for example 12.5 shows as "12.50" and 0 as "0.00".
        tvBillAmount.setText(new DecimalFormat("0.00").format(dueAmount));

        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
        // Builds the two tabs from the adapter and labels them with getPageTitle. Swiping pages
        // also moves the tab selection, so onTabSelected follows swipes as well as taps.
        tlPostpaidBillPayment.setupWithViewPager(viewPager);
        Common.changeTabsFont(this, tlPostpaidBillPayment, true);
        tlPostpaidBillPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Common.changeTabsFont(PayBillAc.this, tlPostpaidBillPayment, true);
                // Position 1 maps to Other and every other position to Bill, mirroring getItem.
                switch (tab.getPosition()) {
                    default:
                        payAmountType = AmountType.Bill;
                        break;
                    case 1:
                        payAmountType = AmountType.Other;
                        break;
                }
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { Common.changeTabsFont(PayBillAc.this, tlPostpaidBillPayment, true); }
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Bill mode checks the activity's own dueAmount rather than the page text: 4.99 shows the
     * minimum-amount warning, while 5.00 opens the summary with the four extras. Other mode leaves
     * validation and launching to the stored page.
     */
    @OnClick(R.id.btnPayNow) void payBill() {
        if (payAmountType == AmountType.Bill) {
            if(dueAmount >= 5) {
                Intent intent = new Intent(PayBillAc.this, PurchaseSummaryAc.class);
                intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PostpaidBill);
                intent.putExtra("accountNum", accountNumber);
                intent.putExtra("msisdn", msisdn);
                intent.putExtra("dueAmount", dueAmount);
                startActivity(intent);
            }
            else {
                openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING,
                        getResources().getString(R.string.postpaid_bill_min_amount), null, false);
            }
        }
        else {
            if (fragment != null) {
                fragment.validatePayAmount(this);
            }
        }
    }
}
