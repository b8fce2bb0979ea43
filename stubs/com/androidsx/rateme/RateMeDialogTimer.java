/*
 * Small working replacement (stubs/) for the rating dialog library, which no registry serves:
 * counts launches and keeps the rated and opt-out marks in SharedPreferences.
 */
package com.androidsx.rateme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

public class RateMeDialogTimer {
    private static final String LAUNCHES = "launches";
    private static final String RATED = "rated";
    private static final String OPT_OUT = "opt_out";

    /**
     * Counts this call as a launch. True once the app was first installed at least days ago, this
     * launch makes at least launches, and the user has not opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        int launched = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launched).apply();
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return !prefs.getBoolean(OPT_OUT, false) && launched >= launches
                && System.currentTimeMillis() - installed >= TimeUnit.DAYS.toMillis(days);
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rateme", Context.MODE_PRIVATE);
    }
}
