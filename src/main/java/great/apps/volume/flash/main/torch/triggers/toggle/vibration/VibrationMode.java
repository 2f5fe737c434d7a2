/*
 * A toggle trigger that vibrates for a duration read from resources on start and cancels vibration
 * on stop. vibrate() calls the same start hook directly.
 */
package great.apps.volume.flash.main.torch.triggers.toggle.vibration;

import android.content.Context;
import android.os.Vibrator;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.triggers.toggle.ToggleTrigger;

public class VibrationMode extends ToggleTrigger {

    public final long duration;

    public VibrationMode(Context context) {

        super(context);
        triggerId = "15"; // 15 is vibration mode.
        // Read once at construction and passed straight to Vibrator.vibrate, which takes
        // milliseconds.
        duration = context.getResources().getInteger(R.integer.pref_default_vibration_duration);

    }

    @Override
    protected void onStart() {

        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);

    }

    @Override
    protected void onStop() {

        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();

    }

    public void vibrate() {

        onStart();

    }

}
