/*
 * An accessibility service that feeds TorchController. It forwards volume key events, screen on,
 * off and unlock broadcasts, and toggle requests to the controller, and relays the controller's
 * torch state to one optional listener. A static instance is published on connect and cleared on
 * unbind, so other components such as the widget receiver can reach the service only while it is
 * bound. The screen receiver is registered on connect and unregistered on unbind.
 */
package great.apps.volume.flash.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import great.apps.volume.flash.main.ScreenState;
import great.apps.volume.flash.main.TorchController;
import great.apps.volume.flash.main.TorchView;
import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;

public class TorchieQuick extends AccessibilityService implements TorchView {

    /**
     * Non-null only between onServiceConnected and onUnbind, so callers must check for null before
     * use.
     */
    private static TorchieQuick instance = null;

    private ScreenReceiver screenReceiver;
    /**
     * A single slot: setting a new listener replaces the old one. State changes are dropped while
     * it is null.
     */
    private TorchView listener;

    public static TorchieQuick getInstance() {

        return instance;

    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The default for any other action, though the filter admits only the three handled
            // below.
            ScreenState screenState = ScreenState.SCREEN_ON;

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                screenState = ScreenState.SCREEN_OFF;

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                // Screen is on but not yet unlocked
                screenState = ScreenState.SCREEN_LOCK;

            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

                // An unlock by the user counts as the screen being fully on.
                screenState = ScreenState.SCREEN_ON;

            }

            dispatchScreenEvent(screenState);

        }
    }

    public void dispatchScreenEvent(final ScreenState screenState) {

        TorchController.getInstance(this).onScreenStateChanged(screenState);

    }

    public void sendKeyCodes(int firstKeyCode, int secondKeyCode) {

        TorchController.getInstance(this).sendKeyCodes(firstKeyCode, secondKeyCode);

    }

    private void registerScreenReceiver() {

        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenIntentFilter);

    }

    private void unregisterScreenReceiver() {

        unregisterReceiver(screenReceiver);

    }

    public void setListener(TorchView listener) {

        this.listener = listener;

    }

    public void clearListener() {

        listener = null;

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    protected void onServiceConnected() {

        super.onServiceConnected();

        // Published here so getInstance returns non-null from the moment the service connects.
        instance = this;

        registerScreenReceiver();

        // This service, as a TorchView, becomes the controller's callback. onTorchStateChanged
        // then forwards state to listener.
        TorchController.getInstance(this).setCallback(this);

    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Releases the controller first, then the receiver, and clears the instance last so
        // getInstance returns null after unbind.
        TorchController.getInstance(this).release();
        unregisterScreenReceiver();
        instance = null;
        return super.onUnbind(intent);

    }

    @Override
    protected boolean onKeyEvent(final KeyEvent event) {

        // The base result is ignored. Returning false below leaves every key unconsumed, so the
        // system still handles volume presses.
        super.onKeyEvent(event);

        // Both press and release events of volume up and down reach the controller. No other key
        // does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {

            TorchController.getInstance(this).addEvent(new VolumeKeyEvent(event));

        }

        return false;

    }

    @Override
    public void showMessage(String message) {

        // Shown as a long toast, unlike the widget receiver's short one.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onTorchStateChanged(boolean isOn) {

        if (listener != null) {

            listener.onTorchStateChanged(isOn);

        }

    }

    public void toggleTorch() {

        TorchController.getInstance(this).toggleTorch();

    }

    public boolean isTorchOn() {

        return TorchController.getInstance(this).isTorchOn();

    }

}
