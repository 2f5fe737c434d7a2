package great.apps.volume.flash.helpers;

import android.util.Log;

/**
 * Stand-in for Facebook's app event analytics, an ad service that is not rebuilt here: each event
 * is written to android.util.Log under the tag "FacebookLogger".
 */
public class FacebookLogger {

    private static final String TAG = "FacebookLogger";

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }

    public static void logEventParams(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }
}
