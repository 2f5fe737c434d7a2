/*
 * Callback through which triggers pass a text message to their listener.
 */
package great.apps.volume.flash.main.triggers;

public interface MessageListener {

    void showMessage(final String message);
}
