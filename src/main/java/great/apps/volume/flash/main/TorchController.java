/*
 * Decides when volume-key presses may toggle the torch, based on screen state and user settings.
 * The singleton registers itself with VolumeKeyManager, which reports double presses, proximity
 * results, torch toggles and errors back here. Each screen change picks the key driver type,
 * enables or disables key input, and acquires or releases the WakelockManager hold. Toggle
 * requests can go through a proximity check first, which completes in onProximityResult. Torch
 * source and timeout follow shared preferences: they are pushed at construction and on each
 * change, until release unregisters the listener.
 */
package great.apps.volume.flash.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.control.VolumeKeyListener;
import great.apps.volume.flash.main.control.VolumeKeyManager;
import great.apps.volume.flash.main.control.WakelockManager;
import great.apps.volume.flash.main.torch.timer.TimeoutListener;
import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;
import great.apps.volume.flash.utils.AppSettings;

public class TorchController implements SharedPreferences.OnSharedPreferenceChangeListener, VolumeKeyListener, TimeoutListener {

    private static TorchController instance;

    private final Context context;
    /**
     * Optional; every use checks for null, so messages and state changes are dropped while no view
     * is attached.
     */
    private TorchView callback;
    /**
     * Set when a toggle waits on the proximity sensor; results that arrive while it is false are
     * ignored.
     */
    private boolean waitingForProximity = false;
    private ScreenState screenState = ScreenState.SCREEN_ON;


