package great.apps.volume.flash.main.triggers.toggle.flash.camera;

import android.content.Context;

import great.apps.volume.flash.main.triggers.toggle.flash.FlashToggleBase;

/**
 * Représente la classe de base d'un déclencheur utilisant le flash de la caméra.
 */
public abstract class CameraFlashBase extends FlashToggleBase {

    /**
     * Constructeur de la classe des déclencheurs.
     *
     * @param context Context global de l'application
     */
    public CameraFlashBase(final Context context) {
        super(context);
        // Replaced by both subclasses here, "12" and "13"; kept only where a subclass sets none.
        this.triggerId = "11";
    }
}
