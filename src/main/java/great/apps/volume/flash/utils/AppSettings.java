package great.apps.volume.flash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the settings of res/xml/preferences.xml from the default shared preferences. The defaults
 * here match the defaultValue of each preference.
 */
public class AppSettings {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "11" is the camera flash, "14" the screen flash.
     */
    public static String getTorchSource(Context context) {
        return prefs(context).getString("pref_torch_source", "11");
    }

    /**
     * Seconds after which a lit torch goes off; zero or less means never.
     */
    public static int getTorchTimeout(Context context) {
        return Integer.parseInt(prefs(context).getString("pref_torch_timeout", "0"));
    }

    public static boolean isProximityCheckEnabled(Context context) {
        return prefs(context).getBoolean("pref_proximity", false);
    }

    public static boolean isScreenOffEnabled(Context context) {
        return prefs(context).getBoolean("pref_screen_off", false);
    }

    /**
     * Seconds the wakelock is kept after the screen goes off.
     */
    public static int getScreenOffTimeout(Context context) {
        return Integer.parseInt(prefs(context).getString("pref_screen_off_timeout", "30"));
    }

    public static boolean isScreenLockEnabled(Context context) {
        return prefs(context).getBoolean("pref_screen_lock", true);
    }

    public static boolean isScreenOnEnabled(Context context) {
        return prefs(context).getBoolean("pref_screen_on", true);
    }

    public static boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean("pref_vibrate", false);
    }
}
