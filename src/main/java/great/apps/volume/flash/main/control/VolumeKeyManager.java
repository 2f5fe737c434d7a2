/*
 * Sits between TorchController and the lower singletons. It forwards torch, key and proximity
 * commands to TorchSelector, KeyDriverFactory and ProximityTrigger. It turns their callbacks into
 * VolumeKeyListener events. The constructor registers this object as listener on all three, so
 * building the manager is what wires the callbacks.
 */
package great.apps.volume.flash.main.control;

import android.content.Context;
import android.util.Log;

import great.apps.volume.flash.main.triggers.input.ActivationListener;
import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;
import great.apps.volume.flash.main.triggers.input.proximity.ProximityTrigger;
import great.apps.volume.flash.main.triggers.toggle.ToggleListener;
import great.apps.volume.flash.main.torch.triggers.toggle.vibration.VibrationMode;

public class VolumeKeyManager implements ActivationListener, ToggleListener {

    private static VolumeKeyManager instance;
    private Context context;
    private VolumeKeyListener listener;

    private VolumeKeyManager(Context context) {
        this.context = context;
        // These default arguments apply only if the singletons don't exist yet; TorchController
        // overrides type and timeout right after construction.
        TorchSelector.getInstance("11", true).setStateListener(this);

        KeyDriverFactory.getInstance(context, "21", true).setListener(this);
        ProximityTrigger.getInstance(this.context).setListener(this);
    }
    
    public static VolumeKeyManager getInstance(Context context) {
        if(instance == null) {
            instance = new VolumeKeyManager(context);
        }
        return instance;
    }

    public void vibrate() {
        new VibrationMode(context).vibrate();
    }
    
    public void setDriverType(String type) {
        TorchSelector.getInstance("11", true).setDriverType(type);
    }

    public void setTimeout(int timeout){
        TorchSelector.getInstance("11", true).setTimeout(timeout);
    }

    public void toggleTorch() {
        TorchSelector.getInstance("11", true).toggle(context);
    }
    
    public boolean isTorchOn() {
        return TorchSelector.getInstance("11", true).isRunning();
    }

    public void addEvent(VolumeKeyEvent event) {
        KeyDriverFactory.getInstance(context, "21", true).addEvent(event);
    }

    public void setEnabled(boolean enabled) {
        Log.e("Torchie Volume Key", String.valueOf(enabled));
        KeyDriverFactory.getInstance(context, "21", true).setEnabled(enabled);
    }

    public void setKeyType(String type) {
        Log.e("Torchie Volume KeyType", type);
        // Every type except "20" rebuilds the key driver, so driver state is reset on each screen
        // change.
        KeyDriverFactory.getInstance(context, "21", true).selectDriver(type);
    }

    /**
     * The result arrives in onActivated with source "23".
     */
    public void startProximityCheck() {
        ProximityTrigger.getInstance(context).startListening();
    }

    public void setListener(VolumeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivated(String source, int count) {
        // Sources "21" and "22" are the key drivers; only a count of exactly 2 is a double press,
        // other counts are ignored.
        if(source.equals("21") || source.equals("22")) {
            if(count == 2 && listener != null) {
                listener.onDoublePress();
            }
        } else if(source.equals("23")) {
            // proximity result: 0 means the sensor is free
            if((count == 1 || count == 0) && listener != null) {
                // Counts other than 0 and 1 are dropped.
                listener.onProximityResult(count == 0);
            }
        }
    }

    @Override
    public void onToggled(String source, boolean enabled) {
        // The source is ignored; every driver toggle is reported the same way.
        if(listener != null) {
            listener.onTorchToggled(enabled);
        }
    }
    
    @Override
    public void showMessage(String message) {
        if(listener != null) {
            listener.onError(message);
        }
    }
}
