/*
 * Shows incentive information as three tabbed pages, each a TierFragment built from its zero-based
 * page index, with tab titles taken from the adapter. A tap on the more-info row opens
 * IncentiveInstructionAc, and the document button shows an IncentiveDocumentDialogHelper dialog.
 * The shared toolbar action view is hidden on this screen.
 */
package com.evvodex.tunedealer2.Activity.Legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.DialogBox.IncentiveDocumentDialogHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Fragment.Legend.TierFragment;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

public class IncentiveInfoAc extends BaseActivity {

    LinearLayout llMoreInfoIncentive;
    RelativeLayout rlAgentInstruction;
    Button btnViewDocument;
    TabLayout tlTier;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_incentive_info);
        SetAppToolbarTitle(getString(R.string.incentive_info_title));

        llMoreInfoIncentive = findViewById(R.id.llMoreInfoIncentive);
        // The field named rlAgentInstruction holds the toolbar action view with id
        // rlAgentToolbarAction; it is hidden just below.
        rlAgentInstruction = findViewById(R.id.rlAgentToolbarAction);
        btnViewDocument = findViewById(R.id.btnViewDocument);

        tlTier = findViewById(R.id.tlTier);
        viewPager = findViewById(R.id.viewPager);


        rlAgentInstruction.setVisibility(View.GONE);

        // The adapter must be set before setupWithViewPager so the TabLayout can build one tab per
        // page from it.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tlTier.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager because the tabs whose font it changes are created by that
        // call.
        Common.changeTabsFont(this, tlTier, false);

        llMoreInfoIncentive.setOnClickListener(v -> startActivity(new Intent(IncentiveInfoAc.this, IncentiveInstructionAc.class)));
        btnViewDocument.setOnClickListener(v -> {
            new IncentiveDocumentDialogHelper(this).show(getSupportFragmentManager(), "IncentiveDocumentDialog");
        });
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed page count; getItem and getPageTitle are only asked for positions 0 to tabNumber
         * minus 1.
         */
        int tabNumber = 3;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TierFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are one-based: position 0 shows the tier string followed by 1, and position 2
            // shows it followed by 3.
            return String.format("%s %d", getString(R.string.tier), position + 1);
        }

        @Override
        public int getCount() {
            return tabNumber;
        }
    }
}
