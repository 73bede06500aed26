/*
 * Adds the option list and skip text to ReplyInput; the list is stored by reference, so later
 * changes to the caller's list show through here.
 */
package app.core.conversation.message.input;

import app.support.domain.conversation.messages.events.ConversationStateEvent;

import java.util.List;

/**
 * A reply picked from options instead of typed: the options, and the skip button's text.
 */
public class OptionsInput extends ReplyInput {
    public final List<ConversationStateEvent.Option> options;
    public final String skipText;

    public OptionsInput(List<ConversationStateEvent.Option> options, boolean required, String skipText) {
        super(required);
        this.options = options;
        this.skipText = skipText;
    }
}
