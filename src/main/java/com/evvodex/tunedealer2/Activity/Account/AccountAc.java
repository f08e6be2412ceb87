/*
 * Runs the dealer's home screen, with a wallet card carousel, service and other shortcut lists,
 * promotions, and a navigation drawer whose header greets the dealer. The account, role permission
 * and sales target are kept in the EvvoDexDealer singleton; each fetch stores its result there and
 * then calls notifyDataSetChanged so the wallet adapter picks it up. onCreate registers the locale
 * and USB card reader receivers and builds the views, and onResume refreshes the account data on
 * every return to the screen. Connectivity is polled on a self-rescheduling handler that shows or
 * hides the offline snackbar. When the dealer is a starter-kit downline, most functions are dimmed
 * and a reload step and a QR activation step are shown instead; the QR image comes back in
 * onActivityResult.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.evvodex.tunedealer2.Activity.ChangePasswordAc;
import com.evvodex.tunedealer2.Activity.CreateAccountAc;
import com.evvodex.tunedealer2.Activity.InboxAc;
import com.evvodex.tunedealer2.Activity.InboxDetailsAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Activity.ProfileAc;
import com.evvodex.tunedealer2.Activity.PromotionAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.SettingsAc;
import com.evvodex.tunedealer2.Activity.StarterKitAcceptanceActivity;
import com.evvodex.tunedealer2.Activity.Wallet.DealerWalletAc;
import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.QRDialogHelper;
import com.evvodex.tunedealer2.DialogBox.RegistrationDialogHelper;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.CardReaderHelper;
import com.evvodex.tunedealer2.Helper.CirclePagerIndicatorDecoration;
import com.evvodex.tunedealer2.Helper.WalletAdapter;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxItem;
import com.evvodex.tunedealer2.Model.Account;
import com.evvodex.tunedealer2.Model.Incentive;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ProjectSingleton.UnleashSingleton;
import com.evvodex.tunedealer2.Model.Promotion;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SalesAndTarget.SalesAndTargetResp;
import com.evvodex.tunedealer2.Model.StarterKitDetailsResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Drawer item taps are handled here through onNavigationItemSelected, which is why the activity
 * registers itself as the listener in onCreate.
 */
