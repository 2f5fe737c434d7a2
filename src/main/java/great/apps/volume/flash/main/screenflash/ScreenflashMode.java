/*
 * Runs screen flash as a flash toggle. Starting launches a full-screen activity and marks the mode
 * active. Stopping broadcasts a close request, then registers a receiver filtered on triggerId.
 * The mode turns inactive only when a broadcast with that action arrives, and the receiver then
 * unregisters itself and clears its field.
 */
package great.apps.volume.flash.main.screenflash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import great.apps.volume.flash.main.triggers.toggle.flash.FlashToggleBase;
import great.apps.volume.flash.ui.activity.ScreenflashActivity;

public class ScreenflashMode extends FlashToggleBase {

    private ScreenflashReceiver receiver;

    public ScreenflashMode(Context context) {
        super(context);
        triggerId = "14"; // 14 is screen flash mode.
    }

    @Override
    protected void onStart() {
        Intent intent = new Intent(context, ScreenflashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK is required because context need not be an activity, and Android rejects
        // starting an activity from a non-activity context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        setActive(true);
    }

    @Override
    protected void onStop() {

        // This action string is the only link to whatever closes the activity, so both sides must
        // use the same value.
        context.sendBroadcast(new Intent("great.apps.volume.flash.CLOSE_ACTIVITY"));

        // Waits for the broadcast named after this mode before releasing itself
        receiver = new ScreenflashReceiver();
        // The mode stays active until a broadcast whose action equals triggerId reaches the receiver.
        context.registerReceiver(receiver, new IntentFilter(triggerId));

    }

    /**
     * An inner class, so it can reach the outer mode's setActive, context and receiver field.
     */
    public class ScreenflashReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            setActive(false);

            if (intent.getAction().equals(triggerId)) {
                // Unregisters through the outer mode's context, the one used to register, not the
                // context passed into onReceive.
                ScreenflashMode.this.context.unregisterReceiver(receiver);
                receiver = null;
            }

        }

    }

}
