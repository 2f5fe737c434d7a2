package great.apps.volume.flash.main.triggers.input.combo.volumehold;

import android.content.Context;
import android.view.InputEvent;

import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;
import great.apps.volume.flash.main.triggers.input.combo.ComboTrigger;

/**
 * Un déclencheur ({@link ComboTrigger}) qui attend que les deux touches de
 * volume soient pressées simultanément.
 */
public class VolumeHoldTrigger extends ComboTrigger {

    private boolean upHeld;         // Touche d'augmentation de volume maintenue.
    private boolean downHeld;       // Touche de diminution de volume maintenue.

    /**
     * Constructeur du déclencheur du volume.
     *
     * @param context Context global de l'application
     */
    public VolumeHoldTrigger(final Context context) {
        super(context);
        this.triggerId = "21";
        this.upHeld = false;
        this.downHeld = false;
    }

    @Override
    public boolean matches(final InputEvent inputEvent) {

        boolean react = false;
        // Every event passed in must be a VolumeKeyEvent; any other InputEvent throws
        // ClassCastException here.
        final VolumeKeyEvent keyEvent = (VolumeKeyEvent) inputEvent;

        // Ne traite que les événements ordinaires des touches du volume.
        if (keyEvent.getKind() == 0 && keyEvent.isVolumeKey()) {
            // Other actions leave both flags unchanged but still run the check.
            if (keyEvent.getAction() == VolumeKeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == VolumeKeyEvent.KEYCODE_VOLUME_UP) {
                    upHeld = true;
                } else if (keyEvent.getKeyCode() == VolumeKeyEvent.KEYCODE_VOLUME_DOWN) {
                    downHeld = true;
                }
            } else if (keyEvent.getAction() == VolumeKeyEvent.ACTION_UP) {
                if (keyEvent.getKeyCode() == VolumeKeyEvent.KEYCODE_VOLUME_UP) {
                    upHeld = false;
                } else if (keyEvent.getKeyCode() == VolumeKeyEvent.KEYCODE_VOLUME_DOWN) {
                    downHeld = false;
                }
            }

            // Déclenche le contrôleur de la combinaison.
            checkCombo();
            // True for any ordinary volume key event, whether or not the combo matched.
            react = true;
        }

        return react;
    }

    @Override
    protected boolean isComboMatched() {

        // Vérifie la pression des deux boutons de volume.
        final boolean matched = upHeld && downHeld;

        if (matched) {
            // Notifies on every event seen while both keys are down, so a repeated down event for
            // either key notifies again.
            notifyListener(2);
        }

        return matched;
    }
}
