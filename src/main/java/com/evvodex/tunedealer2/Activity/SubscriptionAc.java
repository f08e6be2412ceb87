/*
 * Lists subscription plans for a mobile number, or lets a caller pick one when the intent carries
 * a "tag" extra. onCreate binds the views and loads the account balance. In picker mode it then
 * loads plans at once; otherwise it waits for a valid number in etMobileNo, with a Timer
 * debouncing the lookup. callSubscriptionAPI groups the returned items by name into mPlanList,
 * which SubscriptionAdapter reads at bind time; in normal mode the groups are split into plan and
 * add-on tabs. Picking an item either returns it to the caller with KEY.SUBSCRIPTION_SUCCESS_CODE
 * or fills the shared purchaseSummaryEntity and opens PurchaseSummaryAc.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Account;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.Services.SubscriptionAPI;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SubscriptionAc extends BaseActivity {

    @BindView(R.id.etMobileNo)
    EditText etMobileNo;

    @BindView(R.id.rvPlanlist)
    RecyclerView rvPlanList;

    @BindView(R.id.ivclearText)
    ImageView ivCleartext;

    @BindView(R.id.amounttv)
    TextView amounttv;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tvPlan)
    TextView tvPlan;

    @BindView(R.id.tvactiveplandescription)
    TextView tvactiveplandescription;

    @BindView(R.id.tvNationalityDescription)
    TextView tvNationalityDescription;

    @BindView(R.id.tvStatusDescription)
    TextView tvStatusDescription;

    @BindView(R.id.tvtariffplandescription)
    TextView tvtariffplandescription;

    @BindView(R.id.llPlanDetails)
    LinearLayout llPlanDetails;

    @BindView(R.id.svSubscription)
    NestedScrollView svSubscription;

    /**
     * Set in onCreate before callAccountBalanceAPI runs, which passes it to PreferenceManager and
     * GeneralAPI, so the assignment must stay ahead of that call.
     */
    private Context context;

    /**
     * One summary object is reused for every selection in this activity; setSubscriptionSummary
     * fills it and onResume calls clearList on it.
     */
    private PurchaseSummaryEntity purchaseSummaryEntity;

    private double amount;
    /**
     * mobileNo stays null in picker mode and otherwise holds the last number that passed
     * validation; tariffPlan is re-read from the intent on every lookup.
     */
    private String mobileNo, tariffPlan;
    /**
     * Flat item list from the last successful lookup; the clearing branches test it for null
     * before wiping the screen.
     */
    private List<SubscriptionItem> mSubscriptionPlanList;
    /**
     * Groups of items sharing a name, the data SubscriptionAdapter reads on every bind.
     * callSubscriptionAPI and the tab listener replace it, so an adapter shows whatever list the
     * field points to when rows bind.
     */
    private List<List<SubscriptionItem>> mPlanList = new ArrayList<>();

    private SubscriptionEntity mSubscriptionEntity;
    /**
     * False only when the intent carries "tag"; it decides whether results are split into plan and
     * add-on tabs.
     */
    private boolean isSubscription = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list_topup_subscription);
        // Must run before any bound view is touched, since it fills the @BindView fields.
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.subscription_title));

        tvPlan.setText(getString(R.string.plan));
        purchaseSummaryEntity = new PurchaseSummaryEntity();
        // Assigned before callAccountBalanceAPI on the next line, which needs it.
        context = this;

        callAccountBalanceAPI();

        // A non-null "tag" extra means picker mode. Number entry is hidden, plans load at once
        // with a null number, and a tap returns the item to the caller.
        if(getIntent().getStringExtra("tag") != null){
            isSubscription = false;
            etMobileNo.setVisibility(View.GONE);
            mobileNo = null;
            callSubscriptionAPI();
        }else {

            etMobileNo.addTextChangedListener(new TextWatcher() {
                // Replaced on every edit; holding the latest Timer lets the next edit cancel a
                // pending lookup.
                Timer mtimer = new Timer();
                final long DELAY = 500;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear icon shows only while there is text; its click empties the field,
                    // which runs this watcher again and hides the icon.
                    if (charSequence.length() == 0) {
                        ivCleartext.setVisibility(View.GONE);
                    }else {
                        ivCleartext.setVisibility(View.VISIBLE);
                        ivCleartext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etMobileNo.getText().clear();
                            }
                        });
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Debounce: cancelling the old timer drops its pending task, so a lookup runs
                    // only once typing pauses for DELAY ms. Ten digits typed 100 ms apart schedule
                    // ten tasks, and only the last one fires.
                    mtimer.cancel();
                    mtimer = new Timer();
                    final Timer timer = mtimer;
                    mtimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer ends its thread once its single task has run.
                            timer.cancel();
                            // TimerTask runs on the Timer's own thread, so the view reads and the
                            // API call are moved to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Common.validateMobileNumber(etMobileNo, SubscriptionAc.this)) {
                                        // editable is the field's live text, so toString gives the
                                        // text when the task runs, not the text at the edit that
                                        // scheduled it.
                                        mobileNo = editable.toString();
                                        callSubscriptionAPI();
                                    } else {
                                        // An invalid number wipes the screen only if an earlier
                                        // lookup loaded plans; the tabs and their listeners are
                                        // removed along with the lists.
                                        if (mSubscriptionPlanList != null) {
                                            llPlanDetails.setVisibility(View.GONE);
                                            mSubscriptionPlanList.clear();
                                            mPlanList.clear();
                                            if (rvPlanList.getAdapter() != null) {
                                                rvPlanList.getAdapter().notifyDataSetChanged();
                                            }
                                            tvPlan.setVisibility(View.GONE);
                                            tabLayout.removeAllTabs();
                                            tabLayout.clearOnTabSelectedListeners();
                                            tabLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }, DELAY);
                }
            });


            String msisdn = getIntent().getStringExtra("selectedMsisdn");

            // A number passed in by the caller is locked in. setText fires the watcher above,
            // which starts the lookup after the delay.
            if(!isNullOrEmpty(msisdn)){

                etMobileNo.setEnabled(false);
                etMobileNo.setText(msisdn);
                // Hidden after setText because the watcher's onTextChanged has just made it
                // visible for the non-empty text.
                ivCleartext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches plans for mobileNo, taking tariffPlan, idNumber and isForeigner from the intent,
     * then rebuilds the details panel, list and tabs in the callback. A failure shows a dialog
     * whose confirm clears earlier results.
     */
    private void callSubscriptionAPI() {

        tariffPlan = getIntent().getStringExtra("tariffPlan");
        String idNumber = getIntent().getStringExtra("idNumber");

        SubscriptionAPI.getSubscriptionLIstAPI(SubscriptionAc.this,
                mobileNo,
                tariffPlan,
                idNumber,
                getIntent().getBooleanExtra("isForeigner", false),
                new SubscriptionAPI.SubscriptionCallback() {
            @Override
            public void SubscriptionOnSuccessCallback(boolean isSuccess, SubscriptionEntity subscriptionEntity, String error) {

                // Each response first drops old tabs and listeners, so repeated lookups do not
                // stack them.
                tabLayout.removeAllTabs();
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.setVisibility(View.GONE);
                hideKeyboard(SubscriptionAc.this);

                if(isSuccess && subscriptionEntity != null) {

                    SubscriptionAc.this.mSubscriptionEntity = subscriptionEntity;
                    mSubscriptionPlanList = SubscriptionAc.this.mSubscriptionEntity.getPlan();
                    // A fresh list, so groups from an earlier lookup do not mix with these.
                    mPlanList = new ArrayList<>();

                    // The account details panel is filled only in normal mode; getSubscription
                    // needs mSubscriptionEntity, set just above.
                    if(getIntent().getStringExtra("tag") == null){

                        llPlanDetails.setVisibility(View.VISIBLE);
                        SubscriptionAc.this.getSubscription();
                    }

                    if (mSubscriptionPlanList != null && !mSubscriptionPlanList.isEmpty()) {

                        // Group plans by name
                        for (SubscriptionItem subscriptionItem : mSubscriptionPlanList) {

                            if (mPlanList.isEmpty()) {

                                List<SubscriptionItem> subscriptionList = new ArrayList<>();

                                subscriptionList.add(subscriptionItem);
                                mPlanList.add(subscriptionList);
                            } else {

                                // Iterates a copy because a new group may be appended to mPlanList
                                // inside the loop. An item joins the first group whose first item
                                // has the same name, and that group is re-sorted by ascending id.
                                // If the last group is reached with no match, a new group opens.
                                // Example: A(id 3), B(id 1), A(id 2) gives [A3], then [A3],[B1],
                                // then [A2,A3],[B1].
                                List<List<SubscriptionItem>> mNewPlanList = new ArrayList<>(mPlanList);
                                for (List<SubscriptionItem> subscriptionList : mNewPlanList) {
                                    // same name: add to the existing group, sorted by id
                                    if (subscriptionList.get(0).getName().equals(subscriptionItem.getName())) {

                                        int index = mPlanList.indexOf(subscriptionList);

                                        mPlanList.get(index).add(subscriptionItem);
                                        Collections.sort(mPlanList.get(index), (subscriptionItem1, subscriptionItem2) -> {
                                            try {
                                                if (subscriptionItem1.getId() < subscriptionItem2.getId()) {
                                                    return -1;
                                                } else if (subscriptionItem1.getId() > subscriptionItem2.getId()) {
                                                    return 1;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                return 0;
                                            }
                                            return 0;
                                        });
                                        break;

                                    } else {
                                        // True only at the last group, so a new group is made once
                                        // every group has been checked without a match.
                                        if (mNewPlanList.indexOf(subscriptionList) == mNewPlanList.size() - 1) {

                                            List<SubscriptionItem> newSubscriptionList = new ArrayList<>();

                                            newSubscriptionList.add(subscriptionItem);
                                            mPlanList.add(newSubscriptionList);
                                        }
                                    }
                                }
                            }
                        }

                        // The old adapter is detached before the new one is set, so the list
                        // rebinds from scratch against the regrouped mPlanList.
                        if (rvPlanList.getAdapter() != null) {
                            rvPlanList.setAdapter(null);
                        }

                        rvPlanList.setAdapter(new SubscriptionAdapter());
                        rvPlanList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                    } else {
                        // No plans: the details panel still shows, but the plan heading is hidden.
                        tabLayout.setVisibility(View.GONE);
                        llPlanDetails.setVisibility(View.VISIBLE);
                        tvPlan.setVisibility(View.GONE);
                        if (rvPlanList.getAdapter() != null) {
                            rvPlanList.getAdapter().notifyDataSetChanged();
                        }
                    }

                    if(isSubscription){

                        tabLayout.setVisibility(View.VISIBLE);
                        TabLayout.Tab tabSubscriptionPlan = tabLayout.newTab().setText(getString(R.string.plan));
                        TabLayout.Tab tabSubscriptionAddOn = tabLayout.newTab().setText(getString(R.string.add_on));

                        tabLayout.addTab(tabSubscriptionPlan);
                        tabLayout.addTab(tabSubscriptionAddOn);

                        // A group counts as add-on when its first item's frequency equals "AddOn"
                        // in any case. The add-on list is a copy of all groups minus the plan
                        // groups, and mPlanList starts on the plan side.
                        List<List<SubscriptionItem>> finalFilteredPlanList = new ArrayList<>(mPlanList);
                        finalFilteredPlanList.removeIf(subscriptionItems -> subscriptionItems.get(0).getFrequency().equalsIgnoreCase("AddOn"));

                        List<List<SubscriptionItem>> finalFilteredAddOnList = new ArrayList<>(mPlanList);
                        finalFilteredAddOnList.removeAll(finalFilteredPlanList);

                        mPlanList = finalFilteredPlanList;

                        Common.changeTabsFont(SubscriptionAc.this, tabLayout, true);
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                                Common.changeTabsFont(SubscriptionAc.this, tabLayout, true);

                                // Any tab other than the plan tab shows the add-on groups; with
                                // only two tabs added, that is the add-on tab.
                                if(tab.equals(tabSubscriptionPlan)) mPlanList = finalFilteredPlanList;
                                else mPlanList = finalFilteredAddOnList;

                                // Both branches install a new adapter and layout manager; the else
                                // branch detaches the old adapter first, so every row is rebound
                                // from the newly chosen mPlanList.
                                if (rvPlanList.getAdapter() == null) {
                                    rvPlanList.setAdapter(new SubscriptionAdapter());
                                    rvPlanList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                                } else {
                                    rvPlanList.setAdapter(null);
                                    rvPlanList.setAdapter(new SubscriptionAdapter());
                                    rvPlanList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                                }

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                Common.changeTabsFont(SubscriptionAc.this, tabLayout, true);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        tabSubscriptionPlan.select();
                    }else{
                        // Picker mode shows one flat list under the plan heading, with no tabs.
                        tabLayout.setVisibility(View.GONE);
                        tvPlan.setVisibility(View.VISIBLE);
                    }

                } else {

                    // error is passed to FileUtils.getStringResourceByName to get the message
                    // shown; a null error gets the generic something-went-wrong text instead.
                    if (error != null) {
                        SubscriptionAc.this.showDialogboxWithListener(getString(R.string.error), FileUtils.getStringResourceByName(SubscriptionAc.this, error), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Confirm clears the last results only if a lookup had loaded
                                // plans, then closes the dialog and scrolls to the top.
                                if (mSubscriptionPlanList != null) {
                                    llPlanDetails.setVisibility(View.GONE);
                                    mSubscriptionPlanList.clear();
                                    mPlanList.clear();
                                    if (rvPlanList.getAdapter() != null) {
                                        rvPlanList.getAdapter().notifyDataSetChanged();
                                    }
                                    tvPlan.setVisibility(View.GONE);
                                }

                                dialog.dismiss();
                                // Posted so the scroll runs after the current UI work, once the
                                // cleared views have updated.
                                svSubscription.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        svSubscription.fullScroll(View.FOCUS_UP);
                                    }
                                });
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    } else {
                        SubscriptionAc.this.showDialogboxWithListener(getString(R.string.failed), getString(R.string.something_went_wrong), SubscriptionAc.this.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                if (mSubscriptionPlanList != null) {
                                    llPlanDetails.setVisibility(View.GONE);
                                    mSubscriptionPlanList.clear();
                                    mPlanList.clear();
                                    if (rvPlanList.getAdapter() != null) {
                                        rvPlanList.getAdapter().notifyDataSetChanged();
                                    }
                                    tvPlan.setVisibility(View.GONE);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Maps the flag to the auto-renewal or non-auto-renewal label appended to each row's validity
     * line.
     */
    public String getAutoRenewal(boolean isAutoRenewal) {

        if (isAutoRenewal) {
            return getResources().getString(R.string.autorenewal);
        } else {
            return getResources().getString(R.string.non_auto_renewal);
        }
    }


    /**
     * Builds one summary line from the item and copies the item's id and name, the typed number
     * and service type SUBSCRIPTION into the shared purchaseSummaryEntity. Each call adds another
     * summary item; onResume's clearList runs when the user comes back, before the next pick.
     */
    public void setSubscriptionSummary(SubscriptionItem subscriptionItem) {

        PurchaseSummaryEntity.SummaryItem summaryItem = new PurchaseSummaryEntity.SummaryItem();

        summaryItem.setId(Integer.toString(subscriptionItem.getId()));
        summaryItem.setAmount(subscriptionItem.getSubscriptionPrice());
        summaryItem.setTitle(subscriptionItem.getName());
        summaryItem.setDescription(subscriptionItem.getSubscriptionAmountDescription());

        purchaseSummaryEntity.setCreditId(Integer.toString(subscriptionItem.getId()));
        purchaseSummaryEntity.setMsisdn(etMobileNo.getText().toString());
        purchaseSummaryEntity.setDescription(subscriptionItem.getName());

        purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.SUBSCRIPTION);
        purchaseSummaryEntity.addSummaryItem(summaryItem);
        purchaseSummaryEntity.setmSubscription(subscriptionItem);

    }

    /**
     * Fills the details panel from mSubscriptionEntity, so that field must be set before this is
     * called, as callSubscriptionAPI does.
     */
    public void getSubscription() {

        if (mSubscriptionEntity.getTariffPlan().isEmpty()) {
            tvtariffplandescription.setText(getResources().getString(R.string.no_plan));
        } else {
            tvtariffplandescription.setText(mSubscriptionEntity.getTariffPlan());
        }

        if (mSubscriptionEntity.getCurrentPlans() != null && !mSubscriptionEntity.getCurrentPlans().isEmpty()) {

            StringBuilder activePlans = new StringBuilder();

            SimpleDateFormat sdf;
            // Chinese locales get a year, month, day pattern marked with 年 and 日; all others get
            // day, short month name, year.
            if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
                sdf = new SimpleDateFormat("yyyy年MMMdd日", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            }

            // Each current plan becomes one block: its name, an optional cycle line, an optional
            // quota-refresh line, a renews or expires line, then a blank line.
            for (SubscriptionEntity.CurrentPlan currentPlan : mSubscriptionEntity.getCurrentPlans()) {

                String currentCycle = "";
                String quotaRefresh = "";
                String renewalText;

                // A zero iteration total means no cycle line; with current 2 and total 6, the line
                // is built from "2/6".
                if (currentPlan.getIterationTotal() != 0) {
                    String cycle = currentPlan.getIterationCurrent() + "/" + currentPlan.getIterationTotal();
                    currentCycle = String.format(getString(R.string.current_cycle), cycle) + "\n";
                }

                // When an end date is set, it drives the renews or expires line. The expiry date,
                // if set and earlier than the end date, is shown as the next quota refresh.
                // Without an end date, the expiry date drives that line instead. Both values go
                // through Date(long), so they are read as milliseconds since the epoch.
                if (currentPlan.getExpiryEndDate() != 0) {

                    if (currentPlan.getExpiryDate() != 0 && currentPlan.getExpiryDate() < currentPlan.getExpiryEndDate()) {

                        String quotaRefreshStr = sdf.format(new Date(currentPlan.getExpiryDate()));
                        quotaRefresh = String.format(getString(R.string.quota_refresh), quotaRefreshStr) + "\n";
                    }

                    String expiryDateText = sdf.format(new Date(currentPlan.getExpiryEndDate()));

                    if (currentPlan.isAutoRenew()) {
                        renewalText = String.format(getString(R.string.renews), expiryDateText);
                    } else {
                        renewalText = String.format(getString(R.string.expires), expiryDateText);
                    }

                } else {

                    String expiryDateText = sdf.format(new Date(currentPlan.getExpiryDate()));

                    if (currentPlan.isAutoRenew()) {
                        renewalText = String.format(getString(R.string.renews), expiryDateText);
                    } else {
                        renewalText = String.format(getString(R.string.expires), expiryDateText);
                    }
                }

                String displayText = currentPlan.getName() + "\n" +
                        currentCycle +
                        quotaRefresh +
                        renewalText + "\n\n";

                activePlans.append(displayText);
            }

            // trim removes the blank line after the last block.
            tvactiveplandescription.setText(activePlans.toString().trim());

        } else {
            tvactiveplandescription.setText(getResources().getString(R.string.no_plan));
        }

        if (mSubscriptionEntity.isForeigner()) {
            tvNationalityDescription.setText(getResources().getString(R.string.non_malaysian));
        } else {
            tvNationalityDescription.setText(getResources().getString(R.string.malaysian));
        }

        // Shown as the server returned it, with no mapping to a string resource.
        tvStatusDescription.setText(mSubscriptionEntity.getAccountStatus());
    }

    /**
     * Renders one row per name group in mPlanList and reads the field at each bind, so swapping
     * the field and the adapter switches between plan and add-on groups.
     */
    public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionPlanViewHolder> {
        @Override
        public SubscriptionPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.item_subscription, parent, false);

            return new SubscriptionPlanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubscriptionPlanViewHolder holder, int position) {

            String details;

            // The group's first item supplies the name, price, validity, renewal flag and
            // description for the whole row; since groups are sorted by id, that is the item with
            // the lowest id.
            List<SubscriptionItem> subscriptionList = mPlanList.get(position);
            double price = Double.valueOf(subscriptionList.get(0).getSubscriptionPrice());

            details = getString(R.string.subscription_validity) + ": " + subscriptionList.get(0).getValidityDay() + getString(R.string.days) + " " + getAutoRenewal(subscriptionList.get(0).isAutoRenewal());

            // A name equal to "VIP" in any case adds the VIP description above the validity line.
            if (subscriptionList.get(0).getName().equalsIgnoreCase("VIP")) {
                details = getString(R.string.vip_description) + "\n" + details;
            }

            // Commas not followed by whitespace become line breaks, so "A,B, C" shows "A" on one
            // line and "B, C" on the next.
            String bigPoints = subscriptionList.get(0).getDescription().replaceAll(",(?!\\s)", "\n");

            holder.tvDescription.setText(subscriptionList.get(0).getName());
            holder.tvValidity.setText(details);

            if (subscriptionList.size() > 1) { //means got multiple plan option

                // Several options under one name show as a three-column grid of PlanAdapter cards,
                // and selection happens on a card rather than on the row.
                holder.llPlanSelection.setVisibility(View.VISIBLE);
                holder.tvPlanOption.setText(getString(R.string.plan_option));
                // Nested scrolling is off, so the inner grid does not take scroll gestures from
                // the outer list.
                holder.rvPlan.setNestedScrollingEnabled(false);
                holder.rvPlan.setLayoutManager(new GridLayoutManager(SubscriptionAc.this, 3, GridLayoutManager.VERTICAL, false));
                holder.rvPlan.setAdapter(new PlanAdapter(subscriptionList));

            } else {

                // A single option makes the whole row the selection target.
                holder.llPlanSelection.setVisibility(View.GONE);
                holder.item_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker mode returns the item to the caller under the "subscription"
                        // extra with KEY.SUBSCRIPTION_SUCCESS_CODE, then closes.
                        if(getIntent().getStringExtra("tag") != null){

                            Intent data = new Intent();
                            data.putExtra("subscription", (Serializable) subscriptionList.get(0));
                            setResult(KEY.SUBSCRIPTION_SUCCESS_CODE, data);
                            finish();

                        }else{
                            // Normal mode needs text in etMobileNo before the purchase summary
                            // opens; otherwise a warning dialog asks for the number.
                            if(FileUtils.isEmpty(etMobileNo, SubscriptionAc.this)) {
                                openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.mobile_number_required), null, false);
                            }else {
                                setSubscriptionSummary(subscriptionList.get(0));

                                Intent i = new Intent(SubscriptionAc.this, PurchaseSummaryAc.class);
                                i.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.Subscription);
                                i.putExtra("purchaseSummary", purchaseSummaryEntity);
                                startActivity(i);
                            }
                        }
                    }
                });
            }

            // The parsed price goes back to a string through String.valueOf before
            // Common.displayCurrencyWithComma and the currency format.
            holder.tvPrice.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(price))));
            holder.tvComeWith.setText(getString(R.string.subscription_sub_plan_comes_with) + ": ");
            holder.tvBigPoints.setText(bigPoints);
        }

        @Override
        public int getItemCount() {
            // Reads the current mPlanList, so the count follows whichever tab's list the field
            // holds.
            return mPlanList.size();
        }
    }

    /**
     * Lists the options of one name group, each labelled with its unit-price text; the list it
     * holds is the group inside mPlanList.
     */
    public class PlanAdapter extends RecyclerView.Adapter<PlanViewHolder> {

        private List<SubscriptionItem> subscriptionItemList;

        public PlanAdapter(List<SubscriptionItem> subscriptionItemList) {
            this.subscriptionItemList = subscriptionItemList;
        }

        @Override
        public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_plan, parent, false);
            return new PlanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlanViewHolder holder, int position) {

            holder.tvPlanCTA.setText(subscriptionItemList.get(position).getUnitPriceCTA());
            holder.cvPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same selection rules as a single-option row in SubscriptionAdapter: return
                    // the item in picker mode, otherwise require a number and open the summary.
                    if(getIntent().getStringExtra("tag") != null){

                        Intent data = new Intent();
                        // getAdapterPosition is read at click time, so the item returned matches
                        // the holder's current position.
                        data.putExtra("subscription", (Serializable) subscriptionItemList.get(holder.getAdapterPosition()));
                        setResult(KEY.SUBSCRIPTION_SUCCESS_CODE, data);
                        finish();

                    }else{
                        if(FileUtils.isEmpty(etMobileNo, SubscriptionAc.this)) {
                            openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.mobile_number_required), null, false);
                        }else {

                            setSubscriptionSummary(subscriptionItemList.get(holder.getAdapterPosition()));

                            Intent i = new Intent(SubscriptionAc.this, PurchaseSummaryAc.class);
                            i.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.Subscription);
                            i.putExtra("purchaseSummary", purchaseSummaryEntity);
                            startActivity(i);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return subscriptionItemList.size();
        }
    }

    /**
     * ButterKnife.bind fills cvPlan and tvPlanCTA from the inflated item_subscription_plan view,
     * so that layout must contain both ids.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvPlan)
        CardView cvPlan;

        @BindView(R.id.tvPlanCTA)
        TextView tvPlanCTA;

        public PlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of one grouped row; the constructor's ButterKnife.bind call fills all nine
     * fields from item_subscription.
     */
    public class SubscriptionPlanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_subscription)
        LinearLayout item_subscription;

        @BindView(R.id.tvDescription)
        TextView tvDescription;

        @BindView(R.id.tvValidity)
        TextView tvValidity;

        @BindView(R.id.llPlanSelection)
        LinearLayout llPlanSelection;

        @BindView(R.id.tvPlanOption)
        TextView tvPlanOption;

        @BindView(R.id.rvPlan)
        RecyclerView rvPlan;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tvComeWith)
        TextView tvComeWith;

        @BindView(R.id.tvBigPoints)
        TextView tvBigPoints;

        public SubscriptionPlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows "-" until GeneralAPI.getEReload calls back. The callback then stores the account's
     * toString under URL.AccountURL with a synchronous commit and shows the balance if one is
     * present.
     */
    public void callAccountBalanceAPI() {

        amounttv.setText("-");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Ensures an account object exists before the callback reads and stores it.
        if (EvvoDexDealer.getInstance().getmAccount(this) == null) {
            EvvoDexDealer.getInstance().setmAccount(new Account());
        }

        GeneralAPI.getEReload(context, isSuccess -> {
            SharedPreferences.Editor sharedPrefEditor;
            sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(SubscriptionAc.this).toString());
            sharedPrefEditor.commit();

            // A null balance leaves the "-" placeholder in place; otherwise it is parsed, kept in
            // amount and shown with commas.
            if (EvvoDexDealer.getInstance().getmAccount(SubscriptionAc.this).getBalance() != null) {
                amount = Double.parseDouble(EvvoDexDealer.getInstance().getmAccount(SubscriptionAc.this).getBalance());
                amounttv.setText(Common.displayCurrencyWithComma(String.valueOf(amount)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PurchaseSummaryAc, so clearList runs on
        // the shared summary before the next selection adds its item.
        purchaseSummaryEntity.clearList();
    }

}
