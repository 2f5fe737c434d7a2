/*
 * Keeps the device awake with a TorchPlayer and can end that after a timeout. acquire builds and
 * starts the player, and markHeld flags a hold that TorchController releases when the torch turns
 * off. release stops the player, clears the flag and cancels any timer.
 */
package great.apps.volume.flash.main.control;

import android.content.Context;
import android.util.Log;

import great.apps.volume.flash.main.torch.audio.TorchPlayer;
import great.apps.volume.flash.main.torch.timer.TimeoutListener;
import great.apps.volume.flash.main.torch.timer.TimeoutTimer;

public class WakelockManager {

    private static WakelockManager instance;
    private TorchPlayer wakelock;
    /**
     * Never changed here, so the player is always enabled.
     */
    private boolean wakeEnabled = true;
    private boolean held = false;
    private TimeoutTimer timer = null;

    private WakelockManager() {

    }

    public static WakelockManager getInstance() {
        if(instance == null) {
            instance = new WakelockManager();
        }
        return instance;
    }

    public void acquire(Context context) {
        if(wakelock == null ) {
            wakelock = new TorchPlayer();

        }
        wakelock.setEnabled(wakeEnabled);
        // start runs on every acquire, including repeated calls while a player exists.
        wakelock.start(context);

        Log.e("Torchie Wakelock", String.valueOf(wakelock.isPlaying()));
    }

    /**
     * Non-positive timeouts arm no timer. An existing timer is cancelled and replaced, so each
     * screen-off restarts the full timeout with the given duration and listener.
     */
    public void acquireWithTimeout(int timeout, TimeoutListener listener) {
        if(timeout > 0) {
            if(timer != null) {
                timer.cancel();
            }
            timer = new TimeoutTimer("great.apps.volume.flash.Wakelock", timeout, listener);
            timer.start();
        }
    }

    public void markHeld() {
        held = true;
    }
    
    public boolean isHeld() {
        return held;
    }

    public void release() {
        if(wakelock != null) {
            wakelock.stop();
            held = false;

            Log.e("Torchie Wakelock", String.valueOf(wakelock.isPlaying()));
        }
        // Dropping the player means the next acquire builds a new one.
        wakelock = null;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
