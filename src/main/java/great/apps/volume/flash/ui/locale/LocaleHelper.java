/*
 * Returns a Context whose resources use the language saved under "pref_language" in default shared
 * preferences, or the given language when none is saved. A tag such as "pt-BR" is split on "-"
 * into language and country. From Android N the locale goes into a new configuration context,
 * while older versions update the existing resources in place and return the same context. Both
 * paths also set the JVM default locale.
 */
package great.apps.volume.flash.ui.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    public static Context wrap(Context context, String language) {
        language = getSavedLanguage(context, language);
        return applyLocale(context, language);
    }

    private static Context applyLocale(Context context, String language) {
        // Only the first two parts are used, so "zh-Hant-TW" gives language zh and country Hant.
        String[] langs = language.split("-");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (langs.length == 1) {
                return updateConfigContext(context, langs[0], "");
            } else {
                return updateConfigContext(context, langs[0], langs[1]);
            }
        } else {
            if (langs.length == 1) {
                return updateResourcesLocale(context, langs[0], "");
            } else {
                return updateResourcesLocale(context, langs[0], langs[1]);
            }
        }
    }

    private static String getSavedLanguage(Context context, String language) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_language", language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateConfigContext(Context context, String language, String country) {
        Locale locale;
        // An empty country, from a tag without "-", builds a language-only Locale.
        if (country.equals("")) {
            locale = new Locale(language);
        } else {
            locale = new Locale(language, country);
        }
        Locale.setDefault(locale);
        // The new context is built from this configuration with the locale replaced.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLocale(Context context, String language, String country) {
        Locale locale;
        if (country.equals("")) {
            locale = new Locale(language);
        } else {
            locale = new Locale(language, country);
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // updateConfiguration is deprecated but is the route on versions below N; it changes the
        // resources of the passed context, so callers keep using the same object.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
