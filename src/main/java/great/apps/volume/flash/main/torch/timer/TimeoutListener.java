/*
 * Callback for a timer expiry that receives the tag the timer was built with.
 */
package great.apps.volume.flash.main.torch.timer;

public interface TimeoutListener {

    void onTimeout(String tag);

}
