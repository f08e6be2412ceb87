/*
 * Shows the dealer's balance and the top-up plans for a mobile number, then passes a chosen plan
 * on. onCreate loads the balance and then picks a mode. If a "tag" extra is present, it fetches
 * plans at once with the number field hidden. Otherwise each edit of the number restarts a 500 ms
 * timer, and only a number that passes validation calls callTopUpAPI. Results go into mTopUpList,
 * which TopUpAdapter reads directly, so every change to that list is followed by
 * notifyDataSetChanged. Tapping a row either returns the plan through setResult (tag mode) or
 * fills purchaseSummaryEntity and opens PurchaseSummaryAc.
 */
package com.evvodex.tunedealer2.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.Services.TopUpAPI;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetTextI18n")
public class TopUpAc extends BaseActivity {
    /**
     * Stays null in tag mode, so callTopUpAPI then sends null. Otherwise it is set only from a
     * number that passed validation.
     */
    private String mobileNo = null;
    /**
     * Last balance parsed from the account; it is only used to format amounttv.
     */
    private double amount;
    private Context context;

    private TopUpEntity mTopUpEntity;
    /**
     * Backing list for TopUpAdapter; the failure paths and the invalid-number path clear it to
     * empty the visible plan list.
     */
    private List<TopUpEntity.TopupValuesMosBean> mTopUpList;
    /**
     * Created once per activity and reused across row taps; onResume calls clearList on it,
     * because setTopUpSummary adds an item on every tap.
     */
    private PurchaseSummaryEntity purchaseSummaryEntity;

