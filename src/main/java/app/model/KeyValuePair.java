package app.model;

import java.io.Serializable;

/**
 * Class that encapsulates a fixed key value pair in string form.
 */
public class KeyValuePair implements Serializable {
    public final String key;
    public final String value;

    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
