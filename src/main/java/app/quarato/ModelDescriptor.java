/*
 * Descriptor that adds a locale and a list of root nodes to IntentBase's label and enabled flag,
 * keeping the list reference it receives.
 */
package app.quarato;

import java.util.List;

public class ModelDescriptor extends IntentBase {
    public final List<RootIntentNode> roots;
    public final String locale;

    public ModelDescriptor(String label, String locale, boolean enabled, List<RootIntentNode> roots) {
        super(label, enabled);
        this.locale = locale;
        this.roots = roots;
    }
}
