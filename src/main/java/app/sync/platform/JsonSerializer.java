/*
 * Turns a collection into JSON text and picks the shape from the first element. ParamEntry items
 * build one object keyed by entry key, and anything else builds an array of strings. Any org.json
 * error is rethrown as the unchecked SerializationException with the same message.
 */
package app.sync.platform;

import app.submit.model.ParamEntry;
import app.sync.error.SerializationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Writes what the support code sends as JSON text: custom issue fields as an object of
 * key: [type, values...], any other collection as an array.
 */
public class JsonSerializer {

    public String serialize(Collection<?> values) {
        try {
            // Only the first element is tested, so every element must then be a ParamEntry. An
            // empty collection skips this branch and yields "[]".
            if (!values.isEmpty() && values.iterator().next() instanceof ParamEntry) {
                JSONObject fields = new JSONObject();
                for (Object value : values) {
                    ParamEntry entry = (ParamEntry) value;
                    JSONArray field = new JSONArray();
                    field.put(entry.type);
                    for (String v : entry.values) {
                        field.put(v);
                    }
                    // JSONObject.put replaces an earlier field with the same key, so a duplicate
                    // key keeps only its last entry.
                    fields.put(entry.key, field);
                }
                return fields.toString();
            }
            JSONArray array = new JSONArray();
            for (Object value : values) {
                // String.valueOf turns a null element into the text "null", so every array entry
                // is a string.
                array.put(String.valueOf(value));
            }
            return array.toString();
        } catch (JSONException e) {
            throw new SerializationException(e.getMessage());
        }
    }
}
