/*
 * Answers the share screens' questions: whether the store package is installed, whether a network
 * is connected, and which app takes smsto: or mailto: links. It also stores the share date and the
 * login flag. The class keeps no fields of its own, so every answer is read fresh from the
 * PackageManager, ConnectivityManager or preferences on each call.
 */
package app.calc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds the apps the share screens hand on to, and keeps the last share date and the Facebook
 * login flag in the app's preferences.
 */
public class AppResolver {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AppResolver instance = new AppResolver();

    public static AppResolver getInstance() {
        return instance;
    }

    /** The store app is installed. */
    public boolean hasPlayStore(Context context) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // turns into false; flags 0 asks for no extra details.
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sharing needs a connected network. */
    public boolean canShare(Context context) {
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public ApplicationInfo findSmsApp(Context context) {
        return findSendToApp(context, "smsto:");
    }

    public ApplicationInfo findEmailApp(Context context) {
        return findSendToApp(context, "mailto:");
    }

    // the default app for the scheme, else the first by priority, else null
    private ApplicationInfo findSendToApp(Context context, String uri) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        ResolveInfo best = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When several apps match and none is the default, resolveActivity answers with the system
        // chooser, whose package is "android". That result is skipped so that a real app is
        // returned.
        if (best != null && !"android".equals(best.activityInfo.packageName))
            return best.activityInfo.applicationInfo;
        List<ResolveInfo> all = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list, as on a device with no SMS or mail app, gives null, so callers must
        // check.
        return all.isEmpty() ? null : all.get(0).activityInfo.applicationInfo;
    }

    /**
     * The getters and setters below all obtain their SharedPreferences through this one method.
     */
    private SharedPreferences preferences(Context context) {
        return new b.s.j(context).b();
    }

    public void setShareDateToPreferences(Context context, String date) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new date.
        preferences(context).edit().putString("fbShareDate", date).apply();
    }

    /** The last share date, or "" when none. */
    public String getShareDateFromPreferences(Context context) {
        return preferences(context).getString("fbShareDate", "");
    }

    public void setFBloginToPreferences(Context context, boolean loggedIn) {
        preferences(context).edit().putBoolean("fbLogin", loggedIn).apply();
    }

    public boolean getFBloginFromPreferences(Context context) {
        return preferences(context).getBoolean("fbLogin", false);
    }
}
