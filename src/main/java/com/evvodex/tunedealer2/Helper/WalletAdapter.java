/*
 * Feeds a RecyclerView with summary cards. The set of cards is chosen once, in the constructor,
 * from string-array resources according to the dealer's starter-kit status and role permissions.
 * getItemViewType maps each label to a card type, and onCreateViewHolder inflates the matching
 * layout at the fixed width and height passed in. onBindViewHolder reads account, incentive and
 * sales-and-target data from the EvvoDexDealer singleton and shows a shimmer placeholder while
 * that data is absent. Data is read only at bind time, so newer data appears only after the list
 * is rebound.
 */
package com.evvodex.tunedealer2.Helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evvodex.tunedealer2.Activity.IncentiveAc;
import com.evvodex.tunedealer2.Activity.Wallet.DealerWalletAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadReloadAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadTransactionAc;
import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.Activity.Wallet.SalesTargetAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Incentive;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.TransactionHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// wallet menu adapter. the item change according to the condition of the dealers.
public class WalletAdapter extends RecyclerView.Adapter{

    /**
     * Passed straight to RecyclerView.LayoutParams for every card, so they are pixel sizes or the
     * MATCH_PARENT/WRAP_CONTENT constants. They override whatever size the card layouts declare.
     */
    private int width;
    private int height;

    /**
     * Used for resources, for the EvvoDexDealer lookups and to start activities from click
     * listeners. It is held for the adapter's whole lifetime.
     */
    Context mContext;
    // variable for recyclerview
    private List<String> mWalletList;
    // variable for adapter
    private List<TransactionHistory> historyList;
    /**
     * Like historyList, this is overwritten on each bind of its card and read only within that
     * same bind, so no state carries from one bind to the next through these fields.
     */
    private List<Incentive> incentiveList;
    //identified the assigned integer to string array
    public final int Wallet = 0;
    /**
     * These finals have constant initializers, so Java treats them as constants and accepts them
     * as case labels in the switches below. Their values are what getItemViewType returns and what
     * both switches dispatch on.
     */
    public final int eReload = 1;
    public final int Monthly_Target = 2;
    /**
     * Incentive is both this int and the model class. Java picks the field in case labels and
     * expressions, and the class in declarations such as the one in the incentive bind.
     */
    public final int Incentive = 3;
    public final int MySalesTarget = 4;

