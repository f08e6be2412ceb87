/*
 * Builds a purchase summary screen whose rows and totals depend on the PurchaseSummaryType passed
 * in the launching intent, and then wires the submit button to the next step of that flow.
 * onCreate reads the type, fills llDescRoot with rows inflated from item_package_desc, adds up
 * mSubtotal and mTotalAmount, and writes them into the subtotal, SST and total views. Amounts come
 * from intent extras, from serialized PurchaseSummaryEntity objects, or from process-wide
 * singletons for SIM registration, port-in and prepaid-to-postpaid. Submit opens
 * EnterDealerPasswordAc, BankAc or EContractAc depending on the flow, and onActivityResult
 * forwards their answers. The e-reload flow instead runs confirmationDialog, then
 * getEmailAddressDialog, then callToReloadApi, and these three share the amount and email fields.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Postpaid.EContractAc;
import com.evvodex.tunedealer2.Activity.Wallet.BankAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadReloadAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadTransactionAc;
import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.BankEntity;
import com.evvodex.tunedealer2.Model.Postpaid.LineCharge;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.StarterKitDetailsResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.EReloadAPI;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * All fields are filled once during onCreate. The submit lambdas read them later, on click, so
 * they see the final totals and entities rather than the values at the time each listener was set.
 */
public class PurchaseSummaryAc extends BaseActivity {

