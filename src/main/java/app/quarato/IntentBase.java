/*
 * Abstract base giving each intent descriptor a label and an enabled flag, both fixed at
 * construction.
 */
package app.quarato;

public abstract class IntentBase {
    public final String label;
    public final boolean enabled;

    public IntentBase(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
