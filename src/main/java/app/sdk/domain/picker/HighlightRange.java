/*
 * Holds a start offset and a length into an option's title; no bounds are checked.
 */
package app.sdk.domain.picker;

/**
 * A part of an option's title that matches the search text: where it starts and how long it is.
 */
public class HighlightRange {
    public final int start;
    public final int length;

    public HighlightRange(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
