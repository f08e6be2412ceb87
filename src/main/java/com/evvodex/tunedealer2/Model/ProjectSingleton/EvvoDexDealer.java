/*
 * Keeps the logged-in dealer's session in one process-wide object: credentials, names, device id,
 * feature flags, server settings, role permissions and a one-product cart. Most values are written
 * through to the private preferences file LogInInfo and mirrored in fields, and most getters
 * reload from that file, so a stored key wins over the field. Persisted accessors take a Context
 * because the preferences handle is created lazily from the first one passed. The temp API key,
 * public IP, sales target and the restart and external-action flags live only in memory.
 */
package com.evvodex.tunedealer2.Model.ProjectSingleton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.Account;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SalesAndTarget.SalesAndTargetResp;
import com.evvodex.tunedealer2.Model.SettingVo;

import java.lang.reflect.Type;
import java.util.List;

public class EvvoDexDealer {

	public List<SettingVo> settings;
	private String username;
	private RolePermissionEntity.RolePermissionItem rolePermission;
	private String firstName, lastName;
	private String APIkey, deviceId;
	private boolean isLoggedIn;
	private boolean isStarterKitDownLine;
	private boolean isDeviceAuthenticationEnabled;
	private boolean isAppThemeIconEnabled;
	private Account mAccount;
	SharedPreferences mSharedPreferences;
	static final String FILENAME = "LogInInfo";
	private String publicIP;
	private String tempAPIKey;
	private boolean restartActivity;
	private SalesAndTargetResp salesAndTarget;
	private boolean isExternalAppAction = false;

	/**
	 * Created eagerly when the class loads, so the first getInstance call already finds it
	 * non-null.
	 */
	private static volatile EvvoDexDealer sSoleInstance = new EvvoDexDealer();

	public static EvvoDexDealer getInstance() {
		if (sSoleInstance == null) {
			sSoleInstance = new EvvoDexDealer();
		}
		return sSoleInstance;
	}

	public String getPublicIP() {
		return publicIP;
	}

	public void setPublicIP(String publicIP) {
		this.publicIP = publicIP;
		// Also tags later crash reports with this IP as a Crashlytics custom key.
		FirebaseCrashlytics.getInstance().setCustomKey("public_ip", publicIP);
	}

	public boolean isExternalAppAction() {
		return isExternalAppAction;
	}

	public void setExternalAppAction(boolean externalAppAction) {
		isExternalAppAction = externalAppAction;
	}

	public boolean isStarterKitDownLine(Context context) {
		// On API 22 and below the field is overwritten only when the key exists, so an unsaved
		// flag keeps its in-memory value; on newer versions a missing key reads as false.
		// isLoggedIn follows the same rule.
		if (Build.VERSION.SDK_INT <= 22) {
			if (getSharedPreferences(context).contains(KEY.kIsStarterKitDownline))
				isStarterKitDownLine = getSharedPreferences(context).getBoolean(KEY.kIsStarterKitDownline, false);
		} else {
			isStarterKitDownLine = getSharedPreferences(context).getBoolean(KEY.kIsStarterKitDownline, false);
		}
		return isStarterKitDownLine;
	}

	public void setStarterKitDownLine(boolean isStarterKitDownLine, Context context) {
		// apply writes to disk in the background but updates the preferences' in-memory map at
		// once, so an immediate getter sees the new value.
		getSharedPreferences(context).edit().putBoolean(KEY.kIsStarterKitDownline, isStarterKitDownLine).apply();
		this.isStarterKitDownLine = isStarterKitDownLine;
	}

	/**
	 * Storing null with putString removes the entry, so afterwards getUsername returns null and
	 * getAPIkey returns an empty string; names, device id, settings, permission and cart stay
	 * stored.
	 */
	public void logout(Context context) {
		getInstance().setAPIkey(null, context);
		getInstance().setUsername(null, context);
		getInstance().setLoggedIn(false, context);
	}

	/**
	 * The first context supplied decides the cached handle; contexts passed later are ignored for
	 * the life of the singleton.
	 */
	public SharedPreferences getSharedPreferences(Context context) {
		if (mSharedPreferences == null)
			mSharedPreferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

		return mSharedPreferences;
	}

	public boolean isLoggedIn(Context context) {
		if (Build.VERSION.SDK_INT <= 22) {
			if (getSharedPreferences(context).contains(KEY.kIsLoggedIn))
				isLoggedIn = getSharedPreferences(context).getBoolean(KEY.kIsLoggedIn, false);
		} else {
			isLoggedIn = getSharedPreferences(context).getBoolean(KEY.kIsLoggedIn, false);
		}

		return isLoggedIn;
	}

