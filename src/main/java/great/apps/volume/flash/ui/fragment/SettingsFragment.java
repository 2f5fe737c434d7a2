/*
 * Shows the preference screen from R.xml.preferences. It wires the moreApps entry to open
 * AdAppActivity and the rateApp entry to the rating flow, and titles the version entry with the
 * installed versionName. The fragment listens on the default SharedPreferences from onCreate until
 * onDestroy. A change to pref_vibrate gives a sample vibration when vibration is now on. A change
 * to pref_language restarts MainActivity and then ends the process.
 */
package great.apps.volume.flash.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import great.apps.volume.flash.R;
import great.apps.volume.flash.helpers.SupportConfigFactory;
import great.apps.volume.flash.utils.AppSettings;
import great.apps.volume.flash.main.torch.triggers.toggle.vibration.VibrationMode;
import great.apps.volume.flash.ui.activity.AdAppActivity;
import great.apps.volume.flash.ui.activity.MainActivity;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The application context yields the same default preferences that onDestroy fetches to
        // unregister. The listener is this fragment, so it must be removed there.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);


        setupPreferences();
    }

    private void setupPreferences() {

        Preference preference = findPreference("moreApps");
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openMoreApps();
                return true;
            }
        });

        preference = findPreference("rateApp");
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                rateApp();
                return true;
            }
        });


        try {
            // Flag 0 asks only for basic package data. If the lookup throws, the version entry
            // keeps the title it has in the XML.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            preference = findPreference("version");
            preference.setTitle("Version: " + pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
        }


    }

    private void rateApp() {
        SupportConfigFactory.createSupportConfig().rateApp(getActivity());
    }

    private void openMoreApps() {
        startActivity(new Intent(getActivity(), AdAppActivity.class));
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only these two keys trigger an action. Other changes are simply stored by the preference
        // framework.
        if (key.equals("pref_vibrate")) {

            if (AppSettings.isVibrationEnabled(getActivity().getApplicationContext())) {
                new VibrationMode(getActivity()).vibrate();
            }
        }else if (key.equals("pref_language")) {
            restartMainActivity(getActivity());
        }

    }

    /**
     * Starts MainActivity in a new task and finishes the context if it is an Activity. It then
     * calls Runtime.exit(0), so nothing after this call runs and the whole process, this fragment
     * included, ends.
     */
    public void restartMainActivity(Context context) {

        final Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Start the new activity
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        Runtime.getRuntime().exit(0);
    }
}
