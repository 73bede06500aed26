/*
 * Keeps one text per conversation key in a map, such as an unsent reply. get and put are
 * synchronized, so threads sharing one instance do not interleave their map access.
 */
package app.support.conversation.model.store;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the player's conversations kept by conversation, such as the reply being typed.
 */
public class Conversation {
    public final Map<String, String> values = new HashMap<>();

    public synchronized String get(String conversationKey) {
        return values.get(conversationKey);
    }

    public synchronized void put(String conversationKey, String value) {
        // Null or empty removes the key, so get then returns null rather than an empty string.
        if (value == null || value.length() == 0) {
            values.remove(conversationKey);
        } else {
            values.put(conversationKey, value);
        }
    }
}