	/**
	 * A missing key means enabled, so this reports true until false has been stored;
	 * isAppThemeIconEnabled works the same way.
	 */
	public boolean isDeviceAuthenticationEnabled(Context context) {
		if (getSharedPreferences(context).contains(KEY.kDeviceAuthentication))
			isDeviceAuthenticationEnabled = getSharedPreferences(context).getBoolean(KEY.kDeviceAuthentication, true);
		else isDeviceAuthenticationEnabled = true;
		return isDeviceAuthenticationEnabled;
	}

	public void setDeviceAuthenticationEnabled(boolean deviceAuthenticationEnabled, Context context) {
		getSharedPreferences(context).edit().putBoolean(KEY.kDeviceAuthentication, deviceAuthenticationEnabled)
				.apply();
		Log.e("DevAuth enabled",
				String.valueOf(getSharedPreferences(context).getBoolean(KEY.kDeviceAuthentication, true)));
		isDeviceAuthenticationEnabled = deviceAuthenticationEnabled;
	}

	public boolean isAppThemeIconEnabled(Context context) {
		if (getSharedPreferences(context).contains(KEY.kAppTheme))
			isAppThemeIconEnabled = getSharedPreferences(context).getBoolean(KEY.kAppTheme, true);
		else isAppThemeIconEnabled = true;
		return isAppThemeIconEnabled;
	}

	public void setAppThemeIconEnabled(boolean themeEnabled, Context context) {
		getSharedPreferences(context).edit().putBoolean(KEY.kAppTheme, themeEnabled)
				.apply();
		Log.e("DevAuth enabled",
				String.valueOf(getSharedPreferences(context).getBoolean(KEY.kAppTheme, true)));
		this.isAppThemeIconEnabled = themeEnabled;
	}

	public void setLoggedIn(boolean isLoggedIn, Context context) {
		getSharedPreferences(context).edit().putBoolean(KEY.kIsLoggedIn, isLoggedIn).apply();
		Log.e("Logged in", String.valueOf(getSharedPreferences(context).getBoolean(KEY.kIsLoggedIn, false)));
		this.isLoggedIn = isLoggedIn;
	}

