/*
 * Hosts the bill lookup screen: a TabLayout over a ViewPager with two PostpaidBillFragment pages,
 * searching by mobile number at position 0 and by MyKad at position 1. The activity holds no
 * search state of its own; each page validates its input and calls the lookup API itself.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

public class PostpaidBillAc extends BaseActivity{

    @BindView(R.id.tlPostpaidPayment) TabLayout tlPostpaidPayment;
    @BindView(R.id.viewPager) ViewPager viewPager;

    public class PagerAdapter extends FragmentStatePagerAdapter {

        int tabNumber = 2;

        public PagerAdapter(FragmentManager fm) {super(fm);}

        @Override
        public Fragment getItem(int position) {
            // The adapter rebuilds pages as needed, and the search type travels in the fragment
            // arguments. Position 1 gives a MyKad page and every other position a Mobile page.
            Fragment frag = null;
            switch (position) {
                case 1:
                    frag = new PostpaidBillFragment(PostpaidBillFragment.Search.MyKad);
                    break;
                default:
                    frag = new PostpaidBillFragment(PostpaidBillFragment.Search.Mobile);
                    break;
            }
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount is 2, so this fallback is reached only for positions other than 0 and 1.
            String title = "NONE";
            switch (position) {
                case 0:
                    title = getString(R.string.postpaid_mobile_number);
                    break;
                case 1:
                    title = getString(R.string.postpaid_mykad);
                    break;
            }
            return title;
        }

        @Override public int getCount() {
            return tabNumber;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_postpaid_bill);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.pay_bill));

        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
        tlPostpaidPayment.setupWithViewPager(viewPager);
        // Common.changeTabsFont runs once here after the tabs exist, and runs again on every
        // select and unselect through the listener below.
        Common.changeTabsFont(this, tlPostpaidPayment, true);
        tlPostpaidPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                Common.changeTabsFont(PostpaidBillAc.this, tlPostpaidPayment, true);
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { Common.changeTabsFont(PostpaidBillAc.this, tlPostpaidPayment, true); }
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }
}
