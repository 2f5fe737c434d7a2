package great.apps.volume.flash.main.triggers.input.combo;

import android.content.Context;

import great.apps.volume.flash.main.triggers.input.InputTrigger;

/**
 * Super-classe des déclencheurs de combinaison de boutons.
 */
public abstract class ComboTrigger extends InputTrigger {

    private int pressStep;        // étape de la presse

    /**
     * Constructeur de la classe des déclencheurs par combinaison de boutons.
     *
     * @param context Context global de l'application
     */
    public ComboTrigger(Context context) {
        super(context);
        this.pressStep = 0;
        this.triggerId = "20";
    }

    /**
     * Vérifie la combinaison selon l'étape courante à l'aide de {@link #isComboMatched}.
     */
    protected final boolean checkCombo() {

        // Both branches call isComboMatched, so the result does not depend on pressStep, which
        // stays 0 here.
        switch (pressStep) {
            case 0:
                return isComboMatched();

            default:
                return isComboMatched();
        }
    }

    /**
     * Redéfinit cette méthode pour vérifier si la combinaison attendue est réalisée.
     */
    protected abstract boolean isComboMatched();
}
