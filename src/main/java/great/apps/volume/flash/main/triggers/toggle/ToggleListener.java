/*
 * Receives a toggle trigger's id and its new on or off state.
 */
package great.apps.volume.flash.main.triggers.toggle;

import great.apps.volume.flash.main.triggers.MessageListener;

public interface ToggleListener extends MessageListener {

    void onToggled(final String triggerId, final boolean activated);
}
