/*
 * Shows a full-screen flash window that wakes the device, stays on, appears over the lock screen
 * and runs at full window brightness. It stays open until a CLOSE_ACTIVITY broadcast reaches its
 * CloseReceiver, which finishes it and then sends a broadcast with action "14".
 */
package great.apps.volume.flash.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import great.apps.volume.flash.R;

public class ScreenflashActivity extends Activity {
    
    CloseReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before super.onCreate and setContentView, as window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenflash);

        // Full brightness applies to this window only.
        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);

        receiver = new CloseReceiver();
        registerReceiver(receiver, new IntentFilter("great.apps.volume.flash.CLOSE_ACTIVITY"));
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the exit animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives for the whole activity
        // lifetime.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("great.apps.volume.flash.CLOSE_ACTIVITY")) {
               finish();
               // Tells ScreenflashMode (id "14") that the flash screen is closed.
               sendBroadcast(new Intent("14"));
            }
        }
    }

    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

}
