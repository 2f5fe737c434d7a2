/*
 * Receives torch state changes and user-facing messages from TorchController.
 */
package great.apps.volume.flash.main;

public interface TorchView {
    void onTorchStateChanged(boolean enabled);
    void showMessage(String message);
}
