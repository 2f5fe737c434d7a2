package great.apps.volume.flash.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the support actions that the settings offer.
 */
public class SupportConfigFactory {

    public static SupportConfig createSupportConfig() {
        return new SupportConfig();
    }

    public static class SupportConfig {

        /**
         * Opens this app's store page in the store app, or on the web when no store app answers.
         */
        public void rateApp(Activity activity) {
            String id = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }
    }
}
