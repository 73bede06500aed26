package app.support;

import app.support.domain.conversation.messages.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies polled messages into a list of their own, leaving out those without a server id.
 */
public class ListConverter {

    public static List<Message2> convert(List<Message2> messages) {
        List<Message2> copy = new ArrayList<>();
        for (Message2 message : messages) {
            if (message.messageId != null) {
                copy.add(message);
            }
        }
        return copy;
    }
}
