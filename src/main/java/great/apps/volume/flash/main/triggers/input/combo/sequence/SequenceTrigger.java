package great.apps.volume.flash.main.triggers.input.combo.sequence;

import android.content.Context;
import android.view.InputEvent;

import great.apps.volume.flash.main.triggers.input.event.VolumeKeyEvent;
import great.apps.volume.flash.main.triggers.input.combo.ComboTrigger;

/**
 * Un déclencheur basé sur une séquence des touches du volume ({@link ComboTrigger}) : une paire
 * de touches différentes suivie de la paire inverse, par exemple :
 * <br> <br>
 *
 * [Up / Down] [Down / Up] ou [Down / Up] [Up / Down]
 */
public class SequenceTrigger extends ComboTrigger {

    private int[] history;      // Historique de la séquence des événements des touches de volume.
    private int index;          // Index des évenements de la séquence reçu.

    /**
     * Constructeur du déclencheur de la séquence de la touche des deux volumes.
     *
     * @param context Context global de l'application
     */
    public SequenceTrigger(final Context context) {
        super(context);
        this.triggerId = "22";
        // Holds ten pairs, so index is always even.
        this.history = new int[20];
    }

    @Override
    public boolean matches(final InputEvent inputEvent) {

        final VolumeKeyEvent volumeKeyEvent = (VolumeKeyEvent) inputEvent;

        if (volumeKeyEvent.getKind() == 1 && volumeKeyEvent.isVolumeKey()) {
            // Only the first two entries of each sequence are kept, stored as one pair.
            history[index++] = volumeKeyEvent.getSequence()[0];
            history[index++] = volumeKeyEvent.getSequence()[1];

            // Revient au début de l'historique une fois celui-ci plein.
            if (index == 20) {
                // Ten pairs fill the array, and writing restarts at slot 0.
                index = 0;
            }
            return checkCombo();
        }

        return false;
    }

    @Override
    protected boolean isComboMatched() {

        boolean matched = false;

        // Every slot is checked, so the pair in slots 18-19 meets the one written at 0-1 after the
        // wrap; zeroed slots hold equal keys and never match. The slot at index holds the oldest
        // pair, or none yet, so the newest pair, written just before it, is not compared with it.
        for (int i = 0; i < history.length; i += 2) {

            // Vérifie si une paire de touches différentes est suivie de la paire inverse.
            if (history[i] != history[i + 1] && (i + 2) % history.length != index) {
                // Example: pair (a,b) in slots 0-1 and (b,a) in slots 2-3 match when a differs
                // from b. Because i stays below 18, i+3 is at most 19.
                if (i < 18 && (history[i] == history[i + 3] && history[i + 1] == history[i + 2])) {

                    reset();
                    matched = true;
                    break;

                } else if (i == 18 && (history[18] == history[1] && history[19] == history[0])) {

                    reset();
                    matched = true;
                    break;
                }
            }
        }

        if (matched) {
            notifyListener(2);
        }

        return matched;
    }

    /**
     * Réinitialise notre historique des combinaisons pour la prochaine itération.
     */
    private void reset() {
        // A fresh zeroed array, so old pairs cannot combine with new ones into a match.
        this.history = new int[20];
        this.index = 0;
    }
}
