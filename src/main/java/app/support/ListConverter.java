/*
 * Builds a new list that keeps, in their order, only the messages whose messageId is set, and
 * leaves the input list as it is.
 */
package app.support;

import app.support.domain.conversation.messages.ConversationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies polled messages into a list of their own, leaving out those without a server id.
 */
public class ListConverter {

    public static List<ConversationMessage> convert(List<ConversationMessage> messages) {
        List<ConversationMessage> copy = new ArrayList<>();
        for (ConversationMessage message : messages) {
            // A message with a null id is dropped, and an empty input gives an empty list.
            if (message.messageId != null) {
                copy.add(message);
            }
        }
        return copy;
    }
}
