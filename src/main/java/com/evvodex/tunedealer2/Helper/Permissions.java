package com.evvodex.tunedealer2.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Runtime permission checks. A permission counts as askable until the user has refused it for
 * good: never asked before, or asked and the system still offers a rationale.
 */
public class Permissions {

    // Remembers which permissions were already requested, to tell "never asked" from "don't ask again".
    private static final String PREFS = "Permissions";

    /**
     * Adds the permission to the list to request when it is neither granted nor refused for good.
     */
    public static void addPermission(Activity activity, List<String> permissions, String permission) {
        if (!hasPermission(activity, permission) && canAskPermission(activity, permission)) {
            permissions.add(permission);
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canAskPermission(Activity activity, String permission) {
        boolean askedBefore = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
        return !askedBefore || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
