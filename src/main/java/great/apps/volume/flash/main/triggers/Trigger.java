package great.apps.volume.flash.main.triggers;

import android.content.Context;

/**
 *  Classe abstraite de base pour tout déclencheur (trigger) de l'utilitaire.
 */
public abstract class Trigger {

    /**
     * The context is fixed at construction and shared by every subclass for system services and
     * resources.
     */
    protected final Context context;    // Context global de l'application
    protected String triggerId;        // Identifiant du déclencheur
    protected boolean enabled;          // Indique si le déclencheur est activé

    /**
     * Constructeur par défaut de la classe mère des déclencheur.
     *
     * @param context Context global de l'application
     */
    public Trigger(final Context context) {
        this.context = context;
        // Each subclass constructor overwrites this id in turn, so the most derived class sets the
        // final value, e.g. "13" for TorchFlashTrigger.
        this.triggerId = "0";
        // Starts disabled, so nothing reacts until setEnabled(true) is called.
        this.enabled = false;
    }

    /**
     * Active ou désactive le déclencheur.
     *
     * @param enabled état du déclencheur
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
