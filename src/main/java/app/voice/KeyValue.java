/*
 * A plain mutable pair made of a key string and a value string.
 */
package app.voice;

public class KeyValue {
    public String key;
    public String value;
}