public class AccountAc extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.rvWallet)
    RecyclerView rvWallet;
    @BindView(R.id.ivCollapsingBar)
    ImageView ivCollapsingBar;
    @BindView(R.id.ivEvvoDex)
    ImageView ivEvvoDex;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rvPromotion)
    RecyclerView rvPromotion;
    @BindView(R.id.serviceListRV)
    RecyclerView serviceListRV;
    @BindView(R.id.othersListRV)
    RecyclerView othersListRV;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout ctlToolbar;
    @BindView(R.id.cvActivateStarterKit)
    CardView cvActivateStarterKit;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep1Instruc)
    TextView tvStep1Instruc;
    @BindView(R.id.ivArrowReload)
    ImageView ivArrowReload;
    @BindView(R.id.cvReloadDealerWallet)
    CardView cvReloadDealerWallet;
    @BindView(R.id.cvSimRegister)
    CardView cvSimRegister;
    @BindView(R.id.llFunctionality)
    LinearLayout llFunctionality;
    @BindView(R.id.llAccount)
    LinearLayout llAccount;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.llmore)
    LinearLayout llmore;
    @BindView(R.id.llpromotion)
    LinearLayout llPromotion;

    /**
     * Assigned from the drawer header in setmNavigationHeader, so that method must run before
     * anything recolours these views, such as the festival block in onCreate.
     */
    private ImageView ivEditProfile;
    private TextView tvGreeting, tvAccountName;
    private NavigationView mNavView;
    private List<Promotion> mPromotionList;
    private List<String> mServiceList;
    private List<String> mOthersList;
    /**
     * Collects the incentive records returned by getIncentiveSummary and is stored on the account
     * as its incentive history. Each successful call appends one record, and the list is only
     * reset in refreshAccountDetails.
     */
    private List<Incentive> incentiveList;
    /**
     * True once the wallet fetch reports a balance above zero. setupStarterKitView reads it to
     * show step 1 as done (green) or pending (orange).
     */
    private boolean downLineDidReload;
    /**
     * Indefinite offline banner, created once in onCreate. checkConnectivity shows and dismisses
     * it, and it is dismissed before the screen opens other screens.
     */
    public Snackbar mSnackbar;
    /**
     * Set back to 0 each time the connectivity poll finds a connection.
     */
    public int mConnectionCount;
    /**
     * Delay in milliseconds before the next connectivity poll runs: 15000 for the first poll, then
     * 1000 while online and 5000 while offline.
     */
    int mDuration = 15000;
    private BroadcastReceiver mLangReceiver = null;
    /**
     * Static copy of the helper; onRestart closes its interface. A newer instance of this activity
     * replaces it in initialiseCardReader.
     */
    public static CardReaderHelper cardReaderHelper;
    /**
     * Instance copy of the same helper, so onDestroy unregisters the receiver that this activity
     * registered even if the static field now points at another instance's helper.
     */
    private CardReaderHelper mCardReaderHelper;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account);
        // Fills every @BindView field, so no bound view may be touched before this line.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.ui_toolbar);
        initialiseCardReader();
        setupLangReceiver();
        setSupportActionBar(toolbar);
        // The collapsing toolbar shows the greeting as its title, so the action bar's own title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Applied once with the stored downline flag. downLineDidReload is still false here, so
        // step 1 shows as pending until the wallet fetch in refreshAccountDetails updates it.
        setupStarterKitView();

        // The snackbar is built only once and kept for the activity's lifetime, with a red
        // background to mark offline mode.
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.working_offline), Snackbar.LENGTH_INDEFINITE);
            mSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.Red));
        }

        /*setup Top Cards */
        rvWallet.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvWallet.setVisibility(View.VISIBLE);
        // On a fresh create the adapter is null, so the else branch builds the WalletAdapter. The
        // same reuse-or-create pattern appears in every callback that refreshes the wallet cards.
        if (rvWallet.getAdapter() != null) {
            rvWallet.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvWallet);
        } else {
            rvWallet.setAdapter(new WalletAdapter(AccountAc.this, ViewGroup.LayoutParams.WRAP_CONTENT, widthBaseOnScreenSize(0.9)));
            setSnapHelper(rvWallet);
        }
        // The pager indicator is added to the wallet list only here, so it is never stacked twice.
        rvWallet.addItemDecoration(new CirclePagerIndicatorDecoration());

        // When the UnleashSingleton callback fires, the screen rebuilds by finishing and
        // relaunching its own intent. onDestroy clears the callback again.
        UnleashSingleton.unleashCallback = new UnleashSingleton.UnleashCallback() {
            @Override
            public void OnSuccessCallBack() {
                finish();
                startActivity(getIntent());
            }
        };

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the refreshes below report their progress
                // through their own callbacks.
                swRefresh.setRefreshing(false);
                checkConnectivity();
                if (hasConnectivity()) {
                    refreshAccountDetails();
                    // The incentive summary is requested here only when no role permission is
                    // stored. Otherwise refreshAccountDetails requests it, so it is not fetched
                    // twice.
                    if (EvvoDexDealer.getInstance().getRolePermission(AccountAc.this) == null) getIncentiveSummary();
                    getPromotions();
                }
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Starts the repeating connectivity poll; see checkConnectivity.
        checkConnectivity();
        if (hasConnectivity()) {
            // The donor telco list is fetched only when a connection exists.
            GeneralAPI.getDonorTelcoAPI(this, hasConnectivity());
        }


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and
                // -getTotalScrollRange() when it is fully collapsed. Only full collapse shows the
                // collapsed image. For example, with a range of 300, an offset of -300 gives 0 and
                // switches the images, while -299 does not.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    ivCollapsingBar.setVisibility(View.VISIBLE);
                    ivEvvoDex.setVisibility(View.GONE);
                } else {
                    ivCollapsingBar.setVisibility(View.GONE);
                    ivEvvoDex.setVisibility(View.VISIBLE);
                }
            }
        });
        // The same bundled asset font is used for both the expanded and the collapsed title.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/GothamRnd-Bold.otf");
        ctlToolbar.setCollapsedTitleTypeface(typeface);
        ctlToolbar.setExpandedTitleTypeface(typeface);

        mNavView = findViewById(R.id.nav_view);
        mNavView.setNavigationItemSelectedListener(this);
        // Clearing the tint keeps each drawer icon in its own colours.
        mNavView.setItemIconTintList(null);
        // Must run before the festival block below, which recolours tvGreeting, tvAccountName and
        // ivEditProfile assigned here.
        setmNavigationHeader();

        // The festival theme applies only when both the UnleashSingleton flag and the dealer's
        // theme-icon setting are on. It turns the titles, header text and drawer arrow white and
        // swaps in the festival images.
        if (UnleashSingleton.isFestival && EvvoDexDealer.getInstance().isAppThemeIconEnabled(this)) {
            ctlToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.White));
            ctlToolbar.setExpandedTitleColor(getResources().getColor(R.color.White));
            tvGreeting.setTextColor(getResources().getColor(R.color.White));
            tvAccountName.setTextColor(getResources().getColor(R.color.White));
            ivEditProfile.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_ATOP);
            ivEvvoDex.setImageDrawable(getResources().getDrawable(R.drawable.long_bg_app_bar_festival));
            ivCollapsingBar.setImageDrawable(getResources().getDrawable(R.drawable.long_bg_app_bar_festival));

            ImageView ivSideAppBar = mNavView.getHeaderView(0).findViewById(R.id.ivSideAppBar);
            ImageView ivProfile = mNavView.getHeaderView(0).findViewById(R.id.ivProfile);

            ivSideAppBar.setImageDrawable(getResources().getDrawable(R.drawable.long_bg_app_bar_festival));
            ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.ic_evvodex_logo_festival));

            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.White));
        }

        // Without a connection the promotions section is hidden instead of loaded.
        if (hasConnectivity()) getPromotions();
        else llPromotion.setVisibility(View.GONE);

        // Sales and target cards are requested only when an account and a role permission exist
        // and the permission allows them. On failure the stored value is cleared, so the adapter
        // shows no stale figures.
        if (EvvoDexDealer.getInstance().getmAccount(this) != null &&
                EvvoDexDealer.getInstance().getRolePermission(this) != null &&
                EvvoDexDealer.getInstance().getRolePermission(this).isSalesAndTarget()) {
            GeneralAPI.getSalesAndTarget(this, new GeneralAPI.getSalesAndTargetCallback() {
                @Override
                public void OnSuccessCallback(SalesAndTargetResp salesAndTargetResp) {
                    EvvoDexDealer.getInstance().setSalesAndTarget(salesAndTargetResp);
                    if (rvWallet.getAdapter() != null) {
                        rvWallet.getAdapter().notifyDataSetChanged();
                        setSnapHelper(rvWallet);
                    } else {
                        rvWallet.setAdapter(new WalletAdapter(AccountAc.this
                                , ViewGroup.LayoutParams.WRAP_CONTENT
                                , widthBaseOnScreenSize(0.9)));
                        setSnapHelper(rvWallet);
                    }
                }

                @Override
                public void OnFailCallback(String message) {
                    EvvoDexDealer.getInstance().setSalesAndTarget(null);
                }
            });
        }

        // pushNotification and message are not declared in this class. A pending push message
        // opens its details once, and both are cleared so a later create does not reopen it.
        if (pushNotification && message != null) {
            pushNotification = false;
            Intent receiveIntent = new Intent(this, InboxDetailsAc.class);
            receiveIntent.putExtra("Object", message);
            // The message is not in a stored inbox, so there is nothing to delete it from.
            receiveIntent.putExtra("Inbox", new InboxItem());
            startActivity(receiveIntent);
            message = null;
        }

    }

    /**
     * Online, the dealer first picks postpaid or prepaid. Offline, the registration dialog opens
     * directly with both static flags set to false, so the offline flow is neither numbered nor
     * postpaid. The cvSimRegister click in setupStarterKitView follows the same branches after
     * clearing SimRegistrationSingleton.
     */
    private void simRegistration() {
        if (mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
        if (hasConnectivity()) {
            PostpaidPrepaidDialog postpaidPrepaidDialog = new PostpaidPrepaidDialog();
            postpaidPrepaidDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREG);
            postpaidPrepaidDialog.setBaseActivityInstance(this);
            postpaidPrepaidDialog.show((getSupportFragmentManager()), "SimOrEsimDialog");
        } else {
            RegistrationDialogHelper simRegistrationDialog = new RegistrationDialogHelper();
            SimRegistrationNumberAc.isNumberedSim = false;
            PostpaidPrepaidDialog.isPostpaid = false;
            simRegistrationDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREG);
            simRegistrationDialog.show(getSupportFragmentManager(), "SimRegistrationDialog");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes whichever card reader interface the static field currently holds when the screen
        // comes back from being stopped.
        if (cardReaderHelper != null) {
            cardReaderHelper.closeInterface();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press; only a closed drawer lets the activity go back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.live_chat_menu, menu);
        MenuItem liveChatMenuItem = menu.findItem(R.id.acSingleAction);
        // The menu item uses a custom action view, so the click listener goes on the icon inside
        // it. The chat URL is read from the dealer setting "dealer.live_chat_url" at the moment of
        // each tap.
        liveChatMenuItem.getActionView().findViewById(R.id.ivLiveChatIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomTab(AccountAc.this, EvvoDexDealer.getInstance().getSettingFor("dealer.live_chat_url"));
            }
        });
        ImageView ivLiveChat = liveChatMenuItem.getActionView().findViewById(R.id.ivLiveChatIcon);
        // The festival icon is used under the same two conditions as the festival theme in
        // onCreate.
        if (UnleashSingleton.isFestival && EvvoDexDealer.getInstance().isAppThemeIconEnabled(this))
            ivLiveChat.setImageDrawable(getResources().getDrawable(R.drawable.ic_livechat_festival));
        else ivLiveChat.setImageDrawable(getResources().getDrawable(R.drawable.ic_livechat));
        return super.onCreateOptionsMenu(menu);
    }

    /*
     + When the language is changed, the class will be destroyed.
     + Ensure that the translation take effect properly.
    */
    protected BroadcastReceiver setupLangReceiver() {
        // The null check keeps the receiver from being registered twice. It is unregistered in
        // onDestroy.
        if (mLangReceiver == null) {
            mLangReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Relaunches the same intent and finishes this instance with no transition
                    // animation, so the new strings load without a visible animation.
                    startActivity(getIntent());
                    finish();
                    overridePendingTransition(0, 0);
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // The overload that takes RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), so
            // older devices use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mLangReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mLangReceiver, filter);
            }
        }
        return mLangReceiver;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.inbox) {
            // The offline snackbar is dismissed before a new screen opens so it does not stay
            // queued behind it.
            if (mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
            startActivity(new Intent(this, InboxAc.class));
        } else if (itemId == R.id.Settings) {
            if (mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
            startActivity(new Intent(this, SettingsAc.class));
        } else if (itemId == R.id.changePassword) {
            if (mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
            startActivity(new Intent(this, ChangePasswordAc.class));
        } else if (itemId == R.id.logOut) {
            // Logout and dealer registration both read the stored role permission. Logout also
            // needs a connection and shows the offline dialog without one.
            if (!EvvoDexDealer.getInstance().getRolePermission(this).isLogoutButton())
                showNoPermissionDialog();
            else {
                if (hasConnectivity()) GeneralAPI.CallLogoutAPI(this, true);
                else showOfflineDialog();
            }
        } else if (itemId == R.id.dealerRegistration) {
            if (!EvvoDexDealer.getInstance().getRolePermission(this).isDealerReg())
                showNoPermissionDialog();
            else
                startActivity(new Intent(this, CreateAccountAc.class));
        }
        // The drawer closes after every item, including the permission-denied cases. Returning
        // true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void setmNavigationHeader() {
        View nav_header_view = mNavView.getHeaderView(0);

        tvGreeting = nav_header_view.findViewById(R.id.tvGreeting);
        tvAccountName = nav_header_view.findViewById(R.id.tvAccountName);

        // The username is shown only when one is stored; otherwise the layout's text stays.
        if (EvvoDexDealer.getInstance().getUsername(this) != null)
            tvAccountName.setText(EvvoDexDealer.getInstance().getUsername(this));

        String firstName = EvvoDexDealer.getInstance().getFirstName(this);
        String lastName = EvvoDexDealer.getInstance().getLastName(this);
        // If either name is missing and a connection exists, the profile is fetched and both names
        // are stored before the greeting is built. A failed fetch leaves the greeting unset.
        // Offline, or when both names exist, the greeting is built from what is stored.
        if (isNullOrEmpty(firstName)
                || isNullOrEmpty(lastName)) {
            if (hasConnectivity()) {
                GeneralAPI.getProfile(this, new GeneralAPI.getDealerProfileCallback() {
                    @Override
                    public void successCallBack(ProfileEntity profileEntity) {
                        EvvoDexDealer.getInstance().setFirstName(profileEntity.getFirstName(), AccountAc.this);
                        EvvoDexDealer.getInstance().setLastName(profileEntity.getLastName(), AccountAc.this);
                        populateGreetingTextUI();
                    }

                    @Override
                    public void failCallBack(String message) {

                    }
                });
            } else populateGreetingTextUI();
        } else populateGreetingTextUI();

        ivEditProfile = nav_header_view.findViewById(R.id.ivEditProfile);
        // The whole header, not only the edit icon, opens the profile screen.
        nav_header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startProfile = new Intent(AccountAc.this, ProfileAc.class);
                startActivity(startProfile);
            }
        });
    }

    private void populateGreetingTextUI() {
        String firstName = EvvoDexDealer.getInstance().getFirstName(AccountAc.this);
        if (!isNullOrEmpty(firstName)) {
            try {
                // Only the first whitespace-separated word is greeted; for example, "A B" becomes
                // "A".
                firstName = firstName.split("\\s+")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvGreeting.setVisibility(View.VISIBLE);
            // The greeting follows the "%s, %s!" pattern, for example the afternoon string, then
            // ", A!". The same text becomes the collapsing toolbar title.
            String fullString = String.format("%s, %s!", getGreetingTextBasedOnHour(), firstName.trim().replaceFirst("\\s+", "\u00A0"));
            tvGreeting.setText(fullString);
            ctlToolbar.setTitle(fullString);
        } else tvGreeting.setVisibility(View.GONE);
    }

    private void refreshAccountDetails() {
        // Clearing the account and notifying the adapter blanks the wallet cards before the
        // fetches below fill them again.
        EvvoDexDealer.getInstance().setmAccount(null);
        rvWallet.getAdapter().notifyDataSetChanged();
        final SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty Account is put in place so the wallet and e-reload callbacks have an object to
        // fill and serialise.
        if (EvvoDexDealer.getInstance().getmAccount(this) == null)
            EvvoDexDealer.getInstance().setmAccount(new Account());

        GeneralAPI.getDealerWallet(this, success -> {
            // A balance string of "0.00" gives false and "12.50" gives true. The starter-kit view
            // is then redrawn with the result.
            downLineDidReload = Double.parseDouble(EvvoDexDealer.getInstance().getmAccount(mContext).geteWalletBalance()) > 0;
            setupStarterKitView();
            // The filled account is cached as a string under URL.AccountURL. Each of the two
            // fetches writes it, so whichever finishes last leaves the fuller copy.
            mSharedPreferences.edit()
                    .putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(AccountAc.this).toString())
                    .commit();
            rvWallet.setVisibility(View.VISIBLE);
            rvWallet.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvWallet);
        });
        GeneralAPI.getEReload(this, success -> {
            mSharedPreferences.edit()
                    .putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(AccountAc.this).toString())
                    .commit();
            rvWallet.setVisibility(View.VISIBLE);
            rvWallet.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvWallet);
        });

        /*
         *Retrieve the current permission of the Dealer
         *Update the respective permission in the Account Activity
         * */
        getLatestPermission(this, hasConnectivity());
        if (EvvoDexDealer.getInstance().getRolePermission(this) != null) {
            // Each refresh starts a new incentive list and rebuilds both shortcut lists from
            // string arrays, so repeated refreshes do not duplicate items.
            incentiveList = new ArrayList<>();
            mServiceList = new ArrayList<>();
            String[] services = getResources().getStringArray(R.array.services_array);
            mServiceList.addAll(Arrays.asList(services));
            getIncentiveSummary();

            ServiceAdapter adapter = new ServiceAdapter(mServiceList);
            adapter.setActivity(this);
            // Services show as a three-column grid. Nested scrolling is off so the grid scrolls
            // with the page.
            serviceListRV.setLayoutManager(new GridLayoutManager(this, 3));
            serviceListRV.setAdapter(adapter);
            serviceListRV.setNestedScrollingEnabled(false);

            mOthersList = new ArrayList<>();
            // The others list uses one of two arrays, chosen by the isMesinKiraPos permission.
            String[] others = EvvoDexDealer.getInstance().getRolePermission(this).isMesinKiraPos()
                    ? getResources().getStringArray(R.array.others_array)
                    : getResources().getStringArray(R.array.others_array_without_mesinKira);
            mOthersList.addAll(Arrays.asList(others));

            OthersAdapter othersAdapter = new OthersAdapter(mOthersList);
            othersAdapter.setActivity(this);
            othersListRV.setAdapter(othersAdapter);
            othersListRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        if (EvvoDexDealer.getInstance().getRolePermission(this) != null &&
                EvvoDexDealer.getInstance().getRolePermission(this).isSalesAndTarget()) {
            // The old sales target is cleared first so the cards do not show it while the new one
            // loads. Both success and failure redraw the wallet cards.
            EvvoDexDealer.getInstance().setSalesAndTarget(null);
            GeneralAPI.getSalesAndTarget(AccountAc.this, new GeneralAPI.getSalesAndTargetCallback() {
                @Override
                public void OnSuccessCallback(SalesAndTargetResp salesAndTargetResp) {
                    rvWallet.setVisibility(View.VISIBLE);
                    EvvoDexDealer.getInstance().setSalesAndTarget(salesAndTargetResp);
                    if (rvWallet.getAdapter() != null) {
                        rvWallet.getAdapter().notifyDataSetChanged();
                        setSnapHelper(rvWallet);
                    } else {
                        rvWallet.setAdapter(new WalletAdapter(AccountAc.this
                                , ViewGroup.LayoutParams.WRAP_CONTENT, widthBaseOnScreenSize(0.9)));
                        setSnapHelper(rvWallet);
                    }
                }

                @Override
                public void OnFailCallback(String message) {
                    EvvoDexDealer.getInstance().setSalesAndTarget(null);
                    rvWallet.setVisibility(View.VISIBLE);
                    rvWallet.getAdapter().notifyDataSetChanged();
                    setSnapHelper(rvWallet);
                }
            });
        } else {
            // Without the sales-and-target permission, the wallet cards are only redrawn.
            rvWallet.setVisibility(View.VISIBLE);
            rvWallet.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvWallet);
        }
    }

    @SuppressLint("CheckResult")
    private void getLatestPermission(Context context, boolean hasConnectivity) {
        APIHelper mHelper = new APIHelper(context);
        final SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        //Disable the loading indicator for this request
        mHelper.shouldShowLoading(false);
        if (hasConnectivity)
            mHelper.get(URL.PermissionsURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String message, JSONObject jsonObj) {

                    // The raw JSON is cached under URL.PermissionsURL, the same key the offline
                    // branch reads back. It is then parsed with Gson into a RolePermissionEntity.
                    mSharedPreferences.edit().putString(URL.PermissionsURL, jsonObj.toString()).commit();
                    RolePermissionEntity resp = new GsonBuilder().create().fromJson(jsonObj.toString(), RolePermissionEntity.class);

                    EvvoDexDealer.getInstance().setRolePermission(resp.getRolePermission(), AccountAc.this);
                    EvvoDexDealer.getInstance().setStarterKitDownLine(resp.isStarterKitDownLine(), AccountAc.this);
                    // The downline flag may have changed, so the starter-kit layout is redrawn.
                    setupStarterKitView();
                }

                @Override
                public void failCallBack(String message, Error error, JSONObject errorObj) {

                }
            });
        else {
            // The empty-string default means nothing was ever cached. In that case the stored
            // permission and layout stay as they are.
            String jsonString = mSharedPreferences.getString(URL.PermissionsURL, "");
            if (!jsonString.isEmpty()) {
                RolePermissionEntity response = new GsonBuilder().create().fromJson(jsonString, RolePermissionEntity.class);
                EvvoDexDealer.getInstance().setRolePermission(response.getRolePermission(), this);
                EvvoDexDealer.getInstance().setStarterKitDownLine(response.isStarterKitDownLine(), this);
                setupStarterKitView();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void getIncentiveSummary() {
        Calendar calendar = Calendar.getInstance();
        // The period is the current month as a four-digit year and a two-digit month, so the third
        // month ends in "-03". It is sent after the "?period=" prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        GeneralAPI.getIncentiveSummary(this, "?period=", sdf.format(calendar.getTime()), new GeneralAPI.incentiveSummaryCallback() {
            @Override
            public void OnSuccessCallback(Incentive incentive, boolean isRecordEmpty) {
                // A null incentive (no record) adds nothing, but the wallet cards are still
                // redrawn.
                if (incentive != null) {
                    if (incentiveList == null) incentiveList = new ArrayList<>();
                    incentiveList.add(incentive);
                    if (EvvoDexDealer.getInstance().getmAccount(AccountAc.this) != null) {
                        EvvoDexDealer.getInstance().getmAccount(AccountAc.this).setIncentiveHistory(incentiveList);
                    }
                }
                rvWallet.setVisibility(View.VISIBLE);
                if (rvWallet.getAdapter() != null) {
                    rvWallet.getAdapter().notifyDataSetChanged();
                    setSnapHelper(rvWallet);
                } else {
                    rvWallet.setAdapter(new WalletAdapter(AccountAc.this, ViewGroup.LayoutParams.WRAP_CONTENT
                            , widthBaseOnScreenSize(0.9)));
                    setSnapHelper(rvWallet);
                }
            }

            @Override
            public void OnFailedCallback(boolean isNetworkError, String errorMessage) {
                // Any failure, network or otherwise, is shown to the dealer in the failed dialog
                // with the returned message.
                openCustomDialog(null, getString(R.string.failed), errorMessage, getResources().getDrawable(R.drawable.ic_failed));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getPromotions() {
        GeneralAPI.getPromotions(this, new GeneralAPI.promotionsCallback() {
            @Override
            public void successCallBack(List<Promotion> promotions) {
                mPromotionList = promotions;
                PromotionAdapter adapter = new PromotionAdapter(mPromotionList);
                adapter.setActivity(AccountAc.this);
                // All decorations are removed before the single indicator is added back at the
                // end, so repeated loads do not stack indicator dots.
                while (rvPromotion.getItemDecorationCount() > 0)
                    rvPromotion.removeItemDecorationAt(0);
                // An empty list hides the whole promotions section.
                if (mPromotionList.isEmpty())
                    llPromotion.setVisibility(View.GONE);
                else {
                    // The first load sets the layout manager and adapter. Later loads hand the new
                    // list to the existing adapter.
                    if (rvPromotion.getAdapter() == null) {
                        rvPromotion.setLayoutManager(new LinearLayoutManager(AccountAc.this, LinearLayoutManager.HORIZONTAL, false));
                        rvPromotion.setAdapter(adapter);
                        setSnapHelper(rvPromotion);
                    } else {
                        ((PromotionAdapter) rvPromotion.getAdapter()).updateDataSet(mPromotionList);
                        setSnapHelper(rvPromotion);
                    }
                    rvPromotion.addItemDecoration(new CirclePagerIndicatorDecoration());
                }
            }
        });
    }

    private String getGreetingTextBasedOnHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 05:00 to 11:59 is morning and 12:00 to 16:59 is afternoon; everything else is evening,
        // including 00:00 to 04:59. For example, 17:00 and 03:00 both give the evening text.
        if (hour >= 5 && hour < 12) return getString(R.string.morning);
        else if (hour >= 12 && hour < 17) return getString(R.string.afternoon);
        else return getString(R.string.evening);
    }

    private void initialiseCardReader() {
        // One helper is stored in both the static and the instance field; see those fields for how
        // each is used.
        cardReaderHelper = mCardReaderHelper = new CardReaderHelper(this);
        IntentFilter filter = new IntentFilter();
        // The helper's receiver hears the app's own USB permission action and device attach or
        // detach events.
        filter.addAction("com.evvodex.tunedealer.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cardReaderHelper.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cardReaderHelper.mReceiver, filter);
        }
    }

    private void checkConnectivity() {
        // Each run reschedules itself after mDuration, so the poll keeps going until the activity
        // is destroyed. The destroyed check ends the chain.
        if (!isDestroyed()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Online, promotions are shown, the others list gets a 32 px bottom
                        // margin, the snackbar is dismissed and the next poll comes in 1 s.
                        // Offline, promotions are hidden, the bottom margin becomes 300 px, the
                        // snackbar is shown and the next poll comes in 5 s.
                        if (hasConnectivity()) {
                            llPromotion.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(8, 8, 8, 32);
                            othersListRV.setLayoutParams(layoutParams);
                            if (mSnackbar.isShownOrQueued()) {
                                mSnackbar.dismiss();
                            }
                            mDuration = 1000;

                            mConnectionCount = 0;
                        } else {
                            llPromotion.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(8, 8, 8, 300);
                            othersListRV.setLayoutParams(layoutParams);
                            mDuration = 5000;
                            if (!mSnackbar.isShownOrQueued()) {
                                mSnackbar.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkConnectivity();
                }
            }, mDuration);
        }
    }

    private void setupStarterKitView() {
        // A downline dealer's function area is shown at half opacity and set not clickable. The
        // reload and activation cards are shown instead.
        if (EvvoDexDealer.getInstance().isStarterKitDownLine(this)) {
            llFunctionality.setAlpha(0.5f);
            llFunctionality.setClickable(false);
            cvReloadDealerWallet.setVisibility(View.VISIBLE);
            // After a positive wallet balance, step 1 turns green and its card stops responding to
            // taps. Before that, it is orange and opens the reload screen.
            if (downLineDidReload) {
                ivArrowReload.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                ivArrowReload.setColorFilter(getResources().getColor(R.color.success_green));
                tvStep1.setTextColor(getResources().getColor(R.color.success_green));
                tvStep1Instruc.setTextColor(getResources().getColor(R.color.success_green));
                cvReloadDealerWallet.setCardBackgroundColor(getResources().getColor(R.color.light_green));
                cvReloadDealerWallet.setOnClickListener(null);
            } else {
                ivArrowReload.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));
                ivArrowReload.setColorFilter(getResources().getColor(R.color.in_review));
                tvStep1.setTextColor(getResources().getColor(R.color.in_review));
                tvStep1Instruc.setTextColor(getResources().getColor(R.color.in_review));
                cvReloadDealerWallet.setCardBackgroundColor(getResources().getColor(R.color.light_orange));
                cvReloadDealerWallet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent reloadIntent = new Intent(AccountAc.this, ReloadAc.class);
                        // This request code is answered in onActivityResult by opening the dealer
                        // wallet.
                        startActivityForResult(reloadIntent, PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE);
                    }
                });
            }

            cvReloadDealerWallet.setVisibility(View.VISIBLE);
            cvActivateStarterKit.setVisibility(View.VISIBLE);
            // Activation opens the QR dialog, which is given this activity.
            cvActivateStarterKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QRDialogHelper qrDialogHelper = new QRDialogHelper();
                    qrDialogHelper.setActivityClass(AccountAc.this);
                    qrDialogHelper.show(getSupportFragmentManager(), "QRDialog");
                }
            });
        } else {
            llFunctionality.setAlpha(1f);
            llFunctionality.setClickable(true);
            cvReloadDealerWallet.setVisibility(View.GONE);
            cvActivateStarterKit.setVisibility(View.GONE);
            // The "more" and SIM registration listeners are attached only in the non-downline
            // branch.
            llmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent promotion = new Intent(AccountAc.this, PromotionAc.class);
                    startActivity(promotion);
                }
            });

            cvSimRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
                    // Any earlier registration data is cleared before a new SIM registration
                    // starts. The branches then match simRegistration.
                    SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
                    if (hasConnectivity()) {
                        PostpaidPrepaidDialog postpaidPrepaidDialog = new PostpaidPrepaidDialog();
                        postpaidPrepaidDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREG);
                        postpaidPrepaidDialog.setBaseActivityInstance(AccountAc.this);
                        postpaidPrepaidDialog.show((getSupportFragmentManager()), "SimOrEsimDialog");
                    } else {
                        RegistrationDialogHelper simRegistrationDialog = new RegistrationDialogHelper();
                        SimRegistrationNumberAc.isNumberedSim = false;
                        PostpaidPrepaidDialog.isPostpaid = false;
                        simRegistrationDialog.setActivityClass(RegistrationDialogHelper.ActivityClass.SIMREG);
                        simRegistrationDialog.show(getSupportFragmentManager(), "SimRegistrationDialog");
                    }
                }
            });
        }

        // Every list that already has an adapter is redrawn so it reflects the new downline state.
        if (rvWallet.getAdapter() != null) {
            rvWallet.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvWallet);
        }
        if (rvPromotion.getAdapter() != null) {
            rvPromotion.getAdapter().notifyDataSetChanged();
            setSnapHelper(rvPromotion);
        }
        if (serviceListRV.getAdapter() != null) serviceListRV.getAdapter().notifyDataSetChanged();
        if (othersListRV.getAdapter() != null) othersListRV.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the locale receiver that setupLangReceiver registered.
        if (mLangReceiver != null) unregisterReceiver(mLangReceiver);
        if (mCardReaderHelper != null){
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // caught and logged and destruction continues.
            try {
                unregisterReceiver(mCardReaderHelper.mReceiver);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if (mSnackbar != null && mSnackbar.isShownOrQueued()) mSnackbar.dismiss();
        // Clearing the static callback leaves UnleashSingleton with no reference to this destroyed
        // activity.
        UnleashSingleton.unleashCallback = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The account, permissions, shortcut lists and promotions reload every time the screen
        // returns to the foreground. Incentives load here only without a permission, as in the
        // swipe refresh.
        refreshAccountDetails();

        if (EvvoDexDealer.getInstance().getRolePermission(this) == null) getIncentiveSummary();
        getPromotions();

        // The singleton check is skipped while the top activity's class name ends in ".SplashAc".
        // If the check fails, a warning dialog offers to close the whole task.
        if (!activityManager.getRunningTasks(1).isEmpty() &&
                !(activityManager.getRunningTasks(1).get(0).topActivity
                        .getClassName().endsWith(".SplashAc"))) {
            isCheckSingleton(new SingletonCheckCallback() {
                @Override
                public void OnFailCallback() {
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss)
                            , getString(R.string.warning)
                            , getString(R.string.restart_app)
                            , getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    finishAndRemoveTask();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode != RESULT_CANCELED){
            if(requestCode == KEY.PICK_DOCUMENT){
                try {
                    // The picked image is decoded into a bitmap, and its pixels are copied into an
                    // int array of width × height entries, so 1080 × 1920 gives 2,073,600 ints.
                    // The bitmap is recycled once the pixels are copied.
                    Uri uri = data.getData();
                    Bitmap bMap;
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        bMap = BitmapFactory.decodeStream(inputStream);
                    }
                    int width = bMap.getWidth();
                    int height = bMap.getHeight();
                    int[] pixels = new int[width*height];
                    bMap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bMap.recycle();

                    RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
                    MultiFormatReader reader = new MultiFormatReader();
                    // ZXing binarises the image and searches every supported format. The decoded
                    // text is passed to the starter-kit lookup.
                    Result qrCodeResult = reader.decode(binaryBitmap);

                    GeneralAPI.getStarterKitDetails(this, qrCodeResult.getText(), new GeneralAPI.getStarterKitDetailsCallback() {
                        @Override
                        public void OnSuccessCallback(boolean useDialog, String errorMessage, StarterKitDetailsResp response) {
                            // useDialog opens the acceptance screen with the response. Otherwise a
                            // returned error message is treated as a string resource name and
                            // looked up, and with no message the generic invalid-QR text is shown.
                            if (useDialog){
                                Intent acceptanceIntent = new Intent(AccountAc.this, StarterKitAcceptanceActivity.class);
                                acceptanceIntent.putExtra("starterKitDetails", response);
                                startActivity(acceptanceIntent);
                            } else if (errorMessage != null) {
                                showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss)
                                        , getString(R.string.error)
                                        , FileUtils.getStringResourceByName(AccountAc.this, errorMessage)
                                        , getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                // Confirming clears the external-app-action flag.
                                                EvvoDexDealer.getInstance().setExternalAppAction(false);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) { }
                                });
                            } else {
                                showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss)
                                        , getString(R.string.error)
                                        , getString(R.string.invalid_qr_code)
                                        , getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                EvvoDexDealer.getInstance().setExternalAppAction(false);
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) { }
                                        });
                            }
                        }
                    });
                } catch (Exception ex){
                    ex.printStackTrace();
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss)
                                    , getString(R.string.error)
                                    , getString(R.string.invalid_qr_code)
                                    , getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                            EvvoDexDealer.getInstance().setExternalAppAction(false);
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) { }
                                    });
                }
            } else if (requestCode == PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE){
                // Returning from the reload screen with a non-cancelled result opens the dealer
                // wallet.
                startActivity(new Intent(this, DealerWalletAc.class));
            }
        }
    }
}
