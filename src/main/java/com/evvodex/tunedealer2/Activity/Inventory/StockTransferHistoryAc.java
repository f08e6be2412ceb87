/*
 * Hosts a five-tab pager of stock transfer history lists (SIM, eSIM, voucher, dealer registration,
 * starter kit) that all share one date range. The activity holds the range as two yyyy-MM-dd
 * strings, starting at one month back through today and replaced when a range arrives through
 * setDateCallback. Each time the range is set, and again on every resume, every fragment gets a
 * history request and a Bundle with the same range. The pager adapter hands out the fragment
 * fields and reassigns them to whichever instances the fragment manager actually shows, so later
 * calls reach the displayed pages.
 */
package com.evvodex.tunedealer2.Activity.Inventory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.History.CalenderFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.DealerRegistrationHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.ESimTransferHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.SimTransferHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.StarterKitTransferHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.VoucherTransferHistoryFragment;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CalenderFragment.FilterByDates so a picked range can be delivered to setDateCallback.
 */
public class StockTransferHistoryAc extends BaseActivity implements CalenderFragment.FilterByDates {
    /**
     * Static, so one formatter is shared by every instance of this activity; Locale.US keeps the
     * digits ASCII whatever the device locale is. It produces the strings sent with history
     * requests, for example a day in March of 2024 becomes "2024-03-05".
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    @BindView(R.id.tvFilterDate)
    TextView tvFilterDate;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.cvFilterDate)
    CardView cvFilterDate;
    /**
     * Created eagerly so populateDefaultDateFilter and callHistory can call them before the pager
     * has attached anything; PagerAdapter.instantiateItem may later replace these references with
     * restored instances.
     */
    private SimTransferHistoryFragment mSimHistoryFragment = new SimTransferHistoryFragment();
    private ESimTransferHistoryFragment mESimHistoryFragment = new ESimTransferHistoryFragment();
    private VoucherTransferHistoryFragment mVoucherHistoryFragment = new VoucherTransferHistoryFragment();
    private DealerRegistrationHistoryFragment mDealerRegistrationHistoryFragment = new DealerRegistrationHistoryFragment();
    private StarterKitTransferHistoryFragment mStarterKitHistoryFragment = new StarterKitTransferHistoryFragment();