    @BindView(R.id.rvPlanlist)
    RecyclerView rvPlanList;
    @BindView(R.id.amounttv)
    TextView amounttv;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.tvPlan)
    TextView tvPlan;
    @BindView(R.id.ivclearText)
    ImageView ivCleartext;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Re-read from the intent on each callTopUpAPI call rather than cached from onCreate.
     */
    private String tariffPlan;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list_topup_subscription);
        // Views must be bound before anything below touches them, including callAccountBalanceAPI.
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.top_up_title));
        // context must be assigned before callAccountBalanceAPI, which uses it for
        // SharedPreferences and the balance request.
        context = this;
        callAccountBalanceAPI();
        purchaseSummaryEntity = new PurchaseSummaryEntity();
        tabLayout.setVisibility(View.GONE);
        // Tag mode: the caller only wants a plan back, so no number is entered and plans load
        // immediately with mobileNo null.
        if (getIntent().getStringExtra("tag") != null) {
            etMobileNo.setVisibility(View.GONE);
            callTopUpAPI();
        } else {
            etMobileNo.addTextChangedListener(new TextWatcher() {
                // A cancelled java.util.Timer cannot be scheduled again, so afterTextChanged
                // replaces it with a fresh one on each edit.
                Timer mtimer = new Timer();
                final long DELAY = 500;

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // Clearing the text through the icon fires this again with length 0, which
                   // hides the icon.
                   if (s.length() == 0) {
                        ivCleartext.setVisibility(View.GONE);
                    } else {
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(final Editable s) {

                    // Debounce: any check still pending is dropped. For example, three digits
                    // typed 200 ms apart run validation and the request only once, 500 ms after
                    // the last one.
                    mtimer.cancel();
                    // recreate new
                    mtimer = new Timer();
                    // The task holds its own Timer so it can stop that timer's thread after
                    // firing, even if mtimer has since been replaced by a newer edit.
                    final Timer timer = mtimer;
                    // schedule timer task
                    mtimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // TimerTask runs on the timer's background thread; views and the
                            // adapter may only be touched on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (Common.validateMobileNumber(etMobileNo, TopUpAc.this)) {
                                        // s is the live Editable, so this reads the text as it is
                                        // when the timer fires, not as it was at the keystroke.
                                        mobileNo = s.toString();
                                        callTopUpAPI();
                                    } else {
                                        // An invalid number hides any plans shown for an earlier
                                        // valid number.
                                        if (mTopUpList != null) {
                                            mTopUpList.clear();
                                            tvPlan.setVisibility(View.GONE);
                                            if (rvPlanList.getAdapter() != null) {
                                                rvPlanList.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }, DELAY);
                }
            });
        }
    }

    /**
     * Builds one summary line with a null description and copies the plan id and the field's
     * current text (not mobileNo) into the shared summary. Each call appends another item.
     */
    public void setTopUpSummary(TopUpEntity.TopupValuesMosBean topupEntity) {
        PurchaseSummaryEntity.SummaryItem summaryItem = new PurchaseSummaryEntity.SummaryItem();
        summaryItem.setId(topupEntity.getId());
        summaryItem.setTitle(getString(R.string.top_up));
        summaryItem.setDescription(null);
        summaryItem.setAmount(topupEntity.getAmount());

        purchaseSummaryEntity.setTopUpId(topupEntity.getId());
        purchaseSummaryEntity.setMsisdn(etMobileNo.getText().toString());
        purchaseSummaryEntity.setServiceType(PurchaseSummaryEntity.ServiceType.TOPUP);
        purchaseSummaryEntity.addSummaryItem(summaryItem);
    }

    /**
     * Requests plans for mobileNo and the intent's tariffPlan. On success with an entity, it shows
     * the plans. On failure, it shows a dialog whose confirm button also clears any plans still
     * shown.
     */
    private void callTopUpAPI() {

        tariffPlan = getIntent().getStringExtra("tariffPlan");
        TopUpAPI.getTopUpAPIList(this, mobileNo, tariffPlan, (isSuccess, entity, message) -> {
            hideKeyboard(TopUpAc.this);
            if (isSuccess && entity != null) {
                tvPlan.setVisibility(View.VISIBLE);
                mTopUpEntity = entity;
                mTopUpList = mTopUpEntity.getTopupValuesMos();
                // The adapter is created once, on the first non-empty result, and is then only
                // notified. An empty or null list hides the heading and notifies an existing
                // adapter, whose count then becomes zero.
                if (mTopUpEntity.getTopupValuesMos() != null && !mTopUpEntity.getTopupValuesMos().isEmpty()) {
                    if (rvPlanList.getAdapter() == null) {
                        rvPlanList.setAdapter(new TopUpAdapter());
                        rvPlanList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    } else {
                        rvPlanList.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    tvPlan.setVisibility(View.GONE);
                    if (rvPlanList.getAdapter() != null) {
                        rvPlanList.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                if (message != null) {
                    if (message.contains("api.error.maximum")) {
                        // Takes the segment after the last dot as the limit shown in the message;
                        // for example "api.error.maximum.abc" gives "ABC" in the api_error_maximum
                        // text.
                        String[] arr = message.split("\\.");
                        String last = arr[arr.length - 1];
                        String maxAmount = String.format(getString(R.string.api_error_maximum), last.toUpperCase());
                        showDialogboxWithListener(getString(R.string.failed), maxAmount, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                if (mTopUpList != null) {
                                    mTopUpList.clear();
                                    tvPlan.setVisibility(View.GONE);
                                    if (rvPlanList.getAdapter() != null) {
                                        rvPlanList.getAdapter().notifyDataSetChanged();
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                            }
                        });
                    } else {
                        // Any other message is treated as the name of a string resource and looked
                        // up through FileUtils.getStringResourceByName.
                        showDialogboxWithListener(getString(R.string.failed), FileUtils.getStringResourceByName(TopUpAc.this, message), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                if (mTopUpList != null) {
                                    mTopUpList.clear();
                                    tvPlan.setVisibility(View.GONE);
                                    if (rvPlanList.getAdapter() != null) {
                                        rvPlanList.getAdapter().notifyDataSetChanged();
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    }
                } else {
                    // With no message at all, a generic text and a warning icon are shown instead
                    // of the failure icon.
                    showDialogboxWithListener(getString(R.string.failed), getString(R.string.something_went_wrong), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            if (mTopUpList != null) {
                                mTopUpList.clear();
                                tvPlan.setVisibility(View.GONE);
                                if (rvPlanList.getAdapter() != null) {
                                    rvPlanList.getAdapter().notifyDataSetChanged();
                                }
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });

                }
            }
        });
    }

    /**
     * Shows "-" until the reply arrives. It makes sure the singleton holds an Account, so the
     * callback can call toString and getBalance on it.
     */
    public void callAccountBalanceAPI() {
        amounttv.setText("-");
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        if (EvvoDexDealer.getInstance().getmAccount(this) == null) {
            EvvoDexDealer.getInstance().setmAccount(new Account());
        }
        // The callback ignores result and reads the account from the singleton. commit saves the
        // account text synchronously under URL.AccountURL before the balance is shown.
        GeneralAPI.getEReload(context, result -> {
            sp.edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(this).toString()).commit();
            if (EvvoDexDealer.getInstance().getmAccount(this).getBalance() != null) {
                // A balance string that is not numeric throws NumberFormatException here; a null
                // balance leaves "-" in place.
                amount = Double.parseDouble(EvvoDexDealer.getInstance().getmAccount(this).getBalance());
                amounttv.setText(Common.displayCurrencyWithComma(String.valueOf(amount)));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        purchaseSummaryEntity.clearList();
    }


    /**
     * getItemCount counts no rows while mTopUpList is null, as after a reply without a plan list.
     */
    public class TopUpAdapter extends RecyclerView.Adapter<TopUpViewHolder> {

        @Override
        public TopUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only so the row's layout params resolve.
            return new TopUpViewHolder(getLayoutInflater().inflate(R.layout.item_top_up_subscription, parent, false));
        }

        @SuppressLint({"SetTextI18n", "NewApi"})
        @Override
        public void onBindViewHolder(TopUpViewHolder holder, int position) {
            final TopUpEntity.TopupValuesMosBean topupItem = mTopUpList.get(position);
            // The plan amount goes through displayCurrencyWithComma and then the currency format.
            // The trailing space is part of tvDescription's text.
            String amountText = String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(topupItem.getAmount())));
            amountText += " ";
            String free = getString(R.string.free);
            String freeItem = "";
            // getFree is a numeric string. Only a value above zero adds a free-credit line, so "0"
            // or "0.00" adds nothing; a non-numeric value throws.
            if (Double.parseDouble(mTopUpList.get(position).getFree()) > 0) {
                freeItem = free;
                freeItem += String.format(getString(R.string.currency), Common.displayCurrencyWithComma(topupItem.getFree()));
                freeItem += "\n";
            }

            // Each non-null free allowance adds its own "free" line ending in a newline. For
            // example, free "0" and freeData "1GB" with voice and SMS null give a single line of
            // free text plus "1GB".
            if (mTopUpList.get(position).getFreeData() != null) {
                freeItem += free + mTopUpList.get(position).getFreeData() + "\n";
            }
            if (mTopUpList.get(position).getFreeVoice() != null) {
                freeItem += free + mTopUpList.get(position).getFreeVoice() + " " + getResources().getString(R.string.voice) + "\n";
            }
            if (mTopUpList.get(position).getFreeSms() != null) {
                freeItem += free + mTopUpList.get(position).getFreeSms() + getResources().getString(R.string.top_up_sms) + "\n";
            }
            // trim drops the last newline added above. When no line was added, the secondary text
            // is hidden so the row does not keep a blank gap.
            if (!freeItem.equals("")) {
                freeItem = freeItem.trim();
                holder.tvDescription2.setVisibility(View.VISIBLE);
                holder.tvDescription2.setText(freeItem);
            } else {
                holder.tvDescription2.setVisibility(View.GONE);
            }

            holder.tvDescription.setText(amountText);
            holder.tvPrice.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(topupItem.getAmount()))));
            // The validity value is placed before the localized days suffix.
            holder.tvValidity.setText(String.format("%s".concat(getString(R.string.days)), mTopUpList.get(position).getValidity()));

            // Only the exact string "0" hides the points badge; any other value, such as "0.0",
            // shows it.
            if (mTopUpList.get(position).getPoint().equals("0")) {
                holder.tvBigPoints.setVisibility(View.GONE);
            } else {
                holder.tvBigPoints.setVisibility(View.VISIBLE);
                holder.tvBigPoints.setText(String.format("%s ".concat(getString(R.string.BIG_point)), mTopUpList.get(position).getPoint()));

            }

            // topupItem is captured per bind, so a recycled row's listener is replaced with the
            // plan it now shows.
            holder.item_subscription_topup.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Tag mode hands the whole plan back to the caller under "topup" with
                    // TOP_UP_SUCCESS_CODE and closes. Otherwise a mobile number is required before
                    // the summary screen opens.
                    if (getIntent().getStringExtra("tag") != null) {
                        Intent intent = new Intent();
                        intent.putExtra("topup", topupItem);
                        setResult(KEY.TOP_UP_SUCCESS_CODE, intent);
                        finish();
                    } else {
                        if (FileUtils.isEmpty(etMobileNo, TopUpAc.this)) {
                            openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.mobile_number_required), null, false);
                        } else {
                            // This must run before the extra is put, because it writes the plan
                            // into purchaseSummaryEntity.
                            TopUpAc.this.setTopUpSummary(topupItem);
                            Intent purchaseSummary = new Intent(TopUpAc.this, PurchaseSummaryAc.class);
                            purchaseSummary.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.TopUp);
                            purchaseSummary.putExtra("purchaseSummary", purchaseSummaryEntity);
                            startActivity(purchaseSummary);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTopUpList != null ? mTopUpList.size() : 0;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through TopUpAc$TopUpViewHolder_ViewBinding, so their
     * names and ids must match that class.
     */
    public class TopUpViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_subscription_topup)
        LinearLayout item_subscription_topup;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvValidity)
        TextView tvValidity;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvBigPoints)
        TextView tvBigPoints;
        @BindView(R.id.tvDescription2)
        TextView tvDescription2;

        public TopUpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
