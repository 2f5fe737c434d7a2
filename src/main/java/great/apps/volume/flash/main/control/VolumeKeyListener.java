/*
 * Events VolumeKeyManager forwards upward: double presses, proximity results, toggles, errors.
 */
package great.apps.volume.flash.main.control;

public interface VolumeKeyListener {
    void onDoublePress();
    void onProximityResult(boolean success);
    void onTorchToggled(boolean enabled);
    void onError(String message);
}
