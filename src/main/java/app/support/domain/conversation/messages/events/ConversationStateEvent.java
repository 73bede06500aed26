/*
 * Serves only as a holder for the nested Option type that OptionsPayload lists. The outer class
 * has no fields or methods of its own.
 */
package app.support.domain.conversation.messages.events;

/**
 * What the player picks in a conversation: one option of an options message.
 */
public class ConversationStateEvent {

    /** One option: the text on its pill and the value sent back when it is picked. */
    public static class Option {
        public final String title;
        public final String value;

        public Option(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }
}
