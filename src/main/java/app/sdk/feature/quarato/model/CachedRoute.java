/*
 * Holds the typed text and the nodes built for it; the list is kept as given, not copied.
 */
package app.sdk.feature.quarato.model;

import app.quarato.SearchIntentNode;

import java.util.List;

/**
 * The leaf intents that a typed text points at, best first.
 */
public class CachedRoute {
    public final String text;
    public final List<SearchIntentNode> results;

    public CachedRoute(String text, List<SearchIntentNode> results) {
        this.text = text;
        this.results = results;
    }
}
