package great.apps.volume.flash.main.triggers.input;

import android.content.Context;
import android.view.InputEvent;

import great.apps.volume.flash.main.triggers.Trigger;

/**
 * Super-classe abstraite des déclencheurs (Triggers) basés sur des événements d'entrée.
 */
public abstract class InputTrigger extends Trigger {

    private ActivationListener listener;    // Référence de l'auditeur d'activation

    /**
     * Constructeur de la classe des déclencheurs d'entrée.
     *
     * @param context Context global de l'application
     */
    public InputTrigger(final Context context) {
        super(context);
        this.triggerId = "2";
    }

    /**
     * Définit un gestionnaire d'écouteurs.
     *
     * @param listener gestionnaire d'écouteur
     */
    public final void setListener(final ActivationListener listener) {
        // Only one listener is kept; a second call replaces the first.
        this.listener = listener;
    }

    /**
     * Transmet l'événement reçu au déclencheur s'il est activé.
     *
     * @param inputEvent événement reçu
     */
    public final void handleEvent(final InputEvent inputEvent) {
        // Events arriving while disabled are dropped, not queued, and the boolean from matches is
        // discarded here.
        if (enabled) {
            matches(inputEvent);
        }
    }

    /**
     * Redéfinit la méthode à redéfinir par les classes concrètes quand un événement est reçu.
     *
     * @param inputEvent événement reçu
     */
    protected abstract boolean matches(final InputEvent inputEvent);

    /**
     * Notifie l'auditeur de l'activation du déclencheur.
     *
     * @param counts valeur transmise à l'auditeur
     */
    protected final void notifyListener(final int counts) {
        // Without a listener, an activation is lost without any error.
        if (listener != null) {
            listener.onActivated(triggerId, counts);
        }
    }
}
