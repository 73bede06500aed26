/*
 * Descriptor that adds a locale, a numeric version and a list of leaf nodes to the label and
 * enabled flag kept by IntentBase; it keeps the list reference it is given.
 */
package app.quarato;

import java.util.List;

public class LeafTreeDescriptor extends IntentBase {
    public final List<LeafIntentNode> leaves;
    public final String locale;
    public final long version;

    public LeafTreeDescriptor(String label, String locale, boolean enabled, long version, List<LeafIntentNode> leaves) {
        super(label, enabled);
        this.locale = locale;
        this.version = version;
        this.leaves = leaves;
    }
}
