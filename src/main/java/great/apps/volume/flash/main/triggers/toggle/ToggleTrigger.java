package great.apps.volume.flash.main.triggers.toggle;

import android.content.Context;

import great.apps.volume.flash.main.triggers.Trigger;

/**
 * Représentant le schéma de base d'un déclencheur qui bascule une fonctionnalité
 * (par exemple le flash) selon l'appui maintenu.
 */
public abstract class ToggleTrigger extends Trigger {

    private ToggleListener listener;    // Référence de l'auditeur du Toggle.
    private boolean active;             // État de l'activité du Toggle.

    /**
     * Constructeur du déclencheur par bascule.
     *
     * @param context Context global de l'application
     */
    public ToggleTrigger(final Context context) {
        super(context);
        this.triggerId = "1";
        this.active = false;
    }

    /**
     * Démarre ou arrête la fonctionnalité selon l'état de maintien, si le déclencheur
     * est activé.
     *
     * @param held état de maintien
     */
    public final void updateHeld(final boolean held) {

        // While disabled, the state is left as is, and a running feature is not stopped.
        if (enabled) {
            // Only transitions act: held while already active, or released while inactive, does
            // nothing.
            if (held && !active) {
                // onStart must call setActive(true) on success, or every later held update calls
                // onStart again.
                onStart();
            } else if (!held && active) {
                onStop();
            }
        }
    }

    /**
     * Retourne l'état de l'activité de ce déclencheur.
     *
     * @return l'état de l'activité du déclencheur
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Fixe l'auditeur du Toggle qui doit être notifié quand l'état du Toggle change.
     *
     * @param listener l'auditeur du Toggle.
     */
    public final void setListener(final ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Définit l'état de la fonctionnalité cible et notifie l'auditeur.
     *
     * @param active l'état de l'activé de la fonctionnalité cible
     */
    protected final void setActive(boolean active) {
        // The listener is told even when the state did not change.
        this.active = active;

        if (listener != null) {
            listener.onToggled(triggerId, active);
        }
    }

    /**
     * Transmet un message à l'auditeur.
     */
    protected final void sendMessage(final String message) {
        if (listener != null) {
            listener.showMessage(message);
        }
    }

    /**
     * Redéfinit la méthode pour démarrer la fonctionnalité.
     */
    protected abstract void onStart();

    /**
     * Redéfinit la méthode pour arrêter la fonctionnalité.
     */
    protected abstract void onStop();
}
