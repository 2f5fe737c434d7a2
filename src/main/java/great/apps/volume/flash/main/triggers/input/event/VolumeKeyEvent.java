package great.apps.volume.flash.main.triggers.input.event;

import android.view.KeyEvent;

/**
 * Représentant une version personnalisée de {@link android.view.KeyEvent} pour les
 * touches du volume. Un événement est soit ordinaire <em>(type 0)</em>, soit une
 * séquence de touches <em>(type 1)</em>.
 */
public class VolumeKeyEvent extends KeyEvent {

    private final int kind;     // Le type d'événement
    private final int[] sequence;

    /**
     * Construit un nouvel objet {@link VolumeKeyEvent} <b>ordinaire</b>.
     *
     * @param event événement de touche d'origine
     */
    public VolumeKeyEvent(final KeyEvent event) {
        super(event);
        this.kind = 0;
        // Null marks an ordinary event, which is what getSequence reports for a single key.
        this.sequence = null;
    }

    /**
     * Construit un nouveau <b>VolumeKeyEvent</b> par une séquence d'action.
     *
     * @param sequence séquence d'événements
     */
    public VolumeKeyEvent(final int[] sequence) {
        // Sequence events carry a fixed volume-down press so that isVolumeKey holds for them too;
        // the real keys are in the sequence array.
        super(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        this.kind = 1;
        // Stored as given, not copied. SequenceTrigger reads entries 0 and 1, so the array needs
        // at least two.
        this.sequence = sequence;
    }

    /**
     * Récupère le type d'objet de l'événement.
     *
     * @return le type d'objet de l'événement
     */
    public int getKind() {
        return kind;
    }

    /**
     * Récupère une vérité s'il s'agit d'un événement de codes de touches de volume.
     *
     * @return {@code True} si c'est un code de la touche du volume
     */
    public boolean isVolumeKey() {
        return getKeyCode() == KEYCODE_VOLUME_DOWN || getKeyCode() == KEYCODE_VOLUME_UP;
    }

    /**
     * Récupère le tableau correspondant de séquence des touches d'événement du volume.
     *
     * @return le tableau correspondant ou {@code null} s'il y a un seul
     * événement de touche
     */
    public int[] getSequence() {
        return sequence;
    }
}
