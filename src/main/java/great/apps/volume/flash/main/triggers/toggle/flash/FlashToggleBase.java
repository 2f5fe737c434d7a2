package great.apps.volume.flash.main.triggers.toggle.flash;

import android.content.Context;

import great.apps.volume.flash.main.triggers.toggle.ToggleTrigger;

/**
 * Représente la classe de base d'un déclencheur de la fonctionnalité de feedback visuel.
 */
public abstract class FlashToggleBase extends ToggleTrigger {

    /**
     * Constructeur de la classe des déclencheurs de base pour le feedback visuelle {@link ToggleTrigger}.
     *
     * @param context Context global de l'application
     */
    public FlashToggleBase(final Context context) {
        super(context);
        // Kept only by subclasses that set no id of their own.
        this.triggerId = "10";
    }
}