	public void setFirstName(String firstName, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kFirstName, firstName).apply();
		this.firstName = firstName;
	}

	public String getFirstName(Context context) {
		// Replaces the field only when the key is stored; otherwise returns whatever was last set
		// in memory, initially null.
		if (getSharedPreferences(context).contains(KEY.kFirstName))
			firstName = getSharedPreferences(context).getString(KEY.kFirstName, "");
		return this.firstName;
	}

	public void setLastName(String lastName, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kLastName, lastName).apply();
		this.lastName = lastName;
	}

	public String getLastName(Context context) {
		if (getSharedPreferences(context).contains(KEY.kLastName))
			lastName = getSharedPreferences(context).getString(KEY.kLastName, "");
		return lastName;
	}

	public String getAPIkey(Context context) {
		// Reads the file on every call without a contains check, so a missing key yields an empty
		// string rather than null.
		APIkey = getSharedPreferences(context).getString(KEY.kAPIkey, "");
		return APIkey;
	}

	public void setAPIkey(String APIkey, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kAPIkey, APIkey).apply();
		this.APIkey = APIkey;
	}

	/**
	 * Kept only in memory; the context is not used and nothing is written to preferences.
	 */
	public void setTempAPIkey(String tempKey, Context context) {
		this.tempAPIKey = tempKey;
	}

	public String getTempAPIKey() {
		return tempAPIKey;
	}

	public String getDeviceId(Context context) {
		deviceId = getSharedPreferences(context).getString(KEY.kDeviceID, "");
		return deviceId;
	}

	@SuppressLint("HardwareIds")
	public String getUniqueId(Context context) {
		// Returns the platform ANDROID_ID directly, independent of the device id stored by
		// setDeviceId.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public void setDeviceId(String deviceId, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kDeviceID, deviceId).apply();
		this.deviceId = deviceId;
	}

	public String getUsername(Context context) {
		if (getSharedPreferences(context).contains(KEY.kUsername))
			username = getSharedPreferences(context).getString(KEY.kUsername, "");
		return this.username;
	}

	public void setUsername(String username, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kUsername, username).apply();
		this.username = username;
	}

	/**
	 * Returns the value of the first entry whose non-null key equals the argument, or null if none
	 * matches. With no list in memory it loads one through URL.mContext; getSettings assigns
	 * this.settings, so the second loop walks the freshly loaded list.
	 */
	public String getSettingFor(String key) {
		if (this.settings != null) {
			for (SettingVo aSetting : settings) {
				if (aSetting.getKey() != null && aSetting.getKey().equals(key)) {
					return aSetting.getValue();
				}
			}
		}
		else
		{
			if (getSettings(URL.mContext) != null)
			{
				for (SettingVo aSetting : settings) {
					if (aSetting.getKey() != null && aSetting.getKey().equals(key)) {
						return aSetting.getValue();
					}
				}
			}
		}
		return null;
	}

	public String getEWalletDomain() {
		return getSettingFor("selfcare.ewallet.host");
	}

	public List<SettingVo> getSettings(Context context) {
		// Each call re-parses the stored JSON and replaces the in-memory list; with no stored key
		// the current field is returned unchanged, possibly null.
		if (getSharedPreferences(context).contains(KEY.kSettings)) {
			String settings = getSharedPreferences(context).getString(KEY.kSettings, "");
			Type listType = new TypeToken<List<SettingVo>>() {
			}.getType();
			Gson gson = new GsonBuilder().create();
			this.settings = gson.fromJson(settings, listType);
		}
		return this.settings;
	}

	public void setSettings(List<SettingVo> settings, Context context) {
		// Gson writes a null list as the text null, which getSettings parses back to null.
		getSharedPreferences(context).edit().putString(KEY.kSettings, new Gson().toJson(settings)).apply();
		this.settings = settings;
	}



	/**
	 * setmAccount does not persist; with none in memory, the account the callers stored (default
	 * preferences, under URL.AccountURL) is read back.
	 */
	public Account getmAccount(Context context) {
		String account = PreferenceManager.getDefaultSharedPreferences(context).getString(URL.AccountURL,"");
		// Parses only while no account is cached, so later changes to the stored JSON are not seen
		// until setmAccount replaces the object.
		if(mAccount == null && !account.isEmpty()) {
			Gson gson = new Gson();
			this.mAccount = gson.fromJson(account, Account.class);
		}
		return mAccount;
	}

	public void setmAccount(Account mAccount) {
		this.mAccount = mAccount;
	}

	public RolePermissionEntity.RolePermissionItem getRolePermission(Context context) {
		if (getSharedPreferences(context).contains(KEY.kPermission)) {
			String rolePermissionItemString = getSharedPreferences(context).getString(KEY.kPermission, "");
			Gson gson = new GsonBuilder().create();
			this.rolePermission = gson.fromJson(rolePermissionItemString, RolePermissionEntity.RolePermissionItem.class);
		}
		return this.rolePermission;
	}

	public void setRolePermission(RolePermissionEntity.RolePermissionItem rolePermission, Context context) {
		getSharedPreferences(context).edit().putString(KEY.kPermission, new Gson().toJson(rolePermission)).apply();
		this.rolePermission = rolePermission;
	}


	public void setItemToCart(Context context, Product onlineShopProduct) {
		Gson gson = new Gson();
		String json = gson.toJson(onlineShopProduct);
		// Holds a single Product under the key product, replacing any earlier one; that Product
		// carries the list counted by getCartSize.
		getSharedPreferences(context).edit().putString("product", json).apply();
	}

	public void removeItemFromCart(Context context) {
		getSharedPreferences(context).edit().remove("product").apply();
	}

	public Product getCartList(Context context) {
		Gson gson = new Gson();
		String json = getSharedPreferences(context).getString("product", "");
		// With no stored entry the JSON is empty, and Gson returns null for empty input.
		return gson.fromJson(json, Product.class);
	}

	public int getCartSize(Context context) {
		// For example a stored Product whose online shop list holds 3 items gives 3, and no stored
		// entry gives 0.
		return getCartList(context) == null ? 0 : getCartList(context).getOnlineShopProductList().size();
	}

	public boolean isRestartActivity() {
		return restartActivity;
	}

	public void setRestartActivity(boolean restartActivity) {
		this.restartActivity = restartActivity;
	}

	public SalesAndTargetResp getSalesAndTarget() {
		return salesAndTarget;
	}

	public void setSalesAndTarget(SalesAndTargetResp salesAndTarget) {
		this.salesAndTarget = salesAndTarget;
	}
}