    private TorchController(Context context) {
        this.context = context;
        // Getting the manager builds it on first use, which also creates the TorchSelector and key
        // driver singletons with its defaults; the two calls after it overwrite torch source and
        // timeout from settings.
        VolumeKeyManager.getInstance(context).setListener(this);
        VolumeKeyManager.getInstance(context).setDriverType(AppSettings.getTorchSource(context));
        VolumeKeyManager.getInstance(context).setTimeout(AppSettings.getTorchTimeout(context));
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The context is only used on first creation; later calls return the existing controller
     * whatever is passed.
     */
    public static TorchController getInstance(Context context) {
        if(instance == null) {
            instance = new TorchController(context);
        }
        return instance;
    }

//-------------------------------------------------------------------------------------------------------------------------------------//
    //Checkup
//-------------------------------------------------------------------------------------------------------------------------------------//

    private static boolean isBelowApi18() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public void release() {
        PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
        // Clearing instance makes the next getInstance construct a new controller and register it
        // again.
        instance = null;
    }
//-------------------------------------------------------------------------------------------------------------------------------------//
    //UpDate
//-------------------------------------------------------------------------------------------------------------------------------------//
    public void setCallback(TorchView callback) {
        this.callback = callback;
    }

    public void onScreenStateChanged(ScreenState state) {
        // Stored first so onDoublePress judges later presses against this state.
        screenState = state;
        switch(state) {
            case SCREEN_OFF:
                onScreenOff();
                break;
            case SCREEN_LOCK:
                onScreenLock();
                break;
            case SCREEN_ON:
                onScreenOn();
                break;
        }
    }

    public void addEvent(VolumeKeyEvent event) {
        // Routed through VolumeKeyManager to KeyDriverFactory, which hands it to the current
        // driver or drops it if none exists.
        VolumeKeyManager.getInstance(context).addEvent(event);
    }

    /**
     * Packs the two codes into one sequence event, in the order given.
     */
    public void sendKeyCodes(int firstKeyCode, int secondKeyCode) {
        int[] keyCodes = {firstKeyCode, secondKeyCode};
        VolumeKeyManager.getInstance(context).addEvent(new VolumeKeyEvent(keyCodes));
    }

//-------------------------------------------------------------------------------------------------------------------------------------//
    //Acquire
//-------------------------------------------------------------------------------------------------------------------------------------//
    public void toggleTorch() {
        // With the check on, the toggle is deferred: the sensor is started and onProximityResult
        // performs or refuses the toggle.
        if(AppSettings.isProximityCheckEnabled(context)) {
            VolumeKeyManager.getInstance(context).startProximityCheck();
            waitingForProximity = true;
        } else {
            VolumeKeyManager.getInstance(context).toggleTorch();
        }
    }

    public boolean isTorchOn() {
        return VolumeKeyManager.getInstance(context).isTorchOn();
    }

    private void onScreenOff() {
        VolumeKeyManager.getInstance(context).setKeyType("22");
        // Three cases: with screen-off toggling on, keys stay live under a wakelock that ends via
        // onTimeout; otherwise a lit torch keeps keys live and marks the hold, so turning it off
        // releases everything in onTorchToggled; otherwise keys stop and the hold is dropped.
        if(AppSettings.isScreenOffEnabled(context)) {
            WakelockManager.getInstance().acquire(context);
            // A non-positive timeout setting arms no timer, so this hold lasts until onScreenOn
            // releases it.
            WakelockManager.getInstance().acquireWithTimeout(AppSettings.getScreenOffTimeout(context), this);
            VolumeKeyManager.getInstance(context).setEnabled(true);
        } else if(isTorchOn()) {
            WakelockManager.getInstance().acquire(context);
            WakelockManager.getInstance().markHeld();
            VolumeKeyManager.getInstance(context).setEnabled(true);
        } else {
            WakelockManager.getInstance().release();
            VolumeKeyManager.getInstance(context).setEnabled(false);
        }
    }

    private void onScreenLock() {
        VolumeKeyManager.getInstance(context).setEnabled(AppSettings.isScreenLockEnabled(context));
        // Below API 18 the "22" driver is used and the wakelock is acquired if lock toggling is
        // allowed; newer versions select the "21" VolumeHoldTrigger driver with no wakelock.
        if(isBelowApi18()) {
            VolumeKeyManager.getInstance(context).setKeyType("22");
            if(AppSettings.isScreenLockEnabled(context)) {
                WakelockManager.getInstance().acquire(context);
            }
        } else {
            VolumeKeyManager.getInstance(context).setKeyType("21");
        }
    }

    private void onScreenOn() {
        VolumeKeyManager.getInstance(context).setEnabled(AppSettings.isScreenOnEnabled(context));
        // Also cancels any pending screen-off timer, so returning to the screen ends that
        // countdown.
        WakelockManager.getInstance().release();
        if(isBelowApi18()) {
            VolumeKeyManager.getInstance(context).setKeyType("22");
        } else {
            VolumeKeyManager.getInstance(context).setKeyType("21");
        }
    }

//-------------------------------------------------------------------------------------------------------------------------------------//
    //Listener
//-------------------------------------------------------------------------------------------------------------------------------------//

    @Override
    public void onDoublePress() {
        boolean allowedOff = screenState == ScreenState.SCREEN_OFF && AppSettings.isScreenOffEnabled(context);
        boolean allowedLock = screenState == ScreenState.SCREEN_LOCK && AppSettings.isScreenLockEnabled(context);
        boolean allowedOn = screenState == ScreenState.SCREEN_ON && AppSettings.isScreenOnEnabled(context);

        // A lit torch can always be switched off; otherwise the current state's setting decides,
        // e.g. SCREEN_LOCK with lock toggling off and the torch off does nothing.
        if(isTorchOn() || allowedOff || allowedLock || allowedOn) {
            toggleTorch();
        }
    }


    @Override
    public void onProximityResult(boolean success) {
        // The flag is cleared after one result, so each check yields at most one toggle.
        if(waitingForProximity) {
            if(success) {
                VolumeKeyManager.getInstance(context).toggleTorch();
            } else if (callback != null) {
                callback.showMessage(context.getResources().getString(R.string.proximity_error));
            }
            waitingForProximity = false;
        }
    }

    @Override
    public void onTorchToggled(boolean enabled) {
        // A vibration confirms the toggle.
        if(AppSettings.isVibrationEnabled(context)) {
            VolumeKeyManager.getInstance(context).vibrate();
        }
        // held is set only by markHeld, so this ends a hold kept for a lit torch once it goes off;
        // a timed hold stays until its timer fires.
        if(WakelockManager.getInstance().isHeld() && !enabled) {
            WakelockManager.getInstance().release();
            VolumeKeyManager.getInstance(context).setEnabled(false);
        }
        if(callback != null) {
            callback.onTorchStateChanged(enabled);
        }
    }

    @Override
    public void onError(String message) {
        if(callback != null) {
            callback.showMessage(message);
        }
    }

    @Override
    public void onTimeout(String id) {
        // Only the wakelock timer's id is handled; other ids are ignored.
        if(id.equals("great.apps.volume.flash.Wakelock")) {
            // At expiry a lit torch keeps the wakelock and keys, now marked held so turning it off
            // releases them; otherwise both are dropped at once.
            if (isTorchOn()) {
                WakelockManager.getInstance().markHeld();
                VolumeKeyManager.getInstance(context).setEnabled(true);
            } else {
                WakelockManager.getInstance().release();
                VolumeKeyManager.getInstance(context).setEnabled(false);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Other preference keys are ignored; a new source only takes effect once TorchSelector
        // builds its next driver.
        switch(s) {
            case "pref_torch_source":
                VolumeKeyManager.getInstance(context).setDriverType(AppSettings.getTorchSource(context));
                break;
            case "pref_torch_timeout":
                VolumeKeyManager.getInstance(context).setTimeout(AppSettings.getTorchTimeout(context));
                break;
        }
    }
}
