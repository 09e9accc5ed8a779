/*
 * Reads prayer-time settings from the app's shared preferences. Three margins are stored as
 * strings and parsed to int. A calculation method name is turned into a numeric id through
 * methodIds. Each getter returns its own fixed default when prefs is null.
 */
package app.prayer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import java.util.Map;

public class PrayerSettings {
    public Map<String, Integer> methodIds;
    public SharedPreferences prefs = null;

    public PrayerSettings(Context context) {
        // The file name is the package name plus "_preferences", the same name Android's default
        // shared preferences use.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Method names map to ids 0 to 6. The default name "uqum" maps to 4, the same value
        // getComputeMethod returns when prefs is null.
        methodIds = new ArrayMap<>();
        methodIds.put("jaafari", 0);
        methodIds.put("uisk", 1);
        methodIds.put("isna", 2);
        methodIds.put("mwl", 3);
        methodIds.put("uqum", 4);
        methodIds.put("egas", 5);
        methodIds.put("igut", 6);
    }

    public int getSuhoorMargin() {
        if (prefs == null) {
            return 30;
        }
        String margin = prefs.getString("suhoor_margin", "30");
        try {
            // The margin is stored as text, so "45" gives 45. Text such as "abc" makes parseInt
            // throw, and the catch falls through to the default of 30.
            return Integer.parseInt(margin);
        } catch (Exception ignored) {

        }
        return 30;
    }

    public int getImsakMargin() {
        if (prefs == null) {
            return 0;
        }
        String margin = prefs.getString("imsak_margin", "0");
        try {
            // Same parsing as the suhoor margin, but both the missing-key value and the fallback
            // are 0.
            return Integer.parseInt(margin);
        } catch (Exception ignored) {

        }
        return 0;
    }

    public int getIftarMargin() {
        if (prefs == null) {
            return 0;
        }
        String margin = prefs.getString("iftar_margin", "0");
        try {
            return Integer.parseInt(margin);
        } catch (Exception ignored) {

        }
        return 0;
    }

    public int getComputeMethod() {
        if (prefs == null) {
            return 4;
        }
        String methodName = prefs.getString("compute_method", "uqum");
        // The stored name is looked up in methodIds, so "isna" yields 2. With no stored value,
        // "uqum" yields 4.
        return methodIds.get(methodName);
    }
}
