/*
 * Screen states; TorchController reconfigures volume-key input and the wakelock on each change.
 */
package great.apps.volume.flash.main;

public enum ScreenState {
    SCREEN_OFF,
    SCREEN_LOCK,
    SCREEN_ON
}
