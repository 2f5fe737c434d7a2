/*
 * Receives the id of an input trigger and a count each time the trigger fires.
 */
package great.apps.volume.flash.main.triggers.input;

import great.apps.volume.flash.main.triggers.MessageListener;

/**
 * Interface des auditeurs de déclenchement.
 */
public interface ActivationListener extends MessageListener {

    void onActivated(final String triggerId, final int counts);
}
