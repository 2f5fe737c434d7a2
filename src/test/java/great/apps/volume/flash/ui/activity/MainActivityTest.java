/*
 * Tests the settings screen of MainActivity. Each test launches it as the launcher would and finds
 * the settings fragment. Preferences are driven either by setting their values or by calling their
 * click listeners directly. Intents that a test expects to be started are read back from the
 * shadowed application.
 */
package great.apps.volume.flash.ui.activity;

import static great.apps.volume.flash.Device.app;
import static great.apps.volume.flash.Device.passSeconds;
import static great.apps.volume.flash.Device.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.Locale;

import great.apps.volume.flash.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured when the test object is built, so restoreLocale can put back a default that a test
     * changed.
     */
    private final Locale locale = Locale.getDefault();
    private Activity activity;
    private PreferenceFragment settings;

    @Before
    public void setUp() throws Exception {
        reset();
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Also used to relaunch the screen with an intent the activity itself started; settings is
     * looked up again for the new activity.
     */
    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings);
    }

    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        // Calls the click listener directly instead of performing a click on a view. The returned
        // intent is null if nothing was started.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf((Application) app()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSettingsWithVersionAndBanner() {
        assertNotNull(activity.findViewById(R.id.adView));
        assertEquals("Version: 1.0", settings.findPreference("version").getTitle().toString());
    }

    @Test
    public void switchingVibrationOnVibratesOnce() {
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        SwitchPreference vibrate = (SwitchPreference) settings.findPreference("pref_vibrate");
        vibrate.setChecked(true);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(app().getResources().getInteger(R.integer.pref_default_vibration_duration),
                shadowOf(vibrator).getMilliseconds());
        // Moves the clock on by one second before switching off. The last check expects no
        // vibration to be running after that.
        passSeconds(1);
        vibrate.setChecked(false);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void pickingALanguageRestartsTheMainScreenInIt() {
        // Allows every permission except exiting the JVM. An exit throws instead, with its status
        // in the message, so a restart that calls System.exit can't end the test run.
        SecurityManager blockExit = new SecurityManager() {
            @Override public void checkPermission(Permission permission) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(blockExit);
        // If no exit happens, no exception is thrown and the catch block's check is skipped.
        try {
            ((ListPreference) settings.findPreference("pref_language")).setValue("fr");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests able to exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        // Relaunches with the intent the screen started, then expects the language preference's
        // title to read in French.
        launch(shadowOf((Application) app()).getNextStartedActivity());
        assertEquals("Langue", settings.findPreference("pref_language").getTitle().toString());
    }

    @Test
    public void moreAppsOpensThePromotedAppsScreen() {
        assertEquals(AdAppActivity.class.getName(), click("moreApps").getComponent().getClassName());
    }

    @Test
    public void rateAppOpensThisAppsStorePage() {
        Intent intent = click("rateApp");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=great.apps.volume.flash", intent.getDataString());
    }
}
