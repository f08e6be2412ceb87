/*
 * Hosts six history fragments in a tabbed ViewPager that all share one date range. onCreate sets
 * the range to the last month through populateDefaultDateFilter. CalenderFragment can replace it
 * through setDateCallback, and resetDate clears it. Each of these paths stores startDate and
 * endDate, runs callHistory, and rewrites the filter label. callHistory calls each fragment's load
 * method and also stores the range in that fragment's arguments. The six fragment fields therefore
 * have to point at the instances the pager shows, and the adapter's instantiateItem keeps them
 * that way.
 */
package com.evvodex.tunedealer2.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Fragment.History.PortInHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Postpaid.PrepaidToPostpaidHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SimRegHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SimRepHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.SubscriptionHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.TopUpHistoryFragment;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Transaction history: one tab per service (SIM registration, port-in, SIM replacement, top-up,
 * subscription, prepaid to postpaid), all sharing one date range picked with CalenderFragment.
 */
public class ActivityLogAc extends BaseActivity implements CalenderFragment.FilterByDates {

    /**
     * Date and time of a history row, read by the history fragments.
     */
    public static SimpleDateFormat mTimeFormatter = Locale.getDefault().getLanguage().equals((new Locale("zh")).getLanguage()) ? new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault()) : new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());
    /**
     * Form of the dates sent to the history endpoint.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    TextView tvFilterDate;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    CardView cvFilterDate;

    /**
     * The adapter returns these same instances, or keeps here the ones it restores, so every date
     * update reaches the fragments the tabs show.
     */
    private SimRegHistoryFragment mSimRegHistoryFragment = new SimRegHistoryFragment();
    private PortInHistoryFragment mPortInHistoryFragment = new PortInHistoryFragment();
    private SimRepHistoryFragment mSimRepHistoryFragment = new SimRepHistoryFragment();
    private TopUpHistoryFragment mTopUpHistoryFragment = new TopUpHistoryFragment();
    private SubscriptionHistoryFragment mSubscriptionHistoryFragment = new SubscriptionHistoryFragment();
    private PrepaidToPostpaidHistoryFragment mPrepaidToPostpaidHistoryFragment = new PrepaidToPostpaidHistoryFragment();

    /**
     * yyyy-MM-dd, both null when no range is set.
     */
    String startDate = null;
    String endDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_log);
        SetAppToolbarTitle(getString(R.string.activity_log));

        tvFilterDate = findViewById(R.id.tvFilterDate);
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tab_layout);
        cvFilterDate = findViewById(R.id.cvFilterDate);

        // The adapter is set before setupWithViewPager, so the tabs are built at once from
        // getPageTitle.
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // The font change is applied now and again on every select and unselect, so the styling
        // follows the selection as it moves.
        Common.changeTabsFont(this, mTabLayout, true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Common.changeTabsFont(ActivityLogAc.this, mTabLayout, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Common.changeTabsFont(ActivityLogAc.this, mTabLayout, true);
            }

            // Reselecting does not change which tab is selected, so nothing is restyled.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        cvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap; this activity implements
                // CalenderFragment.FilterByDates, whose setDateCallback applies the range that is
                // picked.
                CalenderFragment calenderFragment = new CalenderFragment();
                calenderFragment.show(getSupportFragmentManager(), "CalenderView");
            }
        });

        // Runs after tvFilterDate is found, because populateDefaultDateFilter writes that label.
        populateDefaultDateFilter();
    }

    /**
     * Default range: from one month before today up to today.
     */
    public void populateDefaultDateFilter() {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Calendar.add clamps the day when the earlier month is shorter, e.g. the 31st of March
        // gives the last day of February. A January date rolls back into December of the year
        // before.
        calendar.add(Calendar.MONTH, -1);
        Date previousMonthDate = calendar.getTime();

        // sdf gives the yyyy-MM-dd request form, while the label below uses Common.sdfFilter.
        startDate = sdf.format(previousMonthDate);
        endDate = sdf.format(today);
        callHistory();

        tvFilterDate.setText(String.format(getString(R.string.date_filter), Common.sdfFilter.format(previousMonthDate), Common.sdfFilter.format(today)));
    }

    /**
     * The first picked day is the start and the last is the end.
     */
    @Override
    public void setDateCallback(List<Calendar> date) {
        // The list must hold at least one day; with a single picked day both indexes are 0, so
        // start and end are the same date.
        Date start = new Date(date.get(0).getTimeInMillis());
        Date end = new Date(date.get(date.size() - 1).getTimeInMillis());
        startDate = sdf.format(start);
        endDate = sdf.format(end);
        callHistory();

        tvFilterDate.setText(String.format(getString(R.string.date_filter), Common.sdfFilter.format(start), Common.sdfFilter.format(end)));
    }

    /**
     * Drops the range, so every tab lists its whole history. Called by the fragments' empty view.
     */
    public void resetDate() {
        // Both dates become null, and callHistory passes them unchanged to every fragment and into
        // the arguments bundle.
        startDate = null;
        endDate = null;
        callHistory();

        // The label goes back to the plain filter prompt instead of showing a range.
        tvFilterDate.setText(getString(R.string.filter_date));
    }

    /**
     * Reloads the tabs that are shown with the current range, and passes the range as arguments so
     * that tabs created later load the same one.
     */
    private void callHistory() {
        // These calls reach whatever instances the fields hold now, which after instantiateItem
        // are the fragments on screen.
        mSimRegHistoryFragment.CallSimRegisterAPI(startDate, endDate);
        mPortInHistoryFragment.CallPortInHistoryAPI(startDate, endDate);
        mSimRepHistoryFragment.CallSimReplacementAPI(startDate, endDate);
        mTopUpHistoryFragment.CallTopUpHistoryAPI(startDate, endDate);
        mSubscriptionHistoryFragment.CallSubscriptionHistoryAPI(startDate, endDate);
        mPrepaidToPostpaidHistoryFragment.CallSwitchToPostpaidHistoryAPI(startDate, endDate);

        // One Bundle is shared by all six fragments; a null date is stored as a null string value.
        Bundle bundle = new Bundle();
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        mSimRegHistoryFragment.setArguments(bundle);
        mPortInHistoryFragment.setArguments(bundle);
        mSimRepHistoryFragment.setArguments(bundle);
        mTopUpHistoryFragment.setArguments(bundle);
        mSubscriptionHistoryFragment.setArguments(bundle);
        mPrepaidToPostpaidHistoryFragment.setArguments(bundle);
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Must match the six cases in getPageTitle, getItem and instantiateItem; a larger count
         * alone would give a "NONE" title and a null fragment.
         */
        int mNumOfTabs = 6;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.sim_registration);
                case 1:
                    return getString(R.string.port_in);
                case 2:
                    return getString(R.string.sim_replacement);
                case 3:
                    return getString(R.string.top_up);
                case 4:
                    return getString(R.string.subscription_title);
                case 5:
                    return getString(R.string.prepaid_to_postpaid);
            }
            return "NONE";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position, or else calls getItem and
            // applies any saved state; the field is then pointed at the returned fragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mSimRegHistoryFragment = (SimRegHistoryFragment) fragment;
                    break;
                case 1:
                    mPortInHistoryFragment = (PortInHistoryFragment) fragment;
                    break;
                case 2:
                    mSimRepHistoryFragment = (SimRepHistoryFragment) fragment;
                    break;
                case 3:
                    mTopUpHistoryFragment = (TopUpHistoryFragment) fragment;
                    break;
                case 4:
                    mSubscriptionHistoryFragment = (SubscriptionHistoryFragment) fragment;
                    break;
                case 5:
                    mPrepaidToPostpaidHistoryFragment = (PrepaidToPostpaidHistoryFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Reached when the adapter holds no fragment for the position; it hands out the
            // pre-built field instance, so arguments set by callHistory carry over.
            switch (position) {
                case 0:
                    return mSimRegHistoryFragment;
                case 1:
                    return mPortInHistoryFragment;
                case 2:
                    return mSimRepHistoryFragment;
                case 3:
                    return mTopUpHistoryFragment;
                case 4:
                    return mSubscriptionHistoryFragment;
                case 5:
                    return mPrepaidToPostpaidHistoryFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
