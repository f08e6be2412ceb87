package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.Inventory.InventoryAc;
import com.evvodex.tunedealer2.Activity.Inventory.QRCodeSharingAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.OnlineShopAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationAc;
import com.evvodex.tunedealer2.Activity.Wallet.DealerWalletAc;
import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.BankEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockRequestEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.UpdateStarterKitInventoryStockTransferEntity;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.OnlineShopTotalEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchResult;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.EReloadAPI;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.InventoryAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.PortInAPI;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;
import com.evvodex.tunedealer2.WebServices.Services.SimRegistrationAPI;
import com.evvodex.tunedealer2.WebServices.Services.SubscriptionAPI;
import com.evvodex.tunedealer2.WebServices.Services.TopUpAPI;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All operation data is held in fields so that the API callbacks, which run after the request
 * returns, can still read the entity, amount, counters or list they need when building their
 * dialogs and result intents.
 */
public class EnterDealerPasswordAc extends BaseActivity {

    /**
     * Set only from the "tag" extra. SIM_REGISTRATION, POSTPAID_SIM_REG and PORT_IN select a flow
     * in submitOrder, and the value is also forwarded as the "tag" extra of the postpaid SIM
     * result screen. It stays null when the extra is absent, which lets the later extra checks
     * run.
     */
    private String flowTag;
    /**
     * Non-null only when a "purchaseSummary" extra was supplied; submitOrder tests it before
     * anything else, so it takes precedence over every other extra and dispatches on its service
     * type.
     */
    private PurchaseSummaryEntity mPurchaseSummary;
    /**
     * Read from the "purchaseSummaryList" extra, and only in the flow-tag branch of onCreate; its
     * size is copied into purchaseSummaryCount on each submit when it is present.
     */
    private List<PurchaseSummaryEntity> PurchaseSummaryList;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvInstruction)
    TextView tvInstruction;
    private String Message;
    /**
     * Number of SIM registration responses that reported failure in the current run; reset to 0
     * before each run, so the successCount sent to the result screen counts only this run's
     * failures.
     */
    private int failPost = 0;
    private boolean Success = false;
    private List<SIMRegistrationEntity> simRegistrationEntityList;
    private PortInEntity portInEntity;
    private OnlineShopTotalEntity onlineShopTotalEntity;
    private boolean TopUpSuccess = false;
    private boolean SubscriptionSuccess = false;
    /**
     * Bank and amount for a cash-out, read once in onCreate and reused both for the withdraw
     * parameters and for the success message.
     */
    private BankEntity.Bank bankDetail;
    /**
     * Stays 0 when the "amount" extra is missing.
     */
    private double amount;
    /**
     * Elapsed-realtime timestamp of the last accepted submit tap, used to drop repeat taps for
     * five seconds; the initial 0 lets the first tap through once the device has been up for more
     * than five seconds.
     */
    private long mLastClickTime = 0;
    private PostpaidSimRegEntity postpaidSimRegEntity;

    @BindView(R.id.ivclearText1)
    ImageView ivclearText1;
    int bundleIndex;
    /**
     * Either "login" or "transaction"; forwarded to the forgot-password screen so it resets the
     * password this screen is asking for.
     */
    private String passwordType;
    @BindView(R.id.txForgotPassword)
    TextView tvForgotPassword;
    /**
     * Starts true for each SIM registration run and is overwritten with the helper's verdict on
     * every response in the chain.
     */
    private boolean canProceedToFullScreen = false;
    private int purchaseSummaryCount = 0;
    /**
     * Counts registered SIM entries that carried a top-up id; a value above zero is one of the
     * conditions for the wheel-of-fortune dialog at the end of the run.
     */
    private int topUpIdCounter = 0;
    /**
     * Result details gathered across the chained SIM registration calls and handed as one
     * Serializable list to the full-screen result screen; replaced by a fresh list on each submit.
     */
    private List<InvoiceDetail.SimReg> simRegDetailList = new ArrayList<>();
    /**
     * Taken from the Intent, written into the Crashlytics context for subscription attempts, and
     * cleared after a successful subscription.
     */
    private boolean subscriptionFromPurchaseSummary = false;
    /**
     * Read from the "stockTransferRequest" extra at submit time and kept in a field so the
     * transfer callback can format its range message.
     */
    StockRequestEntity stockRequestEntity;
    /**
     * Filled at submit time from the "starterKitTransferEntity" extra by both starter-kit transfer
     * branches; the callbacks read its package name and target dealer for their messages.
     */
    UpdateStarterKitInventoryStockTransferEntity starterKitTransferEntity;

    /**
     * Reads the launch extras once and decides the instruction text and which entity fields are
     * filled. The branches are exclusive and ordered: a purchase summary wins over a flow tag,
     * which wins over online shop, cash-out and starter-kit id. submitOrder repeats this order, so
     * an Intent carrying several of these extras is handled by the first one found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_insert_password);
        // Binding has to follow setContentView so the @BindView fields are non-null before the
        // text listener and the focus calls below use them.
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.password));
        // Defaults to the login password; only the cash-out branch switches it to the transaction
        // password, which changes both the instruction text and the reset offered by the
        // forgot-password link.
        passwordType = "login";
        subscriptionFromPurchaseSummary = getIntent().getBooleanExtra("subscriptionFromPurchaseSummary", false);

        // A missing tag leaves flowTag null so the later else-if branches can be tried.
        if (getIntent().getStringExtra("tag") != null) {
            flowTag = getIntent().getStringExtra("tag");
        }

        // A purchase summary is checked first; when it is present, no flow-tag entity is loaded
        // even if a tag was also supplied.
        if (getIntent().getSerializableExtra("purchaseSummary") != null) {
            tvInstruction.setText(getString(R.string.dealer_password_desc));
            mPurchaseSummary = (PurchaseSummaryEntity) getIntent().getSerializableExtra("purchaseSummary");
        }else if (flowTag != null) {
            tvInstruction.setText(getString(R.string.dealer_password_desc));
            // The list comes from the Intent, while the entity for each tagged flow is read from
            // its process-wide singleton, so the launching screen must have filled that singleton
            // beforehand. An unknown tag leaves every entity field null.
            PurchaseSummaryList = (List<PurchaseSummaryEntity>) getIntent().getSerializableExtra("purchaseSummaryList");
            switch (flowTag) {
                case "SIM_REGISTRATION":
                    simRegistrationEntityList = SimRegistrationSingleton.getInstance().simList;
                    break;
                case "POSTPAID_SIM_REG":
                    postpaidSimRegEntity = PostpaidSimRegistrationSingleton.getInstance().simRegEntity;
                    break;
                case "PORT_IN":
                    portInEntity = PortInSingleton.getInstance().getPortInEntity();
                    break;
            }
        } else if (getIntent().getSerializableExtra("onlineShop") != null) {
            tvInstruction.setText(getString(R.string.dealer_password_desc));
            onlineShopTotalEntity = (OnlineShopTotalEntity) getIntent().getSerializableExtra("onlineShop");
        } else if (getIntent().getSerializableExtra("cashOut") != null) {
            tvInstruction.setText(getString(R.string.transaction_password_desc));
            passwordType = "transaction";
            bankDetail = (BankEntity.Bank) getIntent().getSerializableExtra("cashOut");
            amount = getIntent().getDoubleExtra("amount", 0);
        } else if (getIntent().getIntExtra("starterKitId", 0) != 0) {
            tvInstruction.setText(getString(R.string.dealer_password_desc));
        }

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text. Clearing through the
                // icon fires this callback again with length 0, which hides the icon; the click
                // listener is attached again on each change.
                if (s.length() == 0) {
                    ivclearText1.setVisibility(View.GONE);
                } else {
                    ivclearText1.setVisibility(View.VISIBLE);
                    ivclearText1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etPassword.getText().clear();
                        }
                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focuses the field and forces the soft keyboard open so the dealer can type at once;
        // onPause, onBackPressed and submitOrder hide it again so it does not remain over the next
        // screen or dialog.
        etPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Handles the return from ReloadAc, which this activity opens with
     * PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE as the request code. The reload screen's result
     * code is passed straight up to whoever started this activity and this screen closes, so a
     * caller waiting for a result learns how the reload ended. Other request codes reach only the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity before the keyboard is hidden.
        super.onBackPressed();

        hideKeyboard(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when a result
        // screen or another activity opens over it.
        hideKeyboard(this);
    }

    /**
     * Validates the tap and the password, then starts exactly one server call, chosen in this
     * priority: purchase summary by service type, then flow tag, then the Intent extras for online
     * shop, cash-out, stock transfer, profile deletion, starter-kit id, starter-kit retransfer and
     * starter-kit transfer. Each branch reads the password text at the moment of its call and
     * reacts only in its callback. With none of these sources present, a tap only hides the
     * keyboard.
     */
    @OnClick(R.id.btnSubmit)
    void submitOrder() {

        hideKeyboard(this);

        // A tap within 5000 ms of the last accepted tap is dropped. For example, a tap at 20,000
        // ms is accepted and recorded, one at 23,500 ms gives 3,500 < 5000 and returns, and one at
        // 25,200 ms gives 5,200 and proceeds. The time is recorded before the empty-password
        // check, so an empty submit also starts the five-second window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Refreshes purchaseSummaryCount from the list supplied with the flow tag; when no list
        // was passed, the previous value is kept.
        if (PurchaseSummaryList != null) {
            purchaseSummaryCount = PurchaseSummaryList.size();
        }

        // An empty field stops here with a warning dialog and nothing is posted.
        if (FileUtils.isEmpty(etPassword, this)) {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.password_required), getResources().getDrawable(R.drawable.ic_warning));
        } else {
            // Purchase-summary operations; a service type not listed in this switch posts nothing.
            if (mPurchaseSummary != null) {
                switch (mPurchaseSummary.getServiceType()) {
                    case TOPUP:
                        // Posts the top-up id, the entered password and the MSISDN. On failure the
                        // message code selects one of the handlers below, and a null message shows
                        // nothing at all.
                        TopUpAPI.postTopUPAPI(this, ParameterHelper.getParameterForTopUP(mPurchaseSummary.getTopUpId(), etPassword.getText().toString(), mPurchaseSummary.getMsisdn()), new TopUpAPI.postTopUPAPICallbackAPI() {
                            @Override
                            public void TopUpSuccessfulCallback(boolean Success, String Message) {
                                // The generic success dialog is given an AccountAc intent, so
                                // confirming leads back to the account screen; the text is the
                                // top_up_successful template filled with the MSISDN.
                                if (Success) {
                                    openGenericDialog(CustomDialogBox.Tag.SUCCESS, String.format(getResources().getString(R.string.top_up_successful), mPurchaseSummary.getMsisdn()), new Intent(EnterDealerPasswordAc.this, AccountAc.class), false);
                                } else if (Message != null) {
                                    // Maximum-limit errors carry the limit name as their last
                                    // dot-separated segment. For example,
                                    // "api.error.maximum.daily" splits into api, error, maximum
                                    // and daily, and the upper-cased last piece DAILY fills the
                                    // api_error_maximum template. The dialog only dismisses, so
                                    // the dealer stays on this page.
                                    if (Message.contains("api.error.maximum")) {
                                        String[] errorMessage = Message.split("\\.");
                                        String display = String.format(getString(R.string.api_error_maximum), errorMessage[errorMessage.length - 1].toUpperCase());
                                        showDialogboxWithListener(getString(R.string.failed), display, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    } else if (Message.equalsIgnoreCase("api.insufficient.dealer.balance") || Message.equalsIgnoreCase("NO_CREDIT")) {
                                        // Both the insufficient-balance code and NO_CREDIT use the
                                        // shared reload dialog with toEreload true, so Reload Now
                                        // returns RESULT_OK with the GoEReload extra to the
                                        // caller.
                                        showReloadNowDialog(true);
                                    }  else if (Message.contains("creditBalance")) {
                                        showDialogboxWithListener(getString(R.string.failed), getString(R.string.customer_no_profile), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                if(AccountAc.cardReaderHelper != null) {
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                }
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    } else {
                                        // Every other code is passed through
                                        // FileUtils.getStringResourceByName to get the text shown,
                                        // and no intent is attached to the dialog.
                                        openGenericDialog(CustomDialogBox.Tag.FAILED, FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), null, false);
                                    }
                                }
                            }
                        });
                        break;

                    case SUBSCRIPTION:

                        // Before posting, the dealer device id, MSISDN, credit id and the
                        // purchase-summary flag are written to the Crashlytics log and also
                        // recorded as a non-fatal exception, so each subscription attempt is
                        // reported together with this context.
                        String info = "Dealer :" + EvvoDexDealer.getInstance().getDeviceId(this) + "\nMSISDN :" + mPurchaseSummary.getMsisdn() +
                                "\nSubscription Id:" + mPurchaseSummary.getCreditId() + "\nisActionFromPurchaseSummary:" + subscriptionFromPurchaseSummary;
                        FirebaseCrashlytics.getInstance().log(info);
                        FirebaseCrashlytics.getInstance().recordException(new Exception(info));

                        // Posts the purchase summary's credit id as the subscription id, together
                        // with the password and MSISDN.
                        SubscriptionAPI.postSubscription(this, ParameterHelper.getParameterForSUbscription(mPurchaseSummary.getCreditId(), etPassword.getText().toString(), mPurchaseSummary.getMsisdn()), new SubscriptionAPI.postSubscriptionCallback() {
                            @Override
                            public void PostSubscriptionCallback(boolean Success, String Message) {
                                if (Success) {
                                    // Cleared on success so a later attempt in this same activity
                                    // is logged as not coming from the purchase summary.
                                    subscriptionFromPurchaseSummary = false;
                                    // The success text fills the subscription_successful template
                                    // with the description and MSISDN and appends the subscription
                                    // note after a blank line.
                                    openGenericDialog(CustomDialogBox.Tag.SUCCESS, String.format(getResources().getString(R.string.subscription_successful), mPurchaseSummary.getDescription(), mPurchaseSummary.getMsisdn()) + "\n\n" + getString(R.string.subscription_note), new Intent(EnterDealerPasswordAc.this, AccountAc.class), false);
                                } else if (Message != null) {
                                    // Only a wrong-password reply keeps the dealer on this page to
                                    // retry; for every other error that reaches the generic error
                                    // dialog, confirming finishes the activity.
                                    boolean goBackPreviousPage = !Message.equalsIgnoreCase("api.subscription.password.fail");
                                    // Low balance offers a choice: Reload Now returns RESULT_OK
                                    // with GoEReload to the caller and closes this screen.
                                    if (Message.equalsIgnoreCase("api.insufficient.dealer.balance")) {
                                        showCustomDialogBox(getString(R.string.reload_now), getString(R.string.dismiss), getString(R.string.warning), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("GoEReload", true);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {
                                                // Dismiss returns to AccountAc with CLEAR_TOP,
                                                // calling closeInterface on the card reader helper
                                                // first when one is held.
                                                dialog.dismiss();
                                                Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                if(AccountAc.cardReaderHelper != null) {
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                }
                                                startActivity(intent);
                                            }
                                        });
                                    }else if (Message.contains("creditBalance")) {
                                        showDialogboxWithListener(getString(R.string.failed), getString(R.string.customer_no_profile), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                if(AccountAc.cardReaderHelper != null) {
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                }
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    } else {
                                        showDialogboxWithListener(getString(R.string.error), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                if (goBackPreviousPage) {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    }
                                }
                            }
                        });
                        break;

                    case POSTPAID_BILL:
                        // The amount charged is the line charge plus the SST, both parsed from
                        // strings, so both must hold numeric text or parseDouble throws. For
                        // example, a charge of "50.00" and SST of "3.00" give 53.0, sent with the
                        // mobile number and password.
                        PostpaidAPI.postBillPayment(ParameterHelper.getParameterPostpaidPayment(this,
                                Double.parseDouble(mPurchaseSummary.getPostpaidBillEntity().getLineCharge().getChargeAmount()) +
                                        Double.parseDouble(mPurchaseSummary.getPostpaidBillEntity().getSst()),
                                mPurchaseSummary.getPostpaidBillEntity().getLineCharge().getMobileNumber(),
                                etPassword.getText().toString()), EnterDealerPasswordAc.this, new PostpaidAPI.PostpaidPayBillCallback() {
                            @Override
                            public void PostpaidPayBillSuccessCallback(boolean Success, String Message, PostpaidBillResult billResult) {
                                // Wrong-password and low-balance replies are handled by the helper
                                // with toEreload false, so a low balance sends GoDealerWallet to
                                // the caller. Any other reply, successful or not, opens the
                                // full-screen result with the success flag, the resolved message
                                // and the bill result.
                                if (proceedToFullScreenResult(Message, false)) {
                                    Intent intent = new Intent(EnterDealerPasswordAc.this, FullScreenDialogAc.class);
                                    intent.putExtra("tag", "POSTPAID_PAYMENT");
                                    intent.putExtra("isSuccessful", Success);
                                    intent.putExtra("message", FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message));
                                    intent.putExtra("billResult", billResult);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case PREPAID_TO_POSTPAID:
                        // Only the context and the password are passed to the parameter builder
                        // for the switch.
                        PostpaidAPI.postSwitchToPostpaid(ParameterHelper.getParameterPrepaidToPostpaid(this, etPassword.getText().toString()),
                                EnterDealerPasswordAc.this, new PostpaidAPI.PostpaidSwitchToPostpaidCallback() {
                                    @Override
                                    public void PostpaidSwitchToPostpaidSuccessCallback(boolean Success, String Message, PostpaidSwitchResult switchResult) {
                                        // canProceed is false only when the helper has already
                                        // shown its wrong-password or low-balance dialog.
                                        boolean canProceed = proceedToFullScreenResult(Message, false);
                                        // A successful switch result clears the
                                        // prepaid-to-postpaid singleton before the full-screen
                                        // result opens, so a later switch starts from empty data.
                                        if (canProceed && switchResult != null) {
                                            PrepaidToPostpaidSingleton.getInstance().clearSingleton();
                                            Intent intent = new Intent(EnterDealerPasswordAc.this, FullScreenDialogAc.class);
                                            intent.putExtra("tag", "PREPAID_TO_POSTPAID");
                                            intent.putExtra("isSuccessful", Success);
                                            intent.putExtra("message", FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message));
                                            intent.putExtra("postpaidSwitchResult", switchResult);
                                            startActivity(intent);
                                        } else if (Message.equalsIgnoreCase("api.prepaid.msisdn.is.not.active")) {
                                            // An inactive prepaid number gets a failure dialog
                                            // that carries an AccountAc intent with CLEAR_TOP; the
                                            // card reader helper's interface is closed first when
                                            // one is held.
                                            Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            if(AccountAc.cardReaderHelper != null) {
                                                AccountAc.cardReaderHelper.closeInterface();
                                            }
                                            openCustomDialog(intent, getString(R.string.failed), getString(R.string.prepaid_msisdn_not_active), getDrawable(R.drawable.ic_failed));
                                        } else if (Message.equalsIgnoreCase("api.dealer.no.postpaid.pre.to.post.permission")) {
                                            // A missing pre-to-post permission only shows a
                                            // warning and keeps the dealer on this page.
                                            showDialogboxWithListener(getString(R.string.warning), getString(R.string.api_dealer_no_postpaid_pre_to_post_permission), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        } else if (canProceed) {
                                            // Any other reply that the helper let through but that
                                            // came without a switch result is shown as a generic
                                            // failure.
                                            openCustomDialog(null, getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), getDrawable(R.drawable.ic_failed));
                                        }
                                    }
                                });
                        break;
                }
            } else {
                // Flow-tag operations; their entities were loaded from singletons in onCreate.
                if (flowTag != null) {
                    switch (flowTag) {
                        case "SIM_REGISTRATION":
                            // Resets the detail list and all per-run counters before the chain
                            // starts, so a retry after a wrong password begins again at the first
                            // SIM and counts only its own failures.
                            simRegDetailList = new ArrayList<>();
                            topUpIdCounter = 0;
                            failPost = 0;
                            mCounter = 0;
                            canProceedToFullScreen = true;
                            callSimRegistrationAPI();
                            break;
                        case "POSTPAID_SIM_REG":
                            // Only the context and the password are passed to build the postpaid
                            // SIM registration parameters.
                            PostpaidAPI.postPostpaidSimRegistration(ParameterHelper.getParameterForPostpaidSimReg(this, etPassword.getText().toString()), EnterDealerPasswordAc.this, new PostpaidAPI.PostpaidSimRegCallback() {
                                @Override
                                public void PostpaidSimRegSuccessCallback(boolean Success, String Message, PostpaidSimRegResult postpaidSimRegResult) {
                                    // The helper runs with toEreload true, so a low balance sends
                                    // GoEReload. The result screen opens only with a non-null
                                    // registration result, after the postpaid SIM singleton has
                                    // been cleared.
                                    if (proceedToFullScreenResult(Message, true)) {
                                        if (postpaidSimRegResult != null) {
                                            PostpaidSimRegistrationSingleton.getInstance().clearPostpaidSimRegSingleton();
                                            Intent intent = new Intent(EnterDealerPasswordAc.this, FullScreenDialogAc.class);
                                            intent.putExtra("postpaidSimRegResult", postpaidSimRegResult);
                                            intent.putExtra("isSuccessful", Success);
                                            intent.putExtra("message", FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message));
                                            intent.putExtra("tag", flowTag);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            break;
                        case "PORT_IN":
                            // Posts the port-in entity with the dealer username and password. When
                            // the helper lets the reply through, PortInAc.populatePortInDetail
                            // fills the returned detail list from the entity before it is sent to
                            // the full-screen screen, together with the raw message text.
                            PortInAPI.postPortInApi(this, ParameterHelper.getParameterForPortIn(this, portInEntity, EvvoDexDealer.getInstance().getUsername(this), etPassword.getText().toString()), (success, message, portInDetailList) -> {
                                if (proceedToFullScreenResult(message, true)) {
                                    PortInAc.populatePortInDetail(portInEntity, portInDetailList);
                                    Intent intent = new Intent(this, FullScreenDialogAc.class);
                                    intent.putExtra("portInDetailList", portInDetailList);
                                    intent.putExtra("isSuccessful", success);
                                    intent.putExtra("message", message);
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                } else {
                    // The remaining extras are tested again from the Intent in a fixed order, and
                    // only the first one present is handled.
                    if (getIntent().getSerializableExtra("onlineShop") != null) {
                        // productType picks the success path: soft-pin products get a quantity
                        // message and an option to view the pins, while other products get a plain
                        // purchase message.
                        final String productType = getIntent().getStringExtra("productType");
                        JSONArray starterKitItemSelectionList = null;
                        // The starter-kit selection arrives as a JSON array string; malformed text
                        // is printed and the order is posted with a null list, the same as when
                        // the extra is absent.
                        if (getIntent().getStringExtra("starterKitItemSelectionList") != null) {
                            try {
                                starterKitItemSelectionList = new JSONArray(getIntent().getStringExtra("starterKitItemSelectionList"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Posts the shop totals, product type, optional starter-kit selection and
                        // password as one order.
                        StockInventoryAPI.postTotalOrder(this, onlineShopTotalEntity, productType, starterKitItemSelectionList, etPassword.getText().toString(), new StockInventoryAPI.postTotalOrderCallback() {
                            @Override
                            public void onSuccessCallBack(boolean isSuccess, String message) {
                                if (isSuccess) {
                                    if (Product.ProductEntity.isSoftPin(productType)) {
                                        // Sums the ordered quantities for the success text; for
                                        // example, two order lines with quantities 3 and 5 give
                                        // "8".
                                        int totalQuantity = 0;
                                        for (OnlineShopTotalEntity.ItemOrderEntity itemOrderEntity : onlineShopTotalEntity.getItemOrderList()) {
                                            totalQuantity += itemOrderEntity.getQuantity();
                                        }
                                        // Soft-pin success offers View Now, which loads the
                                        // inventory and opens the pin-sharing screen, or Dismiss,
                                        // which returns to the shop.
                                        showCustomDialogBox(getResources().getString(R.string.view_now), getResources().getString(R.string.dismiss), getResources().getString(R.string.successful), String.format(getResources().getString(R.string.success_soft_pin_purchase_online_shop), String.valueOf(totalQuantity)), getResources().getDrawable(R.drawable.ic_successful), true, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                callInventoryListAPI();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {
                                                // Dismiss goes back to OnlineShopAc with CLEAR_TOP
                                                // and closes this screen.
                                                Intent backToHomeIntent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                backToHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(backToHomeIntent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getResources().getString(R.string.successful), getResources().getString(R.string.success_purchase_online_shop), getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {

                                                // When the caller asked to return to transfer
                                                // history, this screen only reports RESULT_OK and
                                                // closes; otherwise the cart item is removed and the
                                                // shop is reopened with CLEAR_TOP.
                                                if(getIntent().getBooleanExtra("backToTransferHistory", false)) {
                                                    Intent intent = new Intent();
                                                    EnterDealerPasswordAc.this.setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    // Removing the cart item only on this path leaves
                                                    // the cart as it was when the order came from
                                                    // transfer history.
                                                    EvvoDexDealer.getInstance().removeItemFromCart(getApplicationContext());
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    }
                                } else {
                                    if (message != null) {
                                        // Failure codes are matched with contains in this order,
                                        // so a message holding more than one code is handled by
                                        // the first match; a null message shows nothing.
                                        if (message.contains("api.insufficient.minimum.balance")) {
                                            showCustomDialogBox(getResources().getString(R.string.reload_now), getResources().getString(R.string.dismiss), getResources().getString(R.string.insufficent_amount), getString(R.string.insufficent_amount_desc), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    Intent reloadPageIntent = new Intent(EnterDealerPasswordAc.this, ReloadAc.class);
                                                    // getCallingActivity is null when this activity was
                                                    // not started for a result; the reload screen is
                                                    // then simply opened, otherwise it is opened for a
                                                    // result so onActivityResult can pass its outcome
                                                    // back up.
                                                    if (getCallingActivity() == null) {
                                                        startActivity(reloadPageIntent);
                                                    } else {
                                                        startActivityForResult(reloadPageIntent, PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE);
                                                    }
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        } else if (message.contains("Authentication Failed.")) {
                                            // An authentication failure shows the password-failure
                                            // text and only dismisses, keeping the dealer here to
                                            // retry.
                                            showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.error), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, getString(R.string.api_subscription_password_fail)), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                }
                                            });
                                        } else if (message.contains("api.inventory.esim.transfer.fail")) {
                                            // This failure, the minimum-delivery warning and any
                                            // unmatched failure below all return to the online
                                            // shop with CLEAR_TOP on confirm and close this
                                            // screen.
                                            showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        } else if (message.contains("api.delivery.failed.minimum")) {
                                            showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.warning), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        } else {
                                            showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, OnlineShopAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    } else if (getIntent().getSerializableExtra("cashOut") != null) {
                        // Withdraws the amount to the account in bankDetail, authorized by the
                        // transaction password.
                        EReloadAPI.postWithdrawAPI(this, ParameterHelper.getParameterCashOut(bankDetail, etPassword.getText().toString(), amount), new EReloadAPI.WithDrawAPICallbackAPI() {
                            @Override
                            public void WithDrawCallback(boolean Success, String Message) {
                                if (Success) {
                                    // Confirming the success returns to AccountAc with CLEAR_TOP,
                                    // after closing the card reader helper's interface when one is
                                    // held; the success text is filled with the amount and the
                                    // bank name.
                                    showDialogboxWithListener(getString(R.string.successful), String.format(getString(R.string.cash_transfer_successful), amount, bankDetail.getBankName()), getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            if(AccountAc.cardReaderHelper != null) {
                                                AccountAc.cardReaderHelper.closeInterface();
                                            }
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {

                                        }
                                    });
                                } else {
                                    // An insufficient balance returns to AccountAc on confirm,
                                    // through the same card reader handling as the success path.
                                    if (Message.equalsIgnoreCase("api.insufficient.balance")) {
                                        showDialogboxWithListener(getResources().getString(R.string.failed), getString(R.string.insufficient_balance), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                if(AccountAc.cardReaderHelper != null) {
                                                    AccountAc.cardReaderHelper.closeInterface();
                                                }
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    } else {
                                        // Only a wrong transaction password keeps the dealer on
                                        // this page, titled Error. For every other failure,
                                        // confirming starts AccountAc with CLEAR_TOP and then
                                        // DealerWalletAc, so the wallet screen opens on top of the
                                        // account screen.
                                        final boolean remainCurrentPage = Message.equalsIgnoreCase("api.cashout.wrong.transaction.password");
                                        // A pending withdrawal cannot match the wrong-password
                                        // code, so remainCurrentPage is false in this branch and
                                        // confirming always leads to the wallet.
                                        if (Message.equalsIgnoreCase("api.pending.withdraw")) {
                                            showDialogboxWithListener(getString(R.string.pending_cash_withdrawal), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    if (!remainCurrentPage) {
                                                        Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        if(AccountAc.cardReaderHelper != null) {
                                                            AccountAc.cardReaderHelper.closeInterface();
                                                        }
                                                        startActivity(intent);
                                                        startActivity(new Intent(EnterDealerPasswordAc.this, DealerWalletAc.class));
                                                    }
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        } else {
                                            showDialogboxWithListener(remainCurrentPage ? getString(R.string.error) : getResources().getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, Message), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();

                                                    if (!remainCurrentPage) {
                                                        Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        if(AccountAc.cardReaderHelper != null) {
                                                            AccountAc.cardReaderHelper.closeInterface();
                                                        }
                                                        startActivity(intent);
                                                        startActivity(new Intent(EnterDealerPasswordAc.this, DealerWalletAc.class));
                                                    }
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    } else if (getIntent().getSerializableExtra("stockTransferRequest") != null) {
                        // The stock request is read from the Intent at submit time.
                        stockRequestEntity = (StockRequestEntity) getIntent().getSerializableExtra("stockTransferRequest");
                        InventoryAPI.postInventoryAPI(this,
                                ParameterHelper.getParameterStockTransfer(this, stockRequestEntity, etPassword.getText().toString()),
                                ((success, message) -> {
                                    Intent intent = new Intent(this, InventoryAc.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The message template is chosen by comparing the stock
                                    // category with the localized SIM card, eSIM and voucher
                                    // labels; a category that matches none leaves the body empty,
                                    // and formatting an empty template still gives an empty body.
                                    String body = "";
                                    if (success) {
                                        if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                                            body = getString(R.string.sim_range_transfer_success);
                                        } else if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_esim))) {
                                            body = getString(R.string.esim_range_transfer_success);
                                        } else if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                                            body = getString(R.string.voucher_range_transfer_success);
                                        }
                                        // Fills the template with the range and the downline
                                        // dealer; for example, a from range of 1000 and a to range
                                        // of 1099 give "1000 - 1099".
                                        body = String.format(body, stockRequestEntity.getFromRange() + " - " + stockRequestEntity.getToRange(), stockRequestEntity.getDealerDownline());
                                        // Success shows a dialog carrying the InventoryAc intent
                                        // with CLEAR_TOP.
                                        openCustomDialog(intent, getString(R.string.successful),
                                                body,
                                                getDrawable(R.drawable.ic_successful));
                                    } else {
                                        if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_sim_card))) {
                                            body = getString(R.string.sim_range_transfer_failed);
                                        } else if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_esim))) {
                                            body = getString(R.string.esim_range_transfer_failed);
                                        } else if (stockRequestEntity.getStockCategory().equalsIgnoreCase(getString(R.string.inventory_voucher))) {
                                            body = getString(R.string.voucher_range_transfer_failed);
                                        }
                                        body = String.format(body, stockRequestEntity.getFromRange() + " - " + stockRequestEntity.getToRange(), stockRequestEntity.getDealerDownline());
                                        // On failure, Okay returns to the inventory screen and
                                        // Dismiss keeps the dealer here.
                                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed),
                                                body,
                                                getDrawable(R.drawable.ic_failed), true, new CustomDialogBox.ClickListener() {
                                                    @Override
                                                    public void onConfirmClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onCancelClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                }));
                    } else if (getIntent().getSerializableExtra("profileDelete") != null) {
                        // The profile-deletion extra is cast to String and sent with the password.
                        // On success the dealer returns to ProfileAc with CLEAR_TOP and this
                        // screen closes; on failure the resolved message is shown and the dealer
                        // stays.
                        GeneralAPI.postProfileDeletion(this,
                                ParameterHelper.getParameterProfileDelete((String) getIntent().getSerializableExtra("profileDelete")
                                        , etPassword.getText().toString()),
                                new GeneralAPI.postProfileDeletionCallback() {
                                    @Override
                                    public void OnSuccessCallback(String message) {
                                        showCustomDialogBox(getString(R.string.okay), "", getString(R.string.pending_account_deletion), getString(R.string.account_deletion_request_send), getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();

                                                Intent intent = new Intent(EnterDealerPasswordAc.this, ProfileAc.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void OnFailCallback(String message) {
                                        openCustomDialog(null, getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getResources().getDrawable(R.drawable.ic_failed));
                                    }
                                });
                    } else if (getIntent().getIntExtra("starterKitId", 0) != 0) {
                        // Builds the JSON body by hand from the starter-kit id and the password; a
                        // JSONException while filling it is printed and no request is sent.
                        JSONObject params = new JSONObject();
                        try {
                            params.put("id", getIntent().getIntExtra("starterKitId", 0));
                            params.put("password", etPassword.getText().toString());
                            GeneralAPI.updateDownlineStarterKit(this, params, new GeneralAPI.updateStarterKitDownlineCallback() {
                                @Override
                                public void OnSuccessCallback(boolean isSuccessful, String message) {
                                    if (isSuccessful) {
                                        hideKeyboard(EnterDealerPasswordAc.this);
                                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.successful), getString(R.string.congratz_become_partner), getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                // setFlags replaces all flags with CLEAR_TOP alone,
                                                // and this path does not call finish.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {

                                            }
                                        });
                                    } else {
                                        // The low-balance reply is matched as exact text, ignoring
                                        // case, rather than as a code. Its Reload Now always opens
                                        // ReloadAc for a result, whose outcome onActivityResult
                                        // passes back up, while Dismiss returns to AccountAc.
                                        if (message.equalsIgnoreCase("Insufficient Wallet balance")) {


                                            showCustomDialogBox(getResources().getString(R.string.reload_now), getResources().getString(R.string.dismiss), getResources().getString(R.string.insufficent_amount), getString(R.string.insufficent_amount_desc), getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    Intent reloadPageIntent = new Intent(EnterDealerPasswordAc.this, ReloadAc.class);
                                                    startActivityForResult(reloadPageIntent, PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE);
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        } else if (message.equalsIgnoreCase("api.starter.kit.password.fail")) {
                                            // A wrong starter-kit password only dismisses, so the
                                            // dealer can retry; any other failure returns to
                                            // AccountAc on confirm.
                                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed), getString(R.string.api_starter_kit_password_fail),
                                                    getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                        @Override
                                                        public void onConfirmClick(Dialog dialog) {
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onCancelClick(Dialog dialog) {

                                                        }
                                                    });
                                        } else {
                                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message),
                                                    getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                        @Override
                                                        public void onConfirmClick(Dialog dialog) {
                                                            Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(intent);
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onCancelClick(Dialog dialog) {

                                                        }
                                                    });
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (getIntent().getStringExtra("stockTransferStarterKitInventoryId") != null) {
                        // Retransfer data comes either from a full transfer entity, which supplies
                        // the SIM list, package name and target dealer, or from the package-name
                        // extra alone, in which case an empty SIM list and an empty dealer are
                        // used. The two final strings are captured by the callback for its message
                        // templates.
                        List<InventoryEntity> simTransferList = new ArrayList<>();
                        String finalPackageName;
                        String finalToDealer;
                        if (getIntent().getSerializableExtra("starterKitTransferEntity") != null) {
                            starterKitTransferEntity = (UpdateStarterKitInventoryStockTransferEntity) getIntent().getSerializableExtra("starterKitTransferEntity");
                            simTransferList = starterKitTransferEntity.getStockTransferStarterKitSimList();
                            finalPackageName = starterKitTransferEntity.getPackageName();
                            finalToDealer = starterKitTransferEntity.getToDealer();
                        } else {
                            finalPackageName = getIntent().getStringExtra("starterKitPackageName") != null ? getIntent().getStringExtra("starterKitPackageName") : "";
                            finalToDealer = "";
                        }

                        InventoryAPI.postStarterKitRetransferAPI(this,
                                ParameterHelper.getParameterStarterKitRetransfer(this,
                                        getIntent().getStringExtra("stockTransferStarterKitInventoryId"),
                                        simTransferList,
                                        etPassword.getText().toString()), new InventoryAPI.postStarterKitTransferCallback() {
                                    @Override
                                    public void successCallBack(boolean isSuccessful, String message) {
                                        // A successful call can still report a partial or failed
                                        // transfer through its message code; any other message,
                                        // including null, is shown as full success. Every outcome
                                        // sets RESULT_OK and finishes on confirm, so the caller
                                        // receives RESULT_OK whatever the transfer outcome.
                                        if (isSuccessful) {
                                            String title, body;
                                            Drawable drawable;
                                            if (message != null && message.equalsIgnoreCase("api.transfer.with.partial.error")) {
                                                title = getString(R.string.warning);
                                                drawable = getDrawable(R.drawable.ic_warning);
                                                body = String.format(getString(R.string.starter_kit_transfer_partial_success), finalPackageName, finalToDealer);
                                            } else if (message != null && message.equalsIgnoreCase("api.transfer.failed")) {
                                                title = getString(R.string.failed);
                                                drawable = getDrawable(R.drawable.ic_failed);
                                                body = String.format(getString(R.string.starter_kit_transfer_failed), finalPackageName, finalToDealer);
                                            } else {
                                                title = getString(R.string.successful);
                                                drawable = getDrawable(R.drawable.ic_successful);
                                                body = String.format(getString(R.string.starter_kit_transfer_success), finalPackageName, finalToDealer);
                                            }
                                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), title, body, drawable, false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent();
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });

                                        } else {
                                            // A failed call keeps the dealer on this page.
                                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {

                                                }
                                            });
                                        }
                                    }
                                });
                    } else if (getIntent().getSerializableExtra("starterKitTransferEntity") != null) {
                        starterKitTransferEntity = (UpdateStarterKitInventoryStockTransferEntity) getIntent().getSerializableExtra("starterKitTransferEntity");
                        // The inventory intent is built before the call so every success dialog
                        // can return to InventoryAc with CLEAR_TOP.
                        Intent intent = new Intent(this, InventoryAc.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        InventoryAPI.postStarterKitTransferAPI(this,
                                ParameterHelper.getParameterStarterKitTransfer(this, starterKitTransferEntity, etPassword.getText().toString()), new InventoryAPI.postStarterKitTransferCallback() {
                                    @Override
                                    public void successCallBack(boolean isSuccessful, String message) {
                                        if (isSuccessful) {
                                            // On a successful call only these three message codes
                                            // produce a dialog; the partial-error case uses the
                                            // warning icon and the partial-success title.
                                            if (message != null && message.equalsIgnoreCase("api.request.successfully")) {
                                                openCustomDialog(intent, getString(R.string.successful),
                                                        String.format(getString(R.string.starter_kit_transfer_success), starterKitTransferEntity.getPackageName(), starterKitTransferEntity.getToDealer()),
                                                        getDrawable(R.drawable.ic_successful));
                                            } else if (message != null && message.equalsIgnoreCase("api.transfer.with.partial.error")) {
                                                openCustomDialog(intent, getString(R.string.partial_success),
                                                        String.format(getString(R.string.starter_kit_transfer_partial_success), starterKitTransferEntity.getPackageName(), starterKitTransferEntity.getToDealer()),
                                                        getDrawable(R.drawable.ic_warning));
                                            } else if (message != null && message.equalsIgnoreCase("api.transfer.failed")) {
                                                openCustomDialog(intent, getString(R.string.failed),
                                                        String.format(getString(R.string.starter_kit_transfer_failed), starterKitTransferEntity.getPackageName(), starterKitTransferEntity.getToDealer()),
                                                        getDrawable(R.drawable.ic_failed));
                                            }
                                        } else {
                                            // A failed call shows the resolved message and keeps
                                            // the dealer on this page.
                                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.failed), FileUtils.getStringResourceByName(EnterDealerPasswordAc.this, message), getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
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
                }
            }
        }
    }

    /**
     * Index of the SIM entry being registered; reset to 0 in submitOrder and advanced only after a
     * response the helper lets through.
     */
    private int mCounter;


    /**
     * Registers the entry at mCounter and, from the callback, either recurses for the next index
     * or ends the run. A reply the helper rejects (wrong password or low balance) stops the chain
     * at that entry, and the next submit starts over at index 0. For example, with three SIMs
     * where the second fails, the run ends with failPost 1, successCount 2 and totalCount 3.
     */
    private void callSimRegistrationAPI() {
        // Registers the SIMs one at a time, moving to the next entry after each response
        if (simRegistrationEntityList.isEmpty()) {
            return;
        }
        final SIMRegistrationEntity simRegistrationEntity;
        simRegistrationEntity = simRegistrationEntityList.get(mCounter);

        SimRegistrationAPI.postSimRegistrationAPI(this, ParameterHelper.getParameterForSIMReg(this, simRegistrationEntity, EvvoDexDealer.getInstance().getUsername(this), etPassword.getText().toString()), (isSuccess, message, simRegDetail) -> {

            // Counters and the detail list are updated before the helper checks the message, so a
            // rejected reply still leaves its detail in the list until the next submit resets it.
            if (!isSuccess) {
                failPost++;
            }

            // Entries carrying a top-up id are counted for the wheel-of-fortune check at the end
            // of the run.
            if (simRegistrationEntity.getTopupId() != null) {
                topUpIdCounter++;
            }

            SimRegistrationAc.populateSimRegDetail(simRegistrationEntity, simRegDetail);
            simRegDetailList.add(simRegDetail);

            canProceedToFullScreen = proceedToFullScreenResult(message, true);
            if (canProceedToFullScreen) {
                // The last index builds the summary, with successCount equal to the list size
                // minus the failures counted in this run.
                if (mCounter == simRegistrationEntityList.size() - 1) {
                    int totalCount = simRegistrationEntityList.size();
                    boolean status = isSuccess;
                    Intent intent = new Intent(this, FullScreenDialogAc.class);
                    intent.putExtra("simRegDetailList", (Serializable) simRegDetailList);
                    intent.putExtra("successCount", totalCount - failPost);
                    intent.putExtra("totalCount", totalCount);
                    intent.putExtra("message", message);

                    // Only the last response's success flag is used here, together with at least
                    // one entry carrying a top-up id and a role permission with isWheelOfFortune
                    // set; the dialog must be confirmed before the result screen opens.
                    if (status && topUpIdCounter > 0 && EvvoDexDealer.getInstance().getRolePermission(this) != null && EvvoDexDealer.getInstance().getRolePermission(this).isWheelOfFortune()) {
                        showDialogboxWithListener(getString(R.string.successful), getResources().getString(R.string.wheel_of_fortune_message), getResources().getDrawable(R.drawable.ic_congratulations), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                startActivity(intent);
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
                    } else {
                        startActivity(intent);
                    }
                } else {
                    mCounter++;
                    callSimRegistrationAPI();
                }
            }
        });
    }

    /**
     * Shared low-balance dialog. Reload Now hands the choice back to the caller: RESULT_OK with
     * GoEReload when toEreload is true, GoDealerWallet otherwise, then the screen closes. Dismiss
     * returns to AccountAc with CLEAR_TOP after closing the card reader helper's interface when
     * one is held.
     */
    private void showReloadNowDialog(boolean toEreload) {
        showCustomDialogBox(getString(R.string.reload_now), getString(R.string.dismiss),
                getString(R.string.warning),
                getString(R.string.api_insufficient_dealer_balance),
                getResources().getDrawable(R.drawable.ic_warning), true, new CustomDialogBox.ClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra(toEreload ? "GoEReload" : "GoDealerWallet", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(EnterDealerPasswordAc.this, AccountAc.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if(AccountAc.cardReaderHelper != null) {
                            AccountAc.cardReaderHelper.closeInterface();
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * Decides whether a flow may go on to its result screen. A message containing password.fail
     * shows the invalid-password dialog and returns false; one containing
     * api.insufficient.dealer.balance shows the reload dialog with toEreload and returns false;
     * anything else returns true. For example, "api.topup.password.fail" returns false with the
     * password dialog, while "api.sim.registered" returns true.
     */
    private boolean proceedToFullScreenResult(String message, boolean toEreload) {

        // isNullOrEmpty is inherited; a null or empty message counts as permission to continue, so
        // a reply with no message always reaches its result screen.
        if (!isNullOrEmpty(message)) {
            // The password check runs before the balance check and matches with contains, so any
            // code that includes password.fail takes this branch.
            if (message.contains("password.fail")) {
                showInvalidPasswordDialog();
                return false;
            } else if (message.contains("api.insufficient.dealer.balance")) {
                showReloadNowDialog(toEreload);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows the top-up password-failure text for every flow that uses the helper and only
     * dismisses, so the dealer can correct the password and submit again once the five-second
     * window has passed.
     */
    private void showInvalidPasswordDialog() {
        showDialogboxWithListener(getString(R.string.error), getString(R.string.api_topup_password_fail), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });
    }

    /**
     * Opens the forgot-password screen for the password type in use: transaction for cash-out,
     * login for every other operation.
     */
    @OnClick(R.id.txForgotPassword)
    void openForgotPasswordPage() {
        Intent intent = new Intent(this, ForgotPasswordAc.class);
        intent.putExtra("passwordType", passwordType);
        startActivity(intent);
    }

    /**
     * Loads the dealer inventory and opens QRCodeSharingAc with CLEAR_TOP whether or not the load
     * succeeded; only a successful load passes the soft-pin list and the backHomeAc flag. This
     * activity finishes in both cases.
     */
    private void callInventoryListAPI() {
        InventoryAPI.getInventoryListAPI(EnterDealerPasswordAc.this, ((success, inventoryResp, message) -> {
            Intent intent = new Intent(EnterDealerPasswordAc.this, QRCodeSharingAc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (success) {
                // The soft-pin list is cast to Serializable so it can be put in the Intent extra.
                intent.putExtra("softPinList", (Serializable) inventoryResp.getSoftPinList());
                intent.putExtra("backHomeAc", true);
            }
            startActivity(intent);
            finish();
        }));
    }
}
