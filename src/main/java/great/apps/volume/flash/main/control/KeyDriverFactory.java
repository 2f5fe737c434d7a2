/*
 * Holds the single volume-key combo driver and rebuilds it when the key type changes. The enabled
 * flag and activation listener are stored here so any newly built driver inherits them, and
 * setEnabled and setListener also push to the current driver. VolumeKeyManager feeds key events
 * through addEvent.
 */
package great.apps.volume.flash.main.control;

import android.content.Context;
import android.os.Build;

import great.apps.volume.flash.main.triggers.input.ActivationListener;
import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;
import great.apps.volume.flash.main.triggers.input.combo.ComboTrigger;
import great.apps.volume.flash.main.triggers.input.combo.sequence.SequenceTrigger;
import great.apps.volume.flash.main.triggers.input.combo.volumehold.VolumeHoldTrigger;

class KeyDriverFactory {

    private static KeyDriverFactory instance;
    private ComboTrigger driver;
    private ActivationListener listener;
    private boolean enabled;
    private Context context;

    private KeyDriverFactory(Context context, String driverType, boolean enabled) {
        this.enabled = enabled;
        this.context = context;
        selectDriver(driverType);
    }

    /**
     * Arguments only matter on the first call; later calls ignore them and return the existing
     * factory.
     */
    public static KeyDriverFactory getInstance(Context context, String driverType, boolean enabled) {
        if(instance == null) {
            instance = new KeyDriverFactory(context, driverType, enabled);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(driver != null) {
            driver.setEnabled(enabled);
        }
    }

    public void selectDriver(String driverType) {
        // Below API 18 every type, "20" included, becomes "22", so each call builds a fresh
        // SequenceTrigger.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            driverType = "22";
        }

        // "20" keeps an already created driver
        if (driver == null || !"20".equals(driverType)) {

            // Any other type replaces the current driver and discards its state; an unknown type
            // leaves none, and key events are then dropped.
            driver = null;
            if (driverType.equals("21")) {
                driver = new VolumeHoldTrigger(context);
                // listener may still be null when called from the constructor; setListener passes
                // the real one on later.
                driver.setListener(listener);
            } else if (driverType.equals("22")) {
                driver = new SequenceTrigger(context);
                driver.setListener(listener);
            }
            if (driver != null) {
                driver.setEnabled(enabled);
            }
        }
    }

    public void addEvent(VolumeKeyEvent event) {
        if (driver != null) {
            driver.handleEvent(event);
        }
    }

    public void setListener(ActivationListener listener) {
        this.listener = listener;
        if(driver != null) {
            driver.setListener(this.listener);
        }
    }
}
