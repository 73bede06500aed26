/*
 * Orders conversations by createdAt, smallest first. sort reorders the given list in place with a
 * stable sort, so equal times keep their order. compare uses Long.compare, which cannot overflow.
 */
package app.messaging;

import app.messaging.model.conversation.Conversation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts conversations in the order they were started.
 */
public class ConversationSorter implements Comparator<Conversation> {

    public static void sort(List<Conversation> conversations) {
        Collections.sort(conversations, new ConversationSorter());
    }

    @Override
    public int compare(Conversation a, Conversation b) {
        return Long.compare(a.createdAt, b.createdAt);
    }
}