    /**
     * Both stay null until populateDefaultDateFilter runs at the end of onCreate; onResume and
     * callHistory read them afterwards.
     */
    String startDate = null;
    String endDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_transfer_history);
        // Fills the @BindView fields; every view access below, and populateDefaultDateFilter,
        // depends on this running first.
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.stock_transfer_history));

        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Builds one tab per adapter page, with labels taken from PagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // Styles the initial tabs once; the listener below reapplies the same styling after each
        // selection change.
        Common.changeTabsFont(this, mTabLayout, true);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reapplied across the whole TabLayout on both select and unselect, so the
                // previously selected tab is restyled as well.
                Common.changeTabsFont(StockTransferHistoryAc.this, mTabLayout, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Common.changeTabsFont(StockTransferHistoryAc.this, mTabLayout, true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        cvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap; the activity itself implements
                // FilterByDates, which is the path by which a chosen range can reach
                // setDateCallback.
                CalenderFragment calenderFragment = new CalenderFragment();
                calenderFragment.show(getSupportFragmentManager(), "CalenderView");
            }
        });

        // Runs after binding because it writes tvFilterDate; it also sets the range that onResume
        // will request next.
        populateDefaultDateFilter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this follows populateDefaultDateFilter, so the default range is requested
        // again; on later resumes it repeats the current range, including one chosen in the
        // calendar.
        callHistory();
    }

    @Override
    public void setDateCallback(List<Calendar> bookedDays) {
        startDate = sdf.format(new Date(bookedDays.get(0).getTimeInMillis()));
        endDate = sdf.format(new Date(bookedDays.get(bookedDays.size() - 1).getTimeInMillis()));

        // The visible label uses Common.sdfFilter, separate from the yyyy-MM-dd strings sent to
        // the fragments.
        String startDateText = Common.sdfFilter.format(new Date(bookedDays.get(0).getTimeInMillis()));
        String endDateText = Common.sdfFilter.format(new Date(bookedDays.get(bookedDays.size() - 1).getTimeInMillis()));

        mSimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mESimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mVoucherHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mDealerRegistrationHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mStarterKitHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);

        // One Bundle object is given to all five fragments, so they all see identical "startDate"
        // and "endDate" keys.
        Bundle bundle = new Bundle();
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        mSimHistoryFragment.setArguments(bundle);
        mESimHistoryFragment.setArguments(bundle);
        mVoucherHistoryFragment.setArguments(bundle);
        mDealerRegistrationHistoryFragment.setArguments(bundle);
        mStarterKitHistoryFragment.setArguments(bundle);

        // The date_filter resource is expected to take two format arguments: the start text, then
        // the end text.
        tvFilterDate.setText(String.format(getString(R.string.date_filter), startDateText, endDateText));
    }

    /**
     * Sets the range to one month before now through now, requests it from every fragment, stores
     * it in their arguments and updates the label.
     */
    public void populateDefaultDateFilter() {
        Date currentDate = new Date();
        sdf.format(currentDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate.getTime());
        // Calendar.add clamps the day when the earlier month is shorter, so a 31st becomes the
        // last day of the previous month, such as the 30th or the 28th.
        calendar.add(Calendar.MONTH, -1);

        Date previousMonthDate = new Date(calendar.getTimeInMillis());
        startDate = sdf.format(previousMonthDate);
        endDate = sdf.format(currentDate);

        String startDateText = Common.sdfFilter.format(previousMonthDate);
        String endDateText = Common.sdfFilter.format(currentDate);

        mSimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mESimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mVoucherHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mDealerRegistrationHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mStarterKitHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);

        Bundle bundle = new Bundle();
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        mSimHistoryFragment.setArguments(bundle);
        mESimHistoryFragment.setArguments(bundle);
        mVoucherHistoryFragment.setArguments(bundle);
        mDealerRegistrationHistoryFragment.setArguments(bundle);
        mStarterKitHistoryFragment.setArguments(bundle);

        tvFilterDate.setText(String.format(getString(R.string.date_filter), startDateText, endDateText));
    }

    /**
     * Same requests and arguments as setDateCallback, but uses the stored range unchanged and
     * leaves the label alone.
     */
    public void callHistory() {
        mSimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mESimHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mVoucherHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mDealerRegistrationHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);
        mStarterKitHistoryFragment.CallStockTransferHistoryAPI(startDate, endDate);

        Bundle bundle = new Bundle();
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        mSimHistoryFragment.setArguments(bundle);
        mESimHistoryFragment.setArguments(bundle);
        mVoucherHistoryFragment.setArguments(bundle);
        mDealerRegistrationHistoryFragment.setArguments(bundle);
        mStarterKitHistoryFragment.setArguments(bundle);
    }

    /**
     * Serves the five fragment fields by position; position order must match in getPageTitle,
     * getItem and instantiateItem.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at five, one per switch case below; a new tab needs this count and all three
         * switches changed together.
         */
        int mNumOfTabs = 5;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.inventory_sim_card);
                case 1:
                    return getString(R.string.inventory_esim);
                case 2:
                    return getString(R.string.inventory_voucher);
                case 3:
                    return getString(R.string.dealer_reg);
                case 4:
                    return getString(R.string.inventory_starter_kit);
            }
            // Only reached for positions outside 0 to 4, which getCount keeps the pager from
            // asking for.
            return "NONE";
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mSimHistoryFragment;
                case 1:
                    return mESimHistoryFragment;
                case 2:
                    return mVoucherHistoryFragment;
                case 3:
                    return mDealerRegistrationHistoryFragment;
                case 4:
                    return mStarterKitHistoryFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, FragmentStatePagerAdapter can return fragments
            // restored from saved state instead of calling getItem. Reassigning the fields here
            // means later CallStockTransferHistoryAPI calls go to the pages on screen, not to the
            // unattached instances built as field initializers. The casts hold only while each
            // position maps to the same class as in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mSimHistoryFragment = (SimTransferHistoryFragment) fragment;
                    break;
                case 1:
                    mESimHistoryFragment = (ESimTransferHistoryFragment) fragment;
                    break;
                case 2:
                    mVoucherHistoryFragment = (VoucherTransferHistoryFragment) fragment;
                    break;
                case 3:
                    mDealerRegistrationHistoryFragment = (DealerRegistrationHistoryFragment) fragment;
                    break;
                case 4:
                    mStarterKitHistoryFragment = (StarterKitTransferHistoryFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