    /**
     * The card list is built only here. A later change to the dealer's role or starter-kit status
     * is not reflected until a new adapter is created.
     */
    public WalletAdapter(Context context, int height, int width){

        this.width = width;
        this.height = height;
        mContext = context;

        //create the custom arraylist and filled with default items
        mWalletList = new ArrayList<>();
        mWalletList.addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.wallet_array_without_incentive)));

        // Choice of array: starter-kit downline dealers get starter_kit_wallet_array. Otherwise, a
        // null role permission counts as incentive allowed and sales-and-target not allowed, which
        // gives wallet_array. Incentive true with sales-and-target false also gives wallet_array,
        // and true with true gives wallet_array_with_SNT. Incentive false with sales-and-target
        // false gives wallet_array_without_incentive, and false with true gives
        // wallet_array_without_incentive_with_SNT.
        String[] walletList;
        // starter kit downline
        if (EvvoDexDealer.getInstance().isStarterKitDownLine(mContext)) {
            // Starter-kit downline dealers get their own array regardless of any role permission.
            walletList = mContext.getResources().getStringArray(R.array.starter_kit_wallet_array);
        } else {
            // other dealer condition wallet menu
            walletList = EvvoDexDealer.getInstance().getRolePermission(mContext) == null || EvvoDexDealer.getInstance().getRolePermission(mContext).isIncentive() ?
                    EvvoDexDealer.getInstance().getRolePermission(mContext) == null || !EvvoDexDealer.getInstance().getRolePermission(mContext).isSalesAndTarget() ?
                            mContext.getResources().getStringArray(R.array.wallet_array) :
                            mContext.getResources().getStringArray(R.array.wallet_array_with_SNT) :
                    EvvoDexDealer.getInstance().getRolePermission(mContext) == null || !EvvoDexDealer.getInstance().getRolePermission(mContext).isSalesAndTarget() ?
                            mContext.getResources().getStringArray(R.array.wallet_array_without_incentive) :
                            mContext.getResources().getStringArray(R.array.wallet_array_without_incentive_with_SNT);
        }

        // Clearing first means the list holds only the chosen array's entries, whatever it held
        // before.
        mWalletList.clear();
        mWalletList.addAll(Arrays.asList(walletList));

        // refresh list view
        notifyDataSetChanged();
    }

    //return size of menu
    @Override
    public int getItemCount() {
        // One card per label in the chosen array, so the count depends only on the constructor's
        // choice.
        return mWalletList.size();
    }

    // return the item type
    @Override
    public int getItemViewType(int position) {
        // The switch compares labels case-sensitively against the exact strings below. Entries in
        // the chosen string arrays must match them letter for letter to get a card type.
        String name = mWalletList.get(position);
        switch (name) {
            case "Dealer wallet":
                return Wallet;
            case "Ereload":
                return eReload;
            case "Incentive":
                return Incentive;
            case "My Sales Target":
                return MySalesTarget;
            default:
                return -1;
        }
    }

    // set the adapter layout based on item type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // The viewType values come from getItemViewType, so each case here must match one of its
        // return values.
        switch (viewType) {

            case Wallet:
                // attachToRoot is false because RecyclerView adds the item view to its parent
                // itself. The new LayoutParams then force the fixed width and height.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_dealer_wallet, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
                return new WalletTypeHolder(view);

            case eReload:
                // eReload inflates the same card_dealer_wallet layout as Wallet and differs only
                // in holder class. Its title is set later, in onBindViewHolder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_dealer_wallet, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
                return new eReloadTypeHolder(view);

            case Incentive:
                // The incentive card uses its own layout, whose row ids the IncentiveTypeHolder
                // binding requires.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_incentive, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(width,height));
                return new IncentiveTypeHolder(view);

            case MySalesTarget:
                // The sales target card likewise uses a separate layout, bound by
                // MySalesTargetTypeHolder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sales_target, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(width,height));
                return new MySalesTargetTypeHolder(view);
        }
        return null;
    }

    // set the holder event based on type
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // holder.getItemViewType() returns the type chosen for this position, so each cast below
        // matches the holder class created for that type in onCreateViewHolder.
        switch (holder.getItemViewType()) {

            case Wallet:
                WalletTypeHolder WalletHolder = ((WalletTypeHolder) holder);

                // The card counts as loaded only when both the account and its e-wallet balance
                // are non-null. Otherwise the placeholder branch runs.
                if (EvvoDexDealer.getInstance().getmAccount(mContext) != null &&
                        EvvoDexDealer.getInstance().getmAccount(mContext).geteWalletBalance() != null) {

                    WalletHolder.shimmer_view.hideShimmer();// stop the shimmer view

                    // Rows are reset to transparent because a recycled holder may still carry the
                    // grey placeholder backgrounds set in the else branch.
                    WalletHolder.rlItem1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    WalletHolder.rlItem2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    WalletHolder.rlItem3.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                    // display wallet balance and then its transaction history
                    final String balance = EvvoDexDealer.getInstance().getmAccount(mContext).geteWalletBalance();
                    // historyList is a shared field that the e-reload bind overwrites with a
                    // different history, so it is read only within this bind.
                    historyList = EvvoDexDealer.getInstance().getmAccount(mContext).getFilteredEWalletHistory();

                    WalletHolder.amounttv.setText(Common.displayCurrencyWithComma(balance));

                    // Each bind attaches a new listener that replaces the previous one. At tap
                    // time the reload button opens ReloadAc only when a network is active or
                    // connecting, and otherwise shows the offline dialog.
                    WalletHolder.btnReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hasConnectivity()) {
                                Intent intent = new Intent(mContext, ReloadAc.class);
                                mContext.startActivity(intent);
                            } else {
                                showOfflineDialog();
                            }

                        }
                    });
                    // show the last 3 transaction history
                    if (historyList != null && !historyList.isEmpty()) {
                        // Rows 2 and 3 are blanked first, so with one or two history entries the
                        // unused rows show no text left over from an earlier bind. Row 1 is always
                        // rewritten by the loop because the list is non-empty here.
                        WalletHolder.tvitem2.setText("");
                        WalletHolder.tvItem2Amount.setText("");
                        WalletHolder.tvitem3.setText("");
                        WalletHolder.tvItem3Amount.setText("");
                        // The loop covers at most the first three entries, and index i selects row
                        // i+1. For example, five entries give i = 0, 1, 2, and two entries give i
                        // = 0, 1.
                        for (int i = 0; i < (historyList.size() > 3 ? 3 : historyList.size()); i++) {
                            // getTransType must be non-null, since equalsIgnoreCase is called on
                            // it. Matching ignores case, so "CREDIT" and "credit" both take the
                            // credit branch.
                            String type = historyList.get(i).getTransType();

                            // Credit entries show the credit label and a plus sign in green.
                            if (type.equalsIgnoreCase("credit")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(R.string.credit);
                                        // getAmount must parse as a double, or
                                        // NumberFormatException leaves onBindViewHolder. For
                                        // example, "10.5" is shown as +RM10.50, with the two
                                        // decimals formatted in the device's default locale.
                                        WalletHolder.tvItem1Amount.setText("+" + "RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(R.string.credit);
                                        WalletHolder.tvItem2Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(R.string.credit);
                                        WalletHolder.tvItem3Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;
                                }

                            } else if (type.equalsIgnoreCase("eReloadTopup")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(mContext.getString(R.string.Reload_e_reload));
                                        WalletHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(mContext.getString(R.string.Reload_e_reload));
                                        WalletHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(mContext.getString(R.string.Reload_e_reload));
                                        WalletHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;
                                }

                            } else if (type.equalsIgnoreCase("Refund")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(R.string.refund);
                                        WalletHolder.tvItem1Amount.setText("+" +"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(R.string.refund);
                                        WalletHolder.tvItem2Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(R.string.refund);
                                        WalletHolder.tvItem3Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;
                                }

                            } else if (type.equalsIgnoreCase("OnlineShopPurchase")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(R.string.online_shop_purchase);
                                        WalletHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(R.string.online_shop_purchase);
                                        WalletHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(R.string.online_shop_purchase);
                                        WalletHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;
                                }
                            } else if (type.equalsIgnoreCase("Starter Kit Sales")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(R.string.starter_kit_sales);
                                        WalletHolder.tvItem1Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(R.string.starter_kit_sales);
                                        WalletHolder.tvItem2Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(R.string.starter_kit_sales);
                                        WalletHolder.tvItem3Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                        break;
                                }
                            } else if (type.equalsIgnoreCase("Starter Kit Acceptance")) {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(R.string.starter_kit_acceptance);
                                        WalletHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(R.string.starter_kit_acceptance);
                                        WalletHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(R.string.starter_kit_acceptance);
                                        WalletHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;
                                }
                            } else {
                                switch (i) {

                                    case 0:
                                        WalletHolder.tvitem1.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem1.setText(type);
                                        WalletHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 1:
                                        WalletHolder.tvitem2.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem2.setText(type);
                                        WalletHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;

                                    case 2:
                                        WalletHolder.tvitem3.setVisibility(View.VISIBLE);
                                        WalletHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                                        WalletHolder.tvitem3.setText(type);
                                        WalletHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                        WalletHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                        break;
                                }
                            }
                        }
                    } else {
                        // when dealer no transaction history
                        WalletHolder.tvitem1.setVisibility(View.INVISIBLE);
                        // INVISIBLE keeps row 1's space while GONE removes the amount entirely.
                        WalletHolder.tvItem1Amount.setVisibility(View.GONE);

                        // Row 2 carries the no-transaction message between the two invisible rows,
                        // so the message stays in the middle of the card.
                        WalletHolder.tvitem2.setText(R.string.no_transaction);
                        WalletHolder.tvItem2Amount.setVisibility(View.GONE);

                        WalletHolder.tvitem3.setVisibility(View.INVISIBLE);
                        WalletHolder.tvItem3Amount.setVisibility(View.GONE);

                    }

                    // e wallet menu
                    WalletHolder.cvDealerWallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the card body opens DealerWalletAc. Both listeners are
                            // attached only in this loaded branch, so a freshly created
                            // placeholder card has no click action.
                            Intent intent = new Intent(mContext, DealerWalletAc.class);
                            mContext.startActivity(intent);

                        }
                    });

                } else {
                    // show the shimmer placeholder until the content is loaded
                    WalletHolder.shimmer_view.setScrollBarFadeDuration(100);
                    // showShimmer(true) starts the shimmer animation. The amount shows "-" and
                    // every row text is cleared, so a recycled holder shows no stale transactions.
                    WalletHolder.shimmer_view.showShimmer(true);
                    WalletHolder.amounttv.setText("-");
                    // Light grey row backgrounds form the placeholder bars that the loaded branch
                    // later turns transparent.
                    WalletHolder.rlItem1.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    WalletHolder.rlItem2.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    WalletHolder.rlItem3.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    WalletHolder.tvitem1.setText("");
                    WalletHolder.tvItem1Amount.setText("");
                    WalletHolder.tvitem2.setText("");
                    WalletHolder.tvItem2Amount.setText("");
                    WalletHolder.tvitem3.setText("");
                    WalletHolder.tvItem3Amount.setText("");
                }
                break;

            // the logic same as case wallet
            case eReload:
                eReloadTypeHolder EReloadtypeHolder = ((eReloadTypeHolder) holder);
                // The shared wallet layout is relabelled with the e-reload title on every bind,
                // before the loaded check, so both loaded and placeholder states carry it.
                EReloadtypeHolder.tvDealerWalletTitle.setText(R.string.e_reload);

                // For this card, loaded means the account and its main balance from getBalance are
                // non-null. The e-wallet balance is not checked.
                if (EvvoDexDealer.getInstance().getmAccount(mContext) != null &&
                        EvvoDexDealer.getInstance().getmAccount(mContext).getBalance() != null) {

                    EReloadtypeHolder.shimmer_view.hideShimmer();

                    EReloadtypeHolder.rlItem1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    EReloadtypeHolder.rlItem2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    EReloadtypeHolder.rlItem3.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                    String balance = EvvoDexDealer.getInstance().getmAccount(mContext).getBalance();

                    EReloadtypeHolder.amounttv.setText(Common.displayCurrencyWithComma(balance));

                    // display balance and its last 3 transaction history
                    historyList = EvvoDexDealer.getInstance().getmAccount(mContext).geteReloadHistory();

                    // The reload button opens E_ReloadReloadAc when connected, and otherwise shows
                    // the offline dialog.
                    EReloadtypeHolder.btnReload.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (hasConnectivity()) {
                                Intent intent = new Intent(mContext, E_ReloadReloadAc.class);
                                mContext.startActivity(intent);
                            } else {
                                showOfflineDialog();
                            }
                        }
                    });

                    if (historyList != null && !historyList.isEmpty()) {
                        // Unlike the wallet card, this branch first makes rows 1 and 3 and all
                        // three amounts VISIBLE again, undoing every change the empty-history
                        // state made. Row 2's label is never hidden there; only its text changes.
                        EReloadtypeHolder.tvitem1.setVisibility(View.VISIBLE);
                        EReloadtypeHolder.tvItem1Amount.setVisibility(View.VISIBLE);
                        EReloadtypeHolder.tvItem2Amount.setVisibility(View.VISIBLE);
                        EReloadtypeHolder.tvitem3.setVisibility(View.VISIBLE);
                        EReloadtypeHolder.tvItem3Amount.setVisibility(View.VISIBLE);
                        // Rows 2 and 3 are blanked so a history with one entry fills row 1 only,
                        // and rows 2 and 3 show nothing.
                        EReloadtypeHolder.tvitem2.setText("");
                        EReloadtypeHolder.tvItem2Amount.setText("");
                        EReloadtypeHolder.tvitem3.setText("");
                        EReloadtypeHolder.tvItem3Amount.setText("");
                        // Same at-most-three rule as the wallet card, except that i chooses the
                        // row through if/else instead of a switch.
                        for (int i = 0; i < (historyList.size() > 3 ? 3 : historyList.size()); i++) {
                            String type = historyList.get(i).getTransType();

                            // Credit and Refund entries show a plus in green. OnlineShopPurchase
                            // and Topup entries show a minus in red.
                            if (type.equalsIgnoreCase("credit")) {
                                if (i == 0) {
                                    EReloadtypeHolder.tvitem1.setText(R.string.credit);
                                    EReloadtypeHolder.tvItem1Amount.setText("+" + "RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                } else if (i == 1) {
                                    EReloadtypeHolder.tvitem2.setText(R.string.credit);
                                    EReloadtypeHolder.tvItem2Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                } else if (i == 2) {
                                    EReloadtypeHolder.tvitem3.setText(R.string.credit);
                                    EReloadtypeHolder.tvItem3Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                }

                            } else if (type.equalsIgnoreCase("Refund")) {
                                if (i == 0) {
                                    EReloadtypeHolder.tvitem1.setText(R.string.refund);
                                    EReloadtypeHolder.tvItem1Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                } else if (i == 1) {
                                    EReloadtypeHolder.tvitem2.setText(R.string.refund);
                                    EReloadtypeHolder.tvItem2Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                } else if (i == 2) {
                                    EReloadtypeHolder.tvitem3.setText(R.string.refund);
                                    EReloadtypeHolder.tvItem3Amount.setText("+"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Green));
                                }

                            } else if (type.equalsIgnoreCase("OnlineShopPurchase")) {
                                if (i == 0) {
                                    EReloadtypeHolder.tvitem1.setText(R.string.online_shop_purchase);
                                    EReloadtypeHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 1) {
                                    EReloadtypeHolder.tvitem2.setText(R.string.online_shop_purchase);
                                    EReloadtypeHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 2) {
                                    EReloadtypeHolder.tvitem3.setText(R.string.online_shop_purchase);
                                    EReloadtypeHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                }

                            } else if (type.equalsIgnoreCase("Topup")) {
                                if (i == 0) {
                                    EReloadtypeHolder.tvitem1.setText(mContext.getString(R.string.top_up));
                                    EReloadtypeHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 1) {
                                    EReloadtypeHolder.tvitem2.setText(mContext.getString(R.string.top_up));
                                    EReloadtypeHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 2) {
                                    EReloadtypeHolder.tvitem3.setText(mContext.getString(R.string.top_up));
                                    EReloadtypeHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                }
                            } else {
                                // Every other type is labelled subscription_title rather than with
                                // its raw text, and is shown as a minus in red.
                                if (i == 0) {
                                    EReloadtypeHolder.tvitem1.setText(R.string.subscription_title);
                                    EReloadtypeHolder.tvItem1Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem1Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 1) {
                                    EReloadtypeHolder.tvitem2.setText(R.string.subscription_title);
                                    EReloadtypeHolder.tvItem2Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem2Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                } else if (i == 2) {
                                    EReloadtypeHolder.tvitem3.setText(R.string.subscription_title);
                                    EReloadtypeHolder.tvItem3Amount.setText("-"+"RM"+String.format("%.2f",Double.parseDouble(historyList.get(i).getAmount())));
                                    EReloadtypeHolder.tvItem3Amount.setTextColor(mContext.getResources().getColor(R.color.Red));
                                }
                            }
                        }
                    } else {
                        // Same empty state as the wallet card: the message sits in row 2, rows 1
                        // and 3 are invisible, and all amounts are gone.
                        EReloadtypeHolder.tvitem1.setVisibility(View.INVISIBLE);
                        EReloadtypeHolder.tvItem1Amount.setVisibility(View.GONE);

                        EReloadtypeHolder.tvitem2.setText(R.string.no_transaction);
                        EReloadtypeHolder.tvItem2Amount.setVisibility(View.GONE);

                        EReloadtypeHolder.tvitem3.setVisibility(View.INVISIBLE);
                        EReloadtypeHolder.tvItem3Amount.setVisibility(View.GONE);
                    }
                    // Tapping the card opens E_ReloadTransactionAc. Like the reload listener, it
                    // is set only once the balance has loaded.
                    EReloadtypeHolder.cvDealerWallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, E_ReloadTransactionAc.class);
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    // The placeholder mirrors the wallet card: shimmer on, "-" as the amount, grey
                    // rows and cleared texts.
                    EReloadtypeHolder.shimmer_view.setScrollBarFadeDuration(100);
                    EReloadtypeHolder.shimmer_view.showShimmer(true);
                    EReloadtypeHolder.amounttv.setText("-");

                    EReloadtypeHolder.rlItem1.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    EReloadtypeHolder.rlItem2.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    EReloadtypeHolder.rlItem3.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    EReloadtypeHolder.tvitem1.setText("");
                    EReloadtypeHolder.tvItem1Amount.setText("");
                    EReloadtypeHolder.tvitem2.setText("");
                    EReloadtypeHolder.tvItem2Amount.setText("");
                    EReloadtypeHolder.tvitem3.setText("");
                    EReloadtypeHolder.tvItem3Amount.setText("");

                }
                break;

            case Monthly_Target:
                // This case only casts the holder, since MonthlyTypeHolder has no views to fill.
                MonthlyTypeHolder monthlyTypeHolder = ((MonthlyTypeHolder) holder);
                break;

            case Incentive:
                IncentiveTypeHolder incentiveTypeHolder = ((IncentiveTypeHolder) holder);


                // Anything beyond the placeholder needs an account. The incentive records then
                // come from the account's incentive history.
                if (EvvoDexDealer.getInstance().getmAccount(mContext) != null) {
                    incentiveList = EvvoDexDealer.getInstance().getmAccount(mContext).getIncentiveHistory();

                    // A null or empty list keeps the shimmer running with blank rows. Only a
                    // non-empty list shows amounts.
                    if (incentiveList != null && !incentiveList.isEmpty()) {
                        incentiveTypeHolder.shimmer_view.hideShimmer();
                        // The four basic rows are reset to transparent in case a recycled holder
                        // still has placeholder grey.
                        incentiveTypeHolder.rlAwr.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        incentiveTypeHolder.rlMnp.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        incentiveTypeHolder.rlDataPlan.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        incentiveTypeHolder.rlPerpetual.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                        // Only the first record, at index 0, is displayed, even if the history
                        // holds several.
                        Incentive incentive = incentiveList.get(0);
                        // for collapsible layout
                        incentiveTypeHolder.rlAwr.setVisibility(View.GONE);
                        // All seven rows start GONE, so only the types collected below are shown
                        // and none linger from an earlier bind.
                        incentiveTypeHolder.rlMnp.setVisibility(View.GONE);
                        incentiveTypeHolder.rlDataPlan.setVisibility(View.GONE);
                        incentiveTypeHolder.rlPerpetual.setVisibility(View.GONE);
                        incentiveTypeHolder.rlTtlIncentive.setVisibility(View.GONE);
                        incentiveTypeHolder.rlTtlOverrideIncentive.setVisibility(View.GONE);
                        incentiveTypeHolder.rlTtlProjectedIncentive.setVisibility(View.GONE);

                        // Types are collected in a fixed order, one per non-null amount: awr, mnp,
                        // dataPlan, perpetual, mlmIncentive, mlmOverrideIncentive,
                        // mlmProjectedIncentive. That order decides which ones fit under the
                        // four-row cap.
                        List<String> incentiveType = new ArrayList<>();

                        if (incentive.getAwrAmount() != null) {
                            incentiveType.add("awr");
                        }
                        if (incentive.getMnpAmount() != null) {
                            incentiveType.add("mnp");
                        }
                        if (incentive.getDataPlanAmount() != null) {
                            incentiveType.add("dataPlan");
                        }
                        if (incentive.getPerpetualAmount() != null) {
                            incentiveType.add("perpetual");
                        }
                        if (incentive.getMlmIncentiveAmount() != null) {
                            incentiveType.add("mlmIncentive");
                        }
                        if (incentive.getMlmOverrideIncentiveAmount() != null) {
                            incentiveType.add("mlmOverrideIncentive");
                        }
                        if (incentive.getMlmProjectedIncentiveAmount() != null) {
                            incentiveType.add("mlmProjectedIncentive");
                        }

                        // At most four rows are shown. If the awr, mnp, dataPlan, perpetual and
                        // mlmIncentive amounts are all non-null, the first four fill rows and
                        // mlmIncentive stays GONE. If only mnp and mlmProjectedIncentive are
                        // non-null, just those two rows appear.
                        for (int i = 0; i < (incentiveType.size() > 4 ? 4 : incentiveType.size()); i++) {

                            String type = incentiveType.get(i);

                            // Each case shows its row and formats the amount with the
                            // currency_incentive_plus pattern, so that pattern's specifier must
                            // suit the getter's return type or String.format throws.
                            switch (type) {
                                case "awr":
                                    incentiveTypeHolder.rlAwr.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvAwrAmount.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getAwrAmount()));
                                    break;

                                case "mnp":
                                    incentiveTypeHolder.rlMnp.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvMnpAmount.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getMnpAmount()));
                                    break;

                                case "dataPlan":
                                    incentiveTypeHolder.rlDataPlan.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvDataPlanAmount.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getDataPlanAmount()));
                                    break;

                                case "perpetual":
                                    incentiveTypeHolder.rlPerpetual.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvPerpetualAmount.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getPerpetualAmount()));
                                    break;

                                case "mlmOverrideIncentive":
                                    incentiveTypeHolder.rlTtlOverrideIncentive.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvTtlOverrideIncentive.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getMlmOverrideIncentiveAmount()));
                                    break;

                                case "mlmProjectedIncentive":
                                    incentiveTypeHolder.rlTtlProjectedIncentive.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvTtlProjectedIncentive.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getMlmProjectedIncentiveAmount()));
                                    break;
                                // mlmIncentive is the last case, so control leaves the switch
                                // without a break.
                                case "mlmIncentive":
                                    incentiveTypeHolder.rlTtlIncentive.setVisibility(View.VISIBLE);
                                    incentiveTypeHolder.tvTtlIncentive.setText(String.format(mContext.getString(R.string.currency_incentive_plus), incentive.getMlmIncentiveAmount()));
                            }
                        }

                        // The total comes from the same first record and is shown whichever rows
                        // are visible, formatted with currency_double_decimal.
                        incentiveTypeHolder.tvIncentiveTotalAmount.setText(String.format(mContext.getString(R.string.currency_double_decimal), incentive.getTotalAmount()));

                    } else {
                        // With no records the shimmer keeps running, and the four basic rows are
                        // shown with empty amounts.
                        incentiveTypeHolder.shimmer_view.showShimmer(true);
                        incentiveTypeHolder.rlAwr.setVisibility(View.VISIBLE);
                        incentiveTypeHolder.tvAwrAmount.setText("");
                        incentiveTypeHolder.rlMnp.setVisibility(View.VISIBLE);
                        incentiveTypeHolder.tvMnpAmount.setText("");
                        incentiveTypeHolder.rlDataPlan.setVisibility(View.VISIBLE);
                        incentiveTypeHolder.tvDataPlanAmount.setText("");
                        incentiveTypeHolder.rlPerpetual.setVisibility(View.VISIBLE);
                        incentiveTypeHolder.tvPerpetualAmount.setText("");
                    }

                    // findViewById on a view first checks the view's own id. Because the card
                    // itself has id cvIncentives, this returns the same card and the field refers
                    // to the same view as before.
                    incentiveTypeHolder.cvIncentives = (CardView) incentiveTypeHolder.cvIncentives.findViewById(R.id.cvIncentives);
                    // The card opens IncentiveAc whenever an account exists, even while the
                    // incentive list is empty.
                    incentiveTypeHolder.cvIncentives.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, IncentiveAc.class);
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    // show the shimmer placeholder until the content is loaded
                    incentiveTypeHolder.shimmer_view.setScrollBarFadeDuration(100);
                    // Without an account every amount text is cleared, including the total, so a
                    // recycled holder shows no earlier figures.
                    incentiveTypeHolder.shimmer_view.showShimmer(true);
                    incentiveTypeHolder.tvIncentiveTotalAmount.setText("");
                    incentiveTypeHolder.tvAwrAmount.setText("");
                    incentiveTypeHolder.tvMnpAmount.setText("");
                    incentiveTypeHolder.tvTtlIncentive.setText("");
                    incentiveTypeHolder.tvDataPlanAmount.setText("");
                    incentiveTypeHolder.tvPerpetualAmount.setText("");
                    incentiveTypeHolder.tvTtlOverrideIncentive.setText("");
                    incentiveTypeHolder.tvTtlProjectedIncentive.setText("");

                    // All seven rows are hidden first, and then only the four basic rows are shown
                    // again below. As a result the three mlm rows stay GONE in the placeholder.
                    incentiveTypeHolder.rlAwr.setVisibility(View.GONE);
                    incentiveTypeHolder.rlMnp.setVisibility(View.GONE);
                    incentiveTypeHolder.rlDataPlan.setVisibility(View.GONE);
                    incentiveTypeHolder.rlPerpetual.setVisibility(View.GONE);
                    incentiveTypeHolder.rlTtlIncentive.setVisibility(View.GONE);
                    incentiveTypeHolder.rlTtlOverrideIncentive.setVisibility(View.GONE);
                    incentiveTypeHolder.rlTtlProjectedIncentive.setVisibility(View.GONE);

                    // Grey backgrounds are set here for the placeholder. The loaded branch with
                    // incentive records resets these rows to transparent.
                    incentiveTypeHolder.rlAwr.setVisibility(View.VISIBLE);
                    incentiveTypeHolder.rlAwr.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    incentiveTypeHolder.rlMnp.setVisibility(View.VISIBLE);
                    incentiveTypeHolder.rlMnp.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    incentiveTypeHolder.rlDataPlan.setVisibility(View.VISIBLE);
                    incentiveTypeHolder.rlDataPlan.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));
                    incentiveTypeHolder.rlPerpetual.setVisibility(View.VISIBLE);
                    incentiveTypeHolder.rlPerpetual.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey));


                }
                break;

            case MySalesTarget:
                // Data for this card comes from EvvoDexDealer.getSalesAndTarget rather than from
                // the account, so it loads independently of the wallet cards.
                MySalesTargetTypeHolder salesTargetTypeHolder = ((MySalesTargetTypeHolder) holder);

                // sales and target data is loaded
                if (EvvoDexDealer.getInstance().getSalesAndTarget() != null) {

                    salesTargetTypeHolder.shimmer_view.hideShimmer();

                    // awr
                    if (EvvoDexDealer.getInstance().getSalesAndTarget().getAwr() != null) {

                        double awrPercentage = 0;

                        try {
                            // Percentage = sales / target * 100. For example, sales "30" and
                            // target "40" give 75.0. Any parse failure is swallowed and leaves the
                            // percentage at 0.
                            awrPercentage = ((Double.parseDouble(EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getSalesValue()) / Double.parseDouble(EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getTargetValue())) * 100);
                        }catch (Exception e){

                        }

                        // A target of exactly "0", ignoring case, shows only sales/target with no
                        // percentage and a full bar. For example, "5/0" gets progress 100.
                        if (EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getTargetValue().equalsIgnoreCase("0")) {
                            salesTargetTypeHolder.tvAwrValue.setText(EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getSalesValue() + "/" + EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getTargetValue());
                            salesTargetTypeHolder.progress_awr.setProgress(100);
                        } else {
                            // down to 2 decimal places
                            salesTargetTypeHolder.tvAwrValue.setText(EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getSalesValue() + "/" + EvvoDexDealer.getInstance().getSalesAndTarget().getAwr().getTargetValue() + " (" +  String.format("%.2f",awrPercentage) + "%)");
                            salesTargetTypeHolder.progress_awr.setProgress((int) awrPercentage);
                        }
                    } else {
                        // A missing AWR entry shows 0/0 (0%) with an empty bar.
                        salesTargetTypeHolder.tvAwrValue.setText("0/0 (0%)");
                        salesTargetTypeHolder.progress_awr.setProgress(0);
                    }

                    // dataPlan
                    if (EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan() != null) {

                        double dataPlanPercentage = 0;

                        try {
                            // The data plan uses the same rule. Sales "12" and target "10" give
                            // 120.0, shown as 12/10 (120.00%), and the clamped bar appears full.
                            dataPlanPercentage = ((Double.parseDouble(EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getSalesValue()) / Double.parseDouble(EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getTargetValue())) * 100);
                        }catch (Exception e){

                        }

                        // A target of "0" again skips the percentage and fills the bar.
                        if (EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getTargetValue().equalsIgnoreCase("0")) {
                            salesTargetTypeHolder.tvDataPlanValue.setText(EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getSalesValue() + "/" + EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getTargetValue());
                            salesTargetTypeHolder.progress_dataPlan.setProgress(100);
                        } else {
                            // down to 2 decimal places
                            salesTargetTypeHolder.tvDataPlanValue.setText(EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getSalesValue() + "/" + EvvoDexDealer.getInstance().getSalesAndTarget().getDataPlan().getTargetValue() + " (" +  String.format("%.2f",dataPlanPercentage) + "%)");
                            salesTargetTypeHolder.progress_dataPlan.setProgress((int) dataPlanPercentage);
                        }
                    } else {
                        // A missing data plan entry shows zeros, like a missing AWR.
                        salesTargetTypeHolder.tvDataPlanValue.setText("0/0 (0%)");
                        salesTargetTypeHolder.progress_dataPlan.setProgress(0);
                    }

                    // menu sales and target
                    salesTargetTypeHolder.cvSalesTarget = (CardView) salesTargetTypeHolder.cvSalesTarget.findViewById(R.id.cvSalesTarget);
                    salesTargetTypeHolder.cvSalesTarget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping opens SalesTargetAc. The listener is attached only once
                            // sales-and-target data exists.
                            Intent intent = new Intent(mContext, SalesTargetAc.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // show the shimmer placeholder until the content is loaded
                    salesTargetTypeHolder.shimmer_view.setScrollBarFadeDuration(100);
                    // Until data arrives, both values read 0/0 (0%), both bars are empty and the
                    // shimmer runs.
                    salesTargetTypeHolder.shimmer_view.showShimmer(true);
                    salesTargetTypeHolder.tvAwrValue.setText("0/0 (0%)");
                    salesTargetTypeHolder.progress_awr.setProgress(0);
                    salesTargetTypeHolder.tvDataPlanValue.setText("0/0 (0%)");
                    salesTargetTypeHolder.progress_dataPlan.setProgress(0);
                }
                break;
        }
    }

    // view holder
    public static class WalletTypeHolder extends RecyclerView.ViewHolder{
        /**
         * The annotated fields are package-private so the binding class in the same package can
         * assign them directly. ButterKnife.bind in the constructor performs all the lookups.
         */
        @BindView(R.id.cvDealerWallet)
        CardView cvDealerWallet;
        @BindView(R.id.notransactiontv)
        TextView notransactiontv;
        @BindView(R.id.rlwalletstatus)
        LinearLayout rlWalletStatus;
        @BindView(R.id.amounttv)
        TextView amounttv;
        @BindView(R.id.rlItem1)
        RelativeLayout rlItem1;
        @BindView(R.id.tvItem1)
        TextView tvitem1;
        @BindView(R.id.rlItem2)
        RelativeLayout rlItem2;
        @BindView(R.id.tvItem2)
        TextView tvitem2;
        @BindView(R.id.rlItem3)
        RelativeLayout rlItem3;
        @BindView(R.id.tvItem3)
        TextView tvitem3;
        @BindView(R.id.tvItem1Amount)
        TextView tvItem1Amount;
        @BindView(R.id.tvItem2Amount)
        TextView tvItem2Amount;
        @BindView(R.id.tvItem3Amount)
        TextView tvItem3Amount;
        @BindView(R.id.llreload)
        LinearLayout btnReload;
        @BindView(R.id.shimmer_view)
        ShimmerFrameLayout shimmer_view;

        public WalletTypeHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before onBindViewHolder first reads it.
            // A missing id fails here, at holder creation.
            ButterKnife.bind(this, itemView);
        }
    }

    // view holder
    public static class eReloadTypeHolder extends RecyclerView.ViewHolder{
        /**
         * Same fields as WalletTypeHolder plus tvDealerWalletTitle, bound against the same card
         * layout.
         */
        @BindView(R.id.cvDealerWallet)
        CardView cvDealerWallet;
        @BindView(R.id.notransactiontv)
        TextView notransactiontv;
        @BindView(R.id.rlwalletstatus)
        LinearLayout rlWalletStatus;
        @BindView(R.id.tvDealerWalletTitle)
        TextView tvDealerWalletTitle;
        @BindView(R.id.amounttv)
        TextView amounttv;
        @BindView(R.id.shimmer_view)
        ShimmerFrameLayout shimmer_view;

        @BindView(R.id.rlItem1)
        RelativeLayout rlItem1;
        @BindView(R.id.rlItem2)
        RelativeLayout rlItem2;
        @BindView(R.id.rlItem3)
        RelativeLayout rlItem3;

        @BindView(R.id.tvItem1)
        TextView tvitem1;
        @BindView(R.id.tvItem2)
        TextView tvitem2;
        @BindView(R.id.tvItem3)
        TextView tvitem3;

        @BindView(R.id.tvItem1Amount)
        TextView tvItem1Amount;
        @BindView(R.id.tvItem2Amount)
        TextView tvItem2Amount;
        @BindView(R.id.tvItem3Amount)
        TextView tvItem3Amount;
        @BindView(R.id.llreload)
        LinearLayout btnReload;

        public eReloadTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // view holder
    public static class MonthlyTypeHolder extends RecyclerView.ViewHolder {

        /**
         * No views are bound and ButterKnife.bind is not called, so this holder only wraps the
         * item view.
         */
        public MonthlyTypeHolder(View itemView) {
            super(itemView);
        }
    }

    // view holder
    public static class IncentiveTypeHolder extends RecyclerView.ViewHolder{

        /**
         * onBindViewHolder toggles the row containers while the amount TextViews inside them carry
         * the formatted values.
         */
        @BindView(R.id.cvIncentives)
        CardView cvIncentives;
        @BindView(R.id.tvAwrAmount)
        TextView tvAwrAmount;
        @BindView(R.id.tvMnpAmount)
        TextView tvMnpAmount;
        @BindView(R.id.tvPerpetualAmount)
        TextView tvPerpetualAmount;
        @BindView(R.id.tvDataPlanAmount)
        TextView tvDataPlanAmount;
        @BindView(R.id.tvIncentiveTotalAmount)
        TextView tvIncentiveTotalAmount;
        @BindView(R.id.tvTtlIncentive)
        TextView tvTtlIncentive;
        @BindView(R.id.tvTtlProjectedIncentive)
        TextView tvTtlProjectedIncentive;
        @BindView(R.id.tvTtlOverrideIncentive)
        TextView tvTtlOverrideIncentive;
        @BindView(R.id.rlAwr)
        RelativeLayout rlAwr;
        @BindView(R.id.rlMnp)
        RelativeLayout rlMnp;
        @BindView(R.id.rlPerpetual)
        RelativeLayout rlPerpetual;
        @BindView(R.id.rlDataPlan)
        RelativeLayout rlDataPlan;

        @BindView(R.id.rlTtlIncentive)
        RelativeLayout rlTtlIncentive;
        @BindView(R.id.rlTtlProjectedIncentive)
        RelativeLayout rlTtlProjectedIncentive;
        @BindView(R.id.rlTtlOverrideIncentive)
        RelativeLayout rlTtlOverrideIncentive;

        @BindView(R.id.shimmer_view)
        ShimmerFrameLayout shimmer_view;


        public IncentiveTypeHolder(View itemView) {
            super(itemView);
            // A layout without any of these ids makes this bind throw, before any incentive data
            // is read.
            ButterKnife.bind(this, itemView);
        }
    }

    // view holder
    public static class MySalesTargetTypeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.shimmer_view)
        ShimmerFrameLayout shimmer_view;
        @BindView(R.id.cvSalesTarget)
        CardView cvSalesTarget;
        @BindView(R.id.tvSalesTarget)
        TextView tvSalesTarget;
        @BindView(R.id.tvAwrValue)
        TextView tvAwrValue;
        @BindView(R.id.tvDataPlanValue)
        TextView tvDataPlanValue;
        @BindView(R.id.progress_awr)
        ProgressBar progress_awr;
        @BindView(R.id.progress_dataPlan)
        ProgressBar progress_dataPlan;

        public MySalesTargetTypeHolder(View itemView) {
            super(itemView);
            // All seven ids must exist in card_sales_target, or this bind throws.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Checks the active network on each call, with a connecting network counting as connected. The
     * result is also stored in the static BaseActivity.isConnected, so other code reading that
     * flag sees this latest value. Any exception while querying is printed and reported as
     * offline, without updating the flag.
     */
    public boolean hasConnectivity() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            BaseActivity.isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            return BaseActivity.isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // dialog box offline mode
    public void showOfflineDialog() {
        // Builds the offline dialog with the you_are_offline and check_internet_connection strings
        // and the offline icon.
        CustomDialogBox customDialogBox = new CustomDialogBox(mContext, CustomDialogBox.Tag.OFFLINE);
        customDialogBox.createCustomDialog(null, mContext.getString(R.string.you_are_offline), mContext.getString(R.string.check_internet_connection), mContext.getResources().getDrawable(R.drawable.ic_offline));
        Window window = customDialogBox.getWindow();
        customDialogBox.show();
        // setLayout runs after show(), once the window has its default size, so the dialog spans
        // the full width and wraps its content height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