    /**
     * Request code passed when EnterDealerPasswordAc is started for a result. onActivityResult
     * matches on it to decide whether to continue to e-reload or to the dealer wallet reload
     * screen.
     */
    public static int PASSWORD_VC_RESULT_CODE = 500;
    /**
     * Request code used when E_ReloadReloadAc is launched from onActivityResult. onActivityResult
     * has no branch for this code, so any result that comes back with it falls through with no
     * action.
     */
    static int GO_ERELOAD_RESULT_CODE = 600;
    /**
     * Read from the "purchaseSummaryType" extra in onCreate. The switch at the top of onCreate
     * dereferences it, so the launching intent must supply it or onCreate throws a
     * NullPointerException.
     */
    PurchaseSummaryType purchaseSummaryType;
    @BindView(R.id.llmobileNo)
    LinearLayout llmobileNo;
    @BindView(R.id.tvmobileno)
    TextView tvmobileno;
    @BindView(R.id.llDescRoot)
    LinearLayout llDescRoot;
    @BindView(R.id.llSubTotal)
    LinearLayout llSubTotal;
    @BindView(R.id.tvItem)
    TextView tvItem;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.rlSST)
    RelativeLayout rlSST;
    @BindView(R.id.tvSST)
    TextView tvSST;
    @BindView(R.id.tvSubtotal)
    TextView tvSubtotal;
    @BindView(R.id.tvMobileTitle)
    TextView tvMobileTitle;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvProcessingFee)
    TextView tvProcessingFee;
    @BindView(R.id.rlProccessingFee)
    RelativeLayout rlProcessingFee;
    @BindView(R.id.rlDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.tvDiscText)
    TextView tvDiscText;
    @BindView(R.id.rlForeignerDeposit)
    RelativeLayout rlForeignerDeposit;
    @BindView(R.id.tvForeignerDepositTitle)
    TextView tvForeignerDepositTitle;
    @BindView(R.id.tvForeignerDepositAmt)
    TextView tvForeignerDepositAmt;
    @BindView(R.id.tvPurcDesc)
    TextView tvPurcDesc;
    @BindView(R.id.tvSSTTitle)
    TextView tvSSTTitle;
    /**
     * Reassigned by whichever submit lambda runs. It always holds the most recently built outgoing
     * intent.
     */
    Intent intent;
    /**
     * Filled from the "purchaseSummary" extra for TopUp and Subscription, and built from scratch
     * for PostpaidBill and PrepaidToPostpaid. It stays null in every other flow, which makes the
     * submit lambdas fall back to sending mPurchaseSummaryList.
     */
    private PurchaseSummaryEntity mPurchaseSummary;
    /**
     * Starts as an empty list in onCreate. The PostpaidPortIn, PostpaidSimReg, PortIn and SimReg
     * flows replace it with the "purchaseSummaryList" extra.
     */
    private List<PurchaseSummaryEntity> mPurchaseSummaryList;
    /**
     * Running grand total shown in tvTotal. Depending on the flow it is either assigned outright
     * or added to.
     */
    private double mTotalAmount = 0.00;
    /**
     * Running sum of item prices and fees shown in tvSubtotal, before SST and deposits are added.
     */
    private double mSubtotal = 0.00;
    /**
     * Face value entered upstream for the wallet and e-reload flows, or the parsed starter kit
     * price. callToReloadApi sends this value, not mTotalAmount.
     */
    private double amount = 0.00;
    private int mCounter = 0;
    String bankBankName;
    String bankBankHolderName;
    String bankAccNumber;
    String bankBankCode;
    /**
     * Set by getEmailAddressDialog, either from shared preferences or from the user's input.
     * callToReloadApi reads it, so the email dialog has to run before the API call.
     */
    private String email;

    public PurchaseSummaryAc() {
    }

    /**
     * Sets up the layout, picks the rows and totals by purchaseSummaryType, and attaches the
     * submit listener. PortIn and SimReg have no case inside the switch; they are rendered by the
     * block that follows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_purchase_summary);

        // Must run after setContentView. Otherwise the @BindView fields would be looked up before
        // the layout exists and would stay null.
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.summary_title));

        // Guarantees the list is non-null before any branch runs. Flows that never load a list
        // therefore still reach the list branch of their submit lambdas' else-if checks.
        mPurchaseSummaryList = new CopyOnWriteArrayList<>();

        /*   For Sim Registration Summary   */
        List<SIMRegistrationEntity> simList = SimRegistrationSingleton.getInstance().simList;

        /*   For Port-In Summary   */
        List<PortInValidityEntity> portInList = PortInSingleton.getInstance().portInList;

        // Casting the serializable extra back to the enum works because the caller put the enum
        // value itself.
        purchaseSummaryType = (PurchaseSummaryType) getIntent().getSerializableExtra("purchaseSummaryType");
        // This single row is used only by the one-item flows: EReload, DealerWallet, CashOut and
        // StarterKitAcceptance. The other flows inflate one row per item. Because no parent is
        // passed, the root's layout params are not applied until addView.
        View view = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

        // Each case fills the rows, sets mTotalAmount and installs its own submit listener. Only
        // one case runs, so a listener never gets overwritten by another flow.
        switch (purchaseSummaryType) {
            case EReload: {
                // E-reload shows a discount row and a processing fee row but no SST row.
                rlDiscount.setVisibility(View.VISIBLE);
                rlProcessingFee.setVisibility(View.VISIBLE);
                rlSST.setVisibility(View.GONE);
                // The default is 0.00 when the caller sends no amount. All the figures below then
                // reduce to the fee alone.
                amount = (getIntent().getDoubleExtra("amount", 0.00));

                double ewalletToReload = 0;
                double ewalletTopUpProcessingFees = 0;
                tvPurcDesc.setVisibility(View.VISIBLE);

                // If no account is available, the rate stays 0. The screen then shows a 100%
                // discount and a total of just the processing fee, which is also 0.
                if (EvvoDexDealer.getInstance().getmAccount(this) != null) {
                    ewalletToReload = EvvoDexDealer.getInstance().getmAccount(this).getEwalletToReloadRate();
                    ewalletTopUpProcessingFees = EvvoDexDealer.getInstance().getmAccount(this).getEwalletTopupProcessingFees();
                }
                // The discount percent is derived from the reload rate. For example, a rate of
                // 0.97 gives 100 - 97 = 3, so the label reads "3%".
                double discountPercent = Math.round((100) - (100 * ewalletToReload));
                ((TextView) view.findViewById(R.id.tvPackageName)).setText(getString(R.string.e_reload));
                view.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                view.findViewById(R.id.tvPackageAmount).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                // The row is added only after its texts are set. The same view is never added
                // twice, because each case that uses it runs alone.
                llDescRoot.addView(view);
                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));
                // The discount amount is amount × (1 − rate). For 100.00 at a rate of 0.97 this is
                // 3.00, and DecimalFormat rounds away any floating-point tail.
                tvDiscount.setText(String.format("-" + getString(R.string.currency), new DecimalFormat("0.00").format(amount * (1 - ewalletToReload))));
                tvDiscText.setText(getString(R.string.discount).concat(" (" + new DecimalFormat("#").format(discountPercent) + "%)"));
                tvProcessingFee.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(ewalletTopUpProcessingFees))));
                // The total is the discounted amount plus the fee. For example, 100.00 × 0.97 +
                // 0.50 = 97.50.
                mTotalAmount = (amount * ewalletToReload) + ewalletTopUpProcessingFees;
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                // Submit does not leave the screen directly. It opens the confirmation dialog,
                // which later asks for an email and calls the reload API.
                btnSubmit.setOnClickListener(view1 -> confirmationDialog(amount));

                break;
            }

            case DealerWallet: {
                // Dealer wallet top-up shows the processing fee but no discount or SST.
                rlProcessingFee.setVisibility(View.VISIBLE);
                rlSST.setVisibility(View.GONE);

                amount = (getIntent().getDoubleExtra("amount", 0.00));
                double ewalletTopUpProcessingFees = 0;

                if (EvvoDexDealer.getInstance().getmAccount(this) != null) {
                    ewalletTopUpProcessingFees = EvvoDexDealer.getInstance().getmAccount(this).getEwalletTopupProcessingFees();
                }
                ((TextView) view.findViewById(R.id.tvPackageName)).setText("Dealer Wallet");
                view.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                view.findViewById(R.id.tvPackageAmount).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                llDescRoot.addView(view);
                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));
                tvProcessingFee.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(ewalletTopUpProcessingFees))));

                // No discount applies here. For example, 100.00 plus a 1.00 fee gives 101.00.
                mTotalAmount = amount + ewalletTopUpProcessingFees;
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                btnSubmit.setOnClickListener(view1 -> {
                    intent = new Intent(this, BankAc.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("mTotalAmount", mTotalAmount);
                    // A null calling activity means this screen was started without expecting a
                    // result, so BankAc is simply started. Otherwise BankAc's result comes back as
                    // request 32 and is passed up to the caller in onActivityResult.
                    if (getCallingActivity() == null) startActivity(intent);
                    else
                        startActivityForResult(intent, 32);
                });

                break;
            }

            case CashOut: {
                // Cash out uses the withdraw fee rather than the top-up fee, and shows no SST.
                rlSST.setVisibility(View.GONE);
                rlProcessingFee.setVisibility(View.VISIBLE);
                tvPurcDesc.setVisibility(View.VISIBLE);

                double ewalletWithdrawProcessingFees = 0;

                if (EvvoDexDealer.getInstance().getmAccount(this) != null) {
                    ewalletWithdrawProcessingFees = EvvoDexDealer.getInstance().getmAccount(this).getEwalletWithdrawProcessingFees();
                }

                amount = (getIntent().getDoubleExtra("amount", 0.00));

                ((TextView) view.findViewById(R.id.tvPackageName)).setText("Cash Out");
                view.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                view.findViewById(R.id.tvPackageAmount).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                tvProcessingFee.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(ewalletWithdrawProcessingFees))));

                llDescRoot.addView(view);
                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                // The withdraw fee is added on top. For example, 50.00 + 1.00 = 51.00.
                mTotalAmount = amount + ewalletWithdrawProcessingFees;
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                btnSubmit.setOnClickListener(view1 -> {
                    // The bank chosen upstream is read at click time from the "cashOut" extra and
                    // passed along. Only the amount is sent, not the total that includes the fee.
                    BankEntity.Bank bank = (BankEntity.Bank) getIntent().getSerializableExtra("cashOut");
                    intent = new Intent(this, EnterDealerPasswordAc.class);
                    intent.putExtra("cashOut", bank);
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                });

                break;
            }

            case TopUp:
            case Subscription: {
                // This extra must be present. The next line dereferences it.
                mPurchaseSummary = (PurchaseSummaryEntity) getIntent().getSerializableExtra("purchaseSummary");

                // Every service type except SIM registration shows the mobile number row.
                if (!(mPurchaseSummary.getServiceType()).equals(PurchaseSummaryEntity.ServiceType.SIMREG)) {
                    llmobileNo.setVisibility(View.VISIBLE);
                    tvmobileno.setText(mPurchaseSummary.getMsisdn());
                }

                // One row is inflated and added per summary item. The subscription check is
                // repeated on each pass, because the service type is fixed for the whole entity.
                for (PurchaseSummaryEntity.SummaryItem summaryItem : mPurchaseSummary.getmSummaryList()
                ) {
                    View itemView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                    // Subscription rows show the plan price, the credits and a detailed
                    // description, and they fill the SST row from the subscription. Other top-up
                    // rows show only title and amount.
                    if ((mPurchaseSummary.getServiceType()).equals(PurchaseSummaryEntity.ServiceType.SUBSCRIPTION)) {
                        tvPurcDesc.setVisibility(View.VISIBLE);
                        tvPurcDesc.setText(getString(R.string.subscription_note));

                        llSubTotal.setVisibility(View.VISIBLE);
                        tvItem.setVisibility(View.GONE);

                        // The font is loaded from assets again on every item. It is applied to
                        // both the plan title and the credit title.
                        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GothamRnd-Bold.otf");

                        if (mPurchaseSummary.getmSubscription() != null)
                            tvSST.setText("RM" + Common.displayCurrencyWithComma(mPurchaseSummary.getmSubscription().getSubscriptionSst()));

                        ((TextView) itemView.findViewById(R.id.tvPackageName)).setText(summaryItem.getTitle());
                        ((TextView) itemView.findViewById(R.id.tvPackageName)).setTypeface(typeface);
                        ((TextView) itemView.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(Double.valueOf(mPurchaseSummary.getmSubscription().getSubscriptionPlanPrice()))));

                        // In the description, commas not followed by whitespace become line
                        // breaks. "A,B, C" becomes "A\nB, C".
                        itemView.findViewById(R.id.detailDescription).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tvDetailDesc)).setText(mPurchaseSummary.getmSubscription().getDescription().replaceAll(",(?!\\s)", "\n"));

                        // The second line of the row shows the credit amount under the plan price.
                        // It is padded from the top so it sits apart from the description.
                        itemView.findViewById(R.id.description2).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tvPackageName2)).setText(getString(R.string.credit));
                        ((TextView) itemView.findViewById(R.id.tvPackageName2)).setTypeface(typeface);
                        ((TextView) itemView.findViewById(R.id.tvPackageName2)).setPaddingRelative(0, (int) getResources().getDimension(R.dimen.MainMargin), 0, 0);
                        ((TextView) itemView.findViewById(R.id.tvPackageAmount2)).setText(String.format(getString(R.string.currency), mPurchaseSummary.getmSubscription().getSubscriptionCredits()));

                        itemView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);

                        // Both values are strings and are parsed here. A plan price of "30.00"
                        // with credits of "10" adds 40.0 to the subtotal. A non-numeric value
                        // throws NumberFormatException.
                        mSubtotal += Double.valueOf(mPurchaseSummary.getmSubscription().getSubscriptionPlanPrice()) + Double.valueOf(mPurchaseSummary.getmSubscription().getSubscriptionCredits());

                    } else {
                        ((TextView) itemView.findViewById(R.id.tvPackageName)).setText(summaryItem.getTitle());
                        ((TextView) itemView.findViewById(R.id.tvPackageDescription)).setVisibility(View.GONE);
                        ((TextView) itemView.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(summaryItem.getAmount())));

                        // For plain top-ups the subtotal and the total both grow by the item
                        // amount.
                        mSubtotal += summaryItem.getAmount();
                    }
                    // The total always adds the item's own amount, whatever the branch. For
                    // subscriptions it can therefore differ from the subtotal, which uses plan
                    // price plus credits.
                    mTotalAmount += summaryItem.getAmount();

                    llDescRoot.addView(itemView);
                }

                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mSubtotal))));
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                // Subscription submits carry an extra flag so the password screen can tell the two
                // flows apart. Both flows expect a result under PASSWORD_VC_RESULT_CODE.
                btnSubmit.setOnClickListener(view13 -> {
                    intent = new Intent(this, EnterDealerPasswordAc.class);

                    if (purchaseSummaryType.equals(PurchaseSummaryType.Subscription))
                        intent.putExtra("subscriptionFromPurchaseSummary", true);
                    if (mPurchaseSummary != null) {
                        intent.putExtra("purchaseSummary", mPurchaseSummary);
                    } else if (mPurchaseSummaryList != null) {
                        intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);
                        intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    }

                    // The result is routed by onActivityResult to e-reload or to the dealer
                    // wallet.
                    startActivityForResult(intent, PASSWORD_VC_RESULT_CODE);
                });

                break;
            }

            case PostpaidPortIn:
            case PostpaidSimReg: {

                // Totals are reset here because the sums below are built up across every number in
                // the list.
                double foreignerDeposit = 0.00;
                double foreignerDepositTotal = 0.00;
                mTotalAmount = 0.00;
                mSubtotal = 0.00;
                int foreignerCount = 0;

                mPurchaseSummaryList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");

                // The foreigner count comes from the singleton that matches the flow. It is
                // multiplied by the per-plan deposit further down.
                if (purchaseSummaryType.equals(PurchaseSummaryType.PostpaidSimReg))
                    foreignerCount = PostpaidSimRegistrationSingleton.getInstance().getForeignerCount();
                else if (purchaseSummaryType.equals(PurchaseSummaryType.PostpaidPortIn))
                    foreignerCount = PortInSingleton.getInstance().getForeignerCount();

                // The mobile number header becomes an "items" header. Per-number rows are added
                // inside the loop instead.
                llmobileNo.setVisibility(View.VISIBLE);
                tvmobileno.setVisibility(View.GONE);
                tvMobileTitle.setText(getString(R.string.items));
                tvItem.setVisibility(View.GONE);
                llSubTotal.setVisibility(View.GONE);

                mPurchaseSummaryList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");

                // SST runs over every mobile number. Inside the loop it is added once per
                // summary item, so two items on a plan with SST 6.00 give 12.00 for that
                // number.
                double sstTotal = 0.00;
                // Each entry produces a number header row, an optional principal-line row for a
                // supplementary line, and then one plan row per summary item.
                for (int i = 0; i < mPurchaseSummaryList.size(); i++) {

                    //Header row with the mobile no
                    View view1 = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                    boolean lastItem = false;
                    boolean mainLine = false;

                    // This flag is true for every entry except the final one. Those entries get
                    // bottom padding under their last plan row to separate one number's block from
                    // the next.
                    if (i != mPurchaseSummaryList.size() - 1)//check if its last item, add boolean to add bottom space and to not show last item line
                        lastItem = true;

                    PurchaseSummaryEntity purchaseSummary = mPurchaseSummaryList.get(i);

                    //Check if main line/sub line or portin main line
                    List<PurchaseSummaryEntity.SummaryItem> mainLineCheck = purchaseSummary.getmSummaryList();

                    // A missing main line number marks the entry as a main line. Each entry needs
                    // at least one summary item, or get(0) throws IndexOutOfBoundsException.
                    if (Common.isNullOrEmpty(mainLineCheck.get(0).getMainLineNum()))
                        mainLine = true;

                    // Only the first header gets top padding, so the list starts clear of the
                    // "items" title.
                    if (i == 0)//check if its 1st item
                        ((TextView) view1.findViewById(R.id.tvPackageName)).setPaddingRelative(0, (int) getResources().getDimension(R.dimen.MainMargin), 0, 0);

                    ((TextView) view1.findViewById(R.id.tvPackageName)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Bold.otf"));

                    // SIM registration titles come from the postpaid SIM. Port-in titles come from
                    // the number to port. Port-in also replaces mainLine with the entity's own
                    // flag, overriding the check above.
                    switch (purchaseSummary.getServiceType()) {
                        case SIMREG:
                            String mobileNo = purchaseSummary.getmPostpaidSim().getMobileNo();

                            ((TextView) view1.findViewById(R.id.tvPackageName)).setText(mobileNo);
                            break;
                        case PORTIN:
                            PortInValidityEntity portin = purchaseSummary.getPortInValidityEntity();
                            String msisdn = portin.getMsisdnToPortIn();

                            ((TextView) view1.findViewById(R.id.tvPackageName)).setText(msisdn);
                            mainLine = portin.isMainLine();
                            break;
                    }//End of Sub title item
                    // A header row shows the number only, with no amount or description.
                    view1.findViewById(R.id.tvPackageAmount).setVisibility(View.GONE);
                    view1.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);

                    llDescRoot.addView(view1);

                    // A supplementary line gets an extra row naming its principal number. For
                    // SIMREG that number comes from the first summary item; for PORTIN it comes
                    // from the entity's main line.
                    if (!mainLine) {//not main line, then display header

                        View view2 = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                        switch (purchaseSummary.getServiceType()) {
                            case SIMREG:
                                String mainLineNum = purchaseSummary.getmSummaryList().get(0).getMainLineNum();
                                ((TextView) view2.findViewById(R.id.tvPackageName)).setText(String.format(getString(R.string.postpaid_purchase_summ_principal), mainLineNum));
                                ((TextView) view2.findViewById(R.id.tvPackageDescription)).setVisibility(View.GONE);
                                break;
                            case PORTIN:
                                String msisdn = purchaseSummary.getPortInValidityEntity().getMainLine().getMsisdn();
                                ((TextView) view2.findViewById(R.id.tvPackageName)).setText(String.format(getString(R.string.postpaid_purchase_summ_principal), msisdn));
                                ((TextView) view2.findViewById(R.id.tvPackageDescription)).setVisibility(View.GONE);
                                break;
                        }
                        llDescRoot.addView(view2);
                    }

                    //Plan summary for each mobile no
                    List<PurchaseSummaryEntity.SummaryItem> summaryItems = purchaseSummary.getmSummaryList();

                    // Every plan row is priced from the entry's postpaid plan, not from the
                    // summary item. getmPostpaidSim() must therefore be non-null for port-in
                    // entries too.
                    for (int j = 0; j < summaryItems.size(); j++) {

                        //Plan row
                        View view2 = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                        PurchaseSummaryEntity.SummaryItem summaryItem = summaryItems.get(j);

                        if (purchaseSummary.getmPostpaidSim() != null)
                            sstTotal += purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getSst();

                        llSubTotal.setVisibility(View.VISIBLE);

                        ((TextView) view2.findViewById(R.id.tvPackageName)).setText(summaryItem.getTitle());
                        ((TextView) view2.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(Double.valueOf(purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getPrice()))));

                        //Pass value to description 2
                        view2.findViewById(R.id.description2).setVisibility(View.VISIBLE);
                        ((TextView) view2.findViewById(R.id.tvPackageName2)).setText(getString(R.string.postpaid_advance_payment));
                        ((TextView) view2.findViewById(R.id.tvPackageAmount2)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getAdvancePayment()))));

                        // The second and third lines of the row show advance payment and admin fee
                        // under the plan price.
                        view2.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);

                        //Pass value to description 3
                        view2.findViewById(R.id.description3).setVisibility(View.VISIBLE);
                        ((TextView) view2.findViewById(R.id.tvPackageName3)).setText(getString(R.string.postpaid_admin_fee));
                        ((TextView) view2.findViewById(R.id.tvPackageAmount3)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getAdminFee()))));

                        // Each plan row adds price, advance payment and admin fee. For example,
                        // 98.00 + 200.00 + 10.00 adds 308.00.
                        mSubtotal += purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getPrice() + purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getAdvancePayment() + purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getAdminFee();

                        // The SST label is rewritten after each row. Zero shows "RM0.00". One or
                        // more goes through the currency pattern. A value between 0 and 1, such as
                        // 0.6, is printed raw as "RM0.6".
                        if (sstTotal == 0)
                            tvSST.setText("RM0.00");
                        else if (sstTotal >= 1)
                            tvSST.setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(sstTotal)));
                        else
                            tvSST.setText("RM" + sstTotal);


                        //Bottom space for last item, to differentiate mobile no
                        if (lastItem && j == summaryItems.size() - 1)
                            view2.setPaddingRelative(0, 0, 0, (int) getResources().getDimension(R.dimen.double_medium_margin));

                        llDescRoot.addView(view2);
                    }

                    // The deposit is taken from this entry's plan and multiplied by the foreigner
                    // count for the whole flow. For example, 2 foreigners at 500.00 each gives
                    // 1000.00.
                    foreignerDeposit = purchaseSummary.getmPostpaidSim().getmPostpaidPlanEntity().getForeignerDeposit();
                    foreignerDepositTotal = foreignerCount * foreignerDeposit;

                    // With no foreigners the deposit row stays hidden and the product is 0, so the
                    // total is only subtotal plus SST.
                    if (foreignerCount != 0) {
                        rlForeignerDeposit.setVisibility(View.VISIBLE);
                        tvForeignerDepositTitle.setText(String.format(getString(R.string.foreigner_deposit), foreignerCount));
                        tvForeignerDepositAmt.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(foreignerDepositTotal))));
                    }

                    // Subtotal and total are rewritten on every pass. After the loop, the subtotal
                    // and SST are cumulative over all entries. The foreigner deposit in the total
                    // is the one computed for the final entry only.
                    mTotalAmount = mSubtotal + sstTotal + foreignerDepositTotal;
                    tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mSubtotal))));
                    tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));
                    // The bill note is set on every pass. The text never changes, so repeating it
                    // only costs a redundant set.
                    tvPurcDesc.setVisibility(View.VISIBLE);
                    tvPurcDesc.setText(getString(R.string.postpaid_purchase_summary_bill_desc));
                }

                // mPurchaseSummary is never set on this path, so the list is what gets sent.
                btnSubmit.setOnClickListener(view12 -> {
                    intent = new Intent(this, EContractAc.class);
                    if (mPurchaseSummary != null)
                        intent.putExtra("purchaseSummary", mPurchaseSummary);
                    else if (mPurchaseSummaryList != null)
                        intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);

                    // The tag tells EContractAc which flow it is completing. Any type other than
                    // PostpaidPortIn is sent as SIM registration.
                    intent.putExtra("tag", purchaseSummaryType.equals(PurchaseSummaryType.PostpaidPortIn) ? "PORT_IN" : "POSTPAID_SIM_REG");
                    startActivity(intent);
                });
                break;
            }

            case PostpaidBill: {
                double sst = 0.00;
                double chargeAmt = 0.00;

                mPurchaseSummary = (PurchaseSummaryEntity) getIntent().getSerializableExtra("purchaseSummary");

                // A fresh entity is built from the accountNum, msisdn and dueAmount extras, with
                // SST fixed at "0.00". This new entity is the one submit sends to the password
                // screen.
                mPurchaseSummary = new PurchaseSummaryEntity();

                PostpaidBillEntity postpaidBillEntity = new PostpaidBillEntity();

                LineCharge lineCharge = new LineCharge();
                lineCharge.setAccountNumber(getIntent().getStringExtra("accountNum"));
                lineCharge.setMobileNumber(getIntent().getStringExtra("msisdn"));
                // The due amount is stored as String.valueOf(double). For example, 120.5 becomes
                // "120.5", which the parsing below always accepts.
                lineCharge.setChargeAmount(String.valueOf(getIntent().getDoubleExtra("dueAmount", 0.00)));

                postpaidBillEntity.setLineCharge(lineCharge);
                postpaidBillEntity.setSst("0.00");

                mPurchaseSummary.setServiceType(PurchaseSummaryEntity.ServiceType.POSTPAID_BILL);
                mPurchaseSummary.setPostpaidBillEntity(postpaidBillEntity);

                String chargeAmountText = postpaidBillEntity.getLineCharge().getChargeAmount();
                // The displayed amount is reformatted to two decimals. "120.5" is shown through
                // the currency pattern as 120.50.
                String formattedAmount = String.format(getString(R.string.currency), new DecimalFormat("#.00").format(Double.valueOf(chargeAmountText)));
                String sstText = postpaidBillEntity.getSst();
                String accountNumber = postpaidBillEntity.getLineCharge().getAccountNumber();

                // As in the postpaid flows, the header becomes "items" and the bill is shown as a
                // single row.
                llmobileNo.setVisibility(View.VISIBLE);
                tvmobileno.setVisibility(View.GONE);
                tvMobileTitle.setText(getString(R.string.items));
                tvItem.setVisibility(View.GONE);

                View itemView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                tvPurcDesc.setVisibility(View.VISIBLE);
                llSubTotal.setVisibility(View.VISIBLE);
                tvSST.setText(String.format("RM%s", Common.displayCurrencyWithComma(sstText)));

                TextView tvPackageTitle = itemView.findViewById(R.id.tvPackageName);
                TextView tvPackageAmount = itemView.findViewById(R.id.tvPackageAmount);

                // The row's title is the billed mobile number and its second line is the account
                // number. The second amount is hidden because there is only one charge.
                tvPackageTitle.setText(postpaidBillEntity.getLineCharge().getMobileNumber());
                tvPackageTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Bold.otf"));

                tvPackageAmount.setText(formattedAmount);
                tvPackageAmount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Bold.otf"));

                itemView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                itemView.findViewById(R.id.description2).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tvPackageName2)).setText(accountNumber);
                ((TextView) itemView.findViewById(R.id.tvPackageAmount2)).setVisibility(View.GONE);

                // Both strings were produced above, so they parse without error.
                chargeAmt = Double.parseDouble(chargeAmountText);
                sst = Double.parseDouble(sstText);
                mSubtotal += chargeAmt;
                // The total is the due amount plus the fixed zero SST. For example, 120.50 gives a
                // total of 120.50.
                mTotalAmount += mSubtotal + sst;

                llDescRoot.addView(itemView);

                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mSubtotal))));
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                // Because mPurchaseSummary is always set in this flow, only the bill entity is
                // sent. The result is handled under PASSWORD_VC_RESULT_CODE.
                btnSubmit.setOnClickListener(view1 -> {
                    intent = new Intent(this, EnterDealerPasswordAc.class);
                    if (mPurchaseSummary != null)
                        intent.putExtra("purchaseSummary", mPurchaseSummary);
                    else if (mPurchaseSummaryList != null) {
                        intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);
                        intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    }
                    startActivityForResult(intent, PASSWORD_VC_RESULT_CODE);
                });

                break;
            }

            case StarterKitAcceptance: {
                // Starter kits show the SST row but not the processing fee row.
                rlSST.setVisibility(View.VISIBLE);
                rlProcessingFee.setVisibility(View.GONE);
                tvPurcDesc.setVisibility(View.VISIBLE);

                double processingFees = 0;
                StarterKitDetailsResp starterKitDetail;
                // Without the "starterKitDetail" extra nothing is rendered and no submit listener
                // is attached. The button then does nothing.
                if (getIntent().getSerializableExtra("starterKitDetail") != null) {
                    starterKitDetail = (StarterKitDetailsResp) getIntent().getSerializableExtra("starterKitDetail");
                    // The price arrives as a string. A non-numeric value throws
                    // NumberFormatException here.
                    amount = (Double.parseDouble(starterKitDetail.getPrice()));
                    ((TextView) view.findViewById(R.id.tvPackageName)).setText(starterKitDetail.getPackageName());
                    view.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                    view.findViewById(R.id.tvPackageAmount).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                    // The SST row shows processingFees, which is 0 in this flow.
                    tvSST.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(processingFees))));

                    llDescRoot.addView(view);
                    tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(amount))));

                    // Because the fee is 0, the total equals the kit price.
                    mTotalAmount = amount + processingFees;
                    tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));


                    btnSubmit.setOnClickListener(view1 -> {
                        intent = new Intent(this, EnterDealerPasswordAc.class);
                        // Only the kit id goes to the password screen. The price is not passed
                        // along.
                        intent.putExtra("starterKitId", starterKitDetail.getId());
                        startActivity(intent);
                    });
                }
                break;
            }

            case PrepaidToPostpaid: {
                double sst = 0.00;
                double advancePayment = 0.00;
                double adminFee = 0.00;
                double foreignerDeposit = 0.00;
                double price = 0.00;

                // This entity wraps the switch data from the singleton and is what submit hands to
                // EContractAc.
                mPurchaseSummary = new PurchaseSummaryEntity();

                // The switch entity and the selected plan must already be set in the singleton by
                // earlier screens. Both are dereferenced below without checks.
                PostpaidSwitchEntity switchEntity = PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity();

                mPurchaseSummary.setServiceType(PurchaseSummaryEntity.ServiceType.PREPAID_TO_POSTPAID);
                mPurchaseSummary.setPostpaidSwitchEntity(switchEntity);

                llmobileNo.setVisibility(View.VISIBLE);
                tvmobileno.setVisibility(View.GONE);
                tvMobileTitle.setText(getString(R.string.items));
                // tvItem shows the number being switched and stays visible in this flow, unlike
                // the other postpaid flows.
                tvItem.setText(switchEntity.getMsisdn());
                View itemView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                tvPurcDesc.setVisibility(View.VISIBLE);
                llSubTotal.setVisibility(View.VISIBLE);

                boolean isForeigner = PrepaidToPostpaidSingleton.getInstance().isForeigner;

                PostpaidPlan postpaidPlan = PrepaidToPostpaidSingleton.getInstance().getSelectedPlan();

                sst = postpaidPlan.getSst();
                advancePayment = postpaidPlan.getAdvancePayment();
                adminFee = postpaidPlan.getAdminFee();
                price = postpaidPlan.getPrice();

                // Non-foreigners keep a deposit of 0.00.
                if (isForeigner)
                    foreignerDeposit = postpaidPlan.getForeignerDeposit();


                tvSST.setText(String.format("RM%s", Common.displayCurrencyWithComma(String.valueOf(sst))));

                TextView tvMobilePlan = itemView.findViewById(R.id.tvPackageAmount);
                ((TextView) itemView.findViewById(R.id.tvPackageName)).setText(PrepaidToPostpaidSingleton.getInstance().getSelectedPlan().getTitle());
                tvMobilePlan.setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(price)));

                itemView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);

                itemView.findViewById(R.id.description2).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tvPackageName2)).setText(getString(R.string.postpaid_advance_payment));
                ((TextView) itemView.findViewById(R.id.tvPackageAmount2)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(advancePayment))));

                itemView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);

                itemView.findViewById(R.id.description3).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tvPackageName3)).setText(getString(R.string.postpaid_admin_fee));
                ((TextView) itemView.findViewById(R.id.tvPackageAmount3)).setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(adminFee))));

                // The deposit row is always shown, with a count of 1. For non-foreigners it reads
                // 0.00.
                rlForeignerDeposit.setVisibility(View.VISIBLE);
                tvForeignerDepositTitle.setText(String.format(getString(R.string.foreigner_deposit), 1));
                tvForeignerDepositAmt.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(foreignerDeposit))));

                mSubtotal += price + advancePayment + adminFee;
                // The total is subtotal plus SST plus deposit. For example, 98.00 + 200.00 + 10.00
                // = 308.00, then + 18.48 SST + 500.00 deposit = 826.48.
                mTotalAmount += mSubtotal + sst + foreignerDeposit;

                llDescRoot.addView(itemView);

                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mSubtotal))));
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));

                btnSubmit.setOnClickListener(view12 -> {

                    // The grand total is written back into the shared switch entity before the
                    // contract screen opens. Any later screen reading the singleton sees this
                    // amount.
                    PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setAmount(mTotalAmount);

                    intent = new Intent(this, EContractAc.class);

                    if (mPurchaseSummary != null)
                        intent.putExtra("purchaseSummary", mPurchaseSummary);
                    else if (mPurchaseSummaryList != null)
                        intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);

                    // The tag tells EContractAc which flow it is completing.
                    intent.putExtra("tag", "PREPAID_TO_POSTPAID");
                    startActivity(intent);
                });
                break;
            }

        }//Switch end

        // PortIn and SimReg are rendered here with one header per number and one row per item. The
        // subtotal row appears only once a subscription row is added.
        if (purchaseSummaryType.equals(PurchaseSummaryType.PortIn) || purchaseSummaryType.equals(PurchaseSummaryType.SimReg)) {

            llSubTotal.setVisibility(View.GONE);

            // The list extra must be present. Its size is read right away.
            mPurchaseSummaryList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");
            double sstTotal = 0.00;

            for (int i = 0; i < mPurchaseSummaryList.size(); i++) {
                View itemView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                boolean lastItem = false;

                // As in the postpaid flows, this is true for every entry except the final one,
                // which marks where separating padding goes.
                if (i != mPurchaseSummaryList.size() - 1)//check if its last item
                    lastItem = true;

                PurchaseSummaryEntity purchaseSummary = mPurchaseSummaryList.get(i);
                TextView tvMobileNo = itemView.findViewById(R.id.tvPackageName);

                ((TextView) itemView.findViewById(R.id.tvPackageName)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRnd-Bold.otf"));

                // Port-in titles use the number to port. Every other service type reads the number
                // from getmSim().
                switch (purchaseSummary.getServiceType()) {
                    case PORTIN:
                        tvMobileNo.setText(purchaseSummary.getPortInValidityEntity().getMsisdnToPortIn());
                        break;
                    default:
                        tvMobileNo.setText(purchaseSummary.getmSim().getMobileNo());
                        break;
                }

                itemView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                itemView.findViewById(R.id.tvPackageAmount).setVisibility(View.GONE);

                llDescRoot.addView(itemView);

                View itemView2;

                List<PurchaseSummaryEntity.SummaryItem> summaryItems = purchaseSummary.getmSummaryList();

                // Each item is shown either as a top-up or as a subscription row, depending on its
                // title.
                for (int j = 0; j < summaryItems.size(); j++) {
                    PurchaseSummaryEntity.SummaryItem item = summaryItems.get(j);

                    itemView2 = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);

                    // The match is on the localized top-up label, ignoring case. An item whose
                    // title differs from that text is treated as a subscription and needs
                    // getmSubscription() to be non-null.
                    if (item.getTitle().equalsIgnoreCase(getString(R.string.top_up))) {
                        ((TextView) itemView2.findViewById(R.id.tvPackageName)).setText(item.getTitle());

                        itemView2.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                        ((TextView) itemView2.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(item.getAmount())));

                        // A top-up adds only its own amount to the subtotal.
                        mSubtotal += item.getAmount();
                    } else {
                        // SST comes from the subscription as a string and is summed across all
                        // entries. For example, "1.80" on two entries gives 3.60.
                        if (purchaseSummary.getmSubscription() != null)
                            sstTotal += Double.valueOf(purchaseSummary.getmSubscription().getSubscriptionSst());

                        llSubTotal.setVisibility(View.VISIBLE);

                        ((TextView) itemView2.findViewById(R.id.tvPackageName)).setText(item.getTitle());
                        ((TextView) itemView2.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(Double.valueOf(purchaseSummary.getmSubscription().getSubscriptionPlanPrice()))));

                        itemView2.findViewById(R.id.detailDescription).setVisibility(View.VISIBLE);
                        ((TextView) itemView2.findViewById(R.id.tvDetailDesc)).setText(purchaseSummary.getmSubscription().getDescription().replaceAll(",(?!\\s)", "\n"));

                        itemView2.findViewById(R.id.description2).setVisibility(View.VISIBLE);
                        ((TextView) itemView2.findViewById(R.id.tvPackageName2)).setText(getString(R.string.credit));
                        ((TextView) itemView2.findViewById(R.id.tvPackageAmount2)).setText(String.format(getString(R.string.currency), purchaseSummary.getmSubscription().getSubscriptionCredits()));

                        itemView2.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                        // A subscription adds plan price plus credits to the subtotal. For
                        // example, "30.00" plus "10" adds 40.0.
                        mSubtotal += Double.valueOf(purchaseSummary.getmSubscription().getSubscriptionPlanPrice()) + Double.valueOf(purchaseSummary.getmSubscription().getSubscriptionCredits());
                    }

                    // The same formatting as the postpaid SST applies: 0 prints "RM0.00", values
                    // of 1 or more use the currency pattern, and fractions are printed raw.
                    if (sstTotal == 0)
                        tvSST.setText("RM0.00");
                    else if (sstTotal >= 1)
                        tvSST.setText(String.format(getString(R.string.currency), new DecimalFormat("#.00").format(sstTotal)));
                    else
                        tvSST.setText("RM" + sstTotal);

                    // The total adds each item's own amount whatever its kind. It can therefore
                    // differ from the subtotal, and it does not include sstTotal.
                    mTotalAmount += item.getAmount();

                    if (lastItem && j == summaryItems.size() - 1)
                        itemView2.setPaddingRelative(0, 0, 0, (int) getResources().getDimension(R.dimen.double_medium_margin));

                    llDescRoot.addView(itemView2);
                }

                // The labels and listener are reset after each entry. The values from the final
                // entry's pass are the ones that remain.
                tvSubtotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mSubtotal))));
                tvTotal.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTotalAmount))));
                btnSubmit.setOnClickListener(view1 -> {
                    intent = new Intent(this, EnterDealerPasswordAc.class);
                    if (mPurchaseSummary != null) intent.putExtra("purchaseSummary", mPurchaseSummary);
                    else if (mPurchaseSummaryList != null) {
                        intent.putExtra("purchaseSummaryList", (Serializable) mPurchaseSummaryList);
                        // mPurchaseSummary is null in these flows, so the list is sent. The tag is
                        // derived from the type.
                        intent.putExtra("tag", purchaseSummaryType.equals(PurchaseSummaryType.SimReg) ? "SIM_REGISTRATION" : "PORT_IN");
                    }
                    startActivityForResult(intent, PASSWORD_VC_RESULT_CODE);
                });
            }
        }

        // Called after any of the branches has run, so the keyboard is hidden whatever the flow.
        hideKeyboard(this);
    }

    /**
     * Routes results from the password screen and from BankAc. Results for other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PASSWORD_VC_RESULT_CODE) {
            // The password screen asks, through extras, to continue either to e-reload or to the
            // dealer wallet reload. The e-reload flag is passed on, and that screen's result comes
            // back under GO_ERELOAD_RESULT_CODE.
            if (data != null && data.getBooleanExtra("GoEReload", false)) {
                Intent intent = new Intent(PurchaseSummaryAc.this, E_ReloadReloadAc.class);
                intent.putExtra("GoEReload", data.getBooleanExtra("GoEReload", false));
                startActivityForResult(intent, GO_ERELOAD_RESULT_CODE);
            } else if (data != null && data.getBooleanExtra("GoDealerWallet", false)) {
                startActivity(new Intent(PurchaseSummaryAc.this, ReloadAc.class));
            }
        } else if (requestCode == 32) {// Result from BankAc.class
            // The BankAc result code is forwarded to whoever started this screen, then the screen
            // closes. BankAc's data intent is not passed on.
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Sends the face amount and the chosen email as a JSON body to the reload API. It relies on
     * getEmailAddressDialog having set email first.
     */
    public void callToReloadApi() {
        JSONObject object = new JSONObject();
        try {
            object.put("amount", amount);
            object.put("email", email);

            // The callback receives a success flag and a string. On failure the string is used as
            // an error key.
            EReloadAPI.postReloadAPI(this, object, (status, data) -> {
                if (status) {

                    // When this screen was itself opened with the GoEReload flag, confirming
                    // success returns RESULT_OK with GoBackPreviousOrderSummary so the caller can
                    // go back. Otherwise the success dialog leads to E_ReloadTransactionAc.
                    if (getIntent().getBooleanExtra("GoEReload", false)) {
                        showCustomDialogBox(getResources().getString(R.string.okay), null, getResources().getString(R.string.success_transaction), String.format(getResources().getString(R.string.your_ereload_credit), amount), getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("GoBackPreviousOrderSummary", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    } else {
                        openCustomDialog(new Intent(this, E_ReloadTransactionAc.class),
                                getResources().getString(R.string.success_transaction), String.format(getResources().getString(R.string.your_ereload_credit), amount),
                                getResources().getDrawable(R.drawable.ic_successful));
                    }
                } else if (data.equalsIgnoreCase("api.insufficient.balance")) {
                    openCustomDialog(null, getResources().getString(R.string.failed),
                            getResources().getString(R.string.top_up_dealer_wallet),
                            getResources().getDrawable(R.drawable.ic_failed));
                } else if (data.equalsIgnoreCase("api.insufficient.minimum.balance")) {
                    // This error key is looked up as a string resource name to build the message.
                    openCustomDialog(null, getResources().getString(R.string.failed),
                            FileUtils.getStringResourceByName(PurchaseSummaryAc.this, data),
                            getResources().getDrawable(R.drawable.ic_failed));
                } else openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, data, null, false);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Twelve flows. PortIn and SimReg are rendered after the main switch in onCreate; every other
     * value has its own case.
     */
    public enum PurchaseSummaryType {
        EReload, DealerWallet, CashOut, PortIn, SimReg, Subscription, TopUp, PostpaidBill, PostpaidPortIn, PostpaidSimReg, PrepaidToPostpaid, StarterKitAcceptance
    }

    /**
     * Asks for confirmation of an e-reload. If no account is available, nothing is shown and
     * submit has no visible effect.
     */
    public void confirmationDialog(double topup) {
        if (EvvoDexDealer.getInstance().getmAccount(this) != null) {
            double ewalletToReload = EvvoDexDealer.getInstance().getmAccount(this).getEwalletToReloadRate();
            // This uses the same formula as the e-reload total. For example, 100 × 0.97 + 0.50
            // gives 97.50 in the message.
            double mAmount = ((topup * ewalletToReload) + EvvoDexDealer.getInstance().getmAccount(this).getEwalletTopupProcessingFees());

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View layoutView = getLayoutInflater().inflate(R.layout.dialog_message, null, false);
            dialogBuilder.setView(layoutView);

            ((ImageView) layoutView.findViewById(R.id.ivdialog)).setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));

            TextView tvDialogTitle = layoutView.findViewById(R.id.tvTitle);
            TextView tvDialogText = layoutView.findViewById(R.id.tvMessage);

            Button btnDialog = layoutView.findViewById(R.id.btnOkay);
            Button tvDialogDismiss = layoutView.findViewById(R.id.tvdismiss);
            tvDialogDismiss.setVisibility(View.VISIBLE);

            tvDialogTitle.setText(getString(R.string.confirm_this_transaction));
            tvDialogDismiss.setText(getString(R.string.cancel));
            // The message receives the rounded discount percent and the amount to be charged, in
            // that order.
            tvDialogText.setText(String.format(getString(R.string.are_you_sure), Math.round((100) - (100 * ewalletToReload)), mAmount));

            AlertDialog dialog = dialogBuilder.create();
            Window dialogWindow = dialog.getWindow();
            dialog.show();
            // Both dimensions are set to wrap content after show(), so the size applies to the
            // displayed window.
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            tvDialogDismiss.setOnClickListener(view1 -> dialog.dismiss());

            // Confirming moves on to the email prompt. The reload call is made only from there.
            btnDialog.setOnClickListener(view12 -> {
                dialog.dismiss();
                getEmailAddressDialog();
            });
        }
    }

    /**
     * Prefills the input with the email saved in shared preferences, or an empty string. On valid
     * input it saves the email and calls the reload API.
     */
    private void getEmailAddressDialog() {
        email = _SharedPreferences.getString("email", "");
        CustomDialogBox emailAddressDialog = new CustomDialogBox(this, CustomDialogBox.Tag.NORMAL);

        emailAddressDialog.openEditTextDialogBox(this, getString(R.string.email_invoice_description), email, getString(R.string.email_address), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new CustomDialogBox.EditTextClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, EditText editText) {
                // Empty input leaves the dialog open and does nothing.
                if (editText.getText().toString() != null && !editText.getText().toString().isEmpty()) {
                    // If the address fails validation, the dialog also stays open so the user can
                    // correct it.
                    if (Common.isValidEmail(editText, PurchaseSummaryAc.this)) {
                        dialog.dismiss();
                        email = editText.getText().toString();
                        // commit writes the email synchronously, so it is stored before the reload
                        // request starts.
                        _SharedPreferences.edit().putString("email", email).commit();
                        callToReloadApi();
                    }
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                // Cancelling only closes the dialog. No request is sent and the email field keeps
                // its prefilled value.
                dialog.dismiss();
            }
        });
    }

}
