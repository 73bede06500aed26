/*
 * Carries one custom issue field as a key, a type and an array of values, each set once in the
 * constructor and read directly.
 */
package app.submit.model;

/**
 * One custom issue field: its key, its type (text, number, date...) and its values.
 */
public class ParamEntry {
    public final String key;
    public final String type;
    public final String[] values;

    public ParamEntry(String key, String type, String[] values) {
        this.key = key;
        this.type = type;
        this.values = values;
    }
}
