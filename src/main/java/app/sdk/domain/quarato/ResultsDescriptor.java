/*
 * An IntentBase whose label and enabled flag go to the superclass, plus the search nodes to list
 * and a message; both are stored as given.
 */
package app.sdk.domain.quarato;

import app.quarato.IntentBase;
import app.quarato.SearchIntentNode;

import java.util.List;

/**
 * What the smart-intent sheet shows for a typed query: the matching intents, or the message that
 * there are none.
 */
public class ResultsDescriptor extends IntentBase {
    public final List<SearchIntentNode> options;
    public final String message;

    public ResultsDescriptor(String label, boolean enabled, List<SearchIntentNode> options, String message) {
        super(label, enabled);
        this.options = options;
        this.message = message;
    }
}
