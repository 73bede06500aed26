/*
 * Holds the asked-for reply kind; setValue stores any value, null included, and notifies observers
 * on every call.
 */
package app.widget;

import app.core.conversation.message.input.ReplyInput;

/**
 * The kind of typed reply that the support side asks for; null for a free text.
 */
public class QuestionWidget extends StatusWidget {
    public ReplyInput value;

    public ReplyInput getValue() {
        return value;
    }

    public void setValue(ReplyInput value) {
        this.value = value;
        notifyObservers();
    }
}
