/*
 * Stand-in for Google's old GCM client helper, which no registry serves. It reaches no push
 * server: register only records the sender ids asked for, and no registration id is granted.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class GCMRegistrar {

    public static final String PREFERENCES = "com.google.android.gcm";
    public static final String PROPERTY_REG_ID = "regId";
    public static final String PROPERTY_SENDER_IDS = "senderIds";

    private GCMRegistrar() {
    }

    /**
     * Push messages need API level 8 or higher.
     */
    public static void checkDevice(Context context) {
        // Only the API level is checked here; the real GCMRegistrar also throws
        // IllegalStateException when the Google Services Framework package is not installed.
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API level 8, not "
                    + Build.VERSION.SDK_INT);
        }
    }

    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not declare permission " + permission);
        }
    }

    /**
     * Returns the stored registration id, or "" when there is none.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        getPreferences(context).edit()
                .putString(PROPERTY_SENDER_IDS, TextUtils.join(",", senderIds))
                .commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

}
