/*
 * A one-shot countdown that hands its tag to the listener when it finishes.
 */
package great.apps.volume.flash.main.torch.timer;

import android.os.CountDownTimer;

public class TimeoutTimer extends CountDownTimer {

    private String tag;
    private TimeoutListener listener;

    public TimeoutTimer(String tag, double seconds, TimeoutListener listener) {

        // The interval equals the total, so no tick matters. For example, 2.5 seconds gives 2500
        // ms for both, and the cast truncates toward zero.
        super((long) (1000.0 * seconds), (long) (1000.0 * seconds));
        this.tag = tag;
        this.listener = listener;

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

        if (listener != null) {
            listener.onTimeout(tag);
        }

    }

}
