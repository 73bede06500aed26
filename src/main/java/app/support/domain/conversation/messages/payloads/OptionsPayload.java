/*
 * An immutable carrier filled in one constructor call. skipHidden and skipText are independent, so
 * a skip text can be set even while the button is hidden.
 */
package app.support.domain.conversation.messages.payloads;

import app.support.domain.conversation.messages.events.ConversationStateEvent;

import java.util.List;

/**
 * The options of an options message: a header, the options, and the skip button's text.
 */
public class OptionsPayload {
    public final String header;
    /**
     * Stores the list as passed, without a copy, in server order.
     */
    public final List<ConversationStateEvent.Option> options;
    public final boolean skipHidden;
    public final String skipText;

    public OptionsPayload(String header, List<ConversationStateEvent.Option> options, boolean skipHidden, String skipText) {
        this.header = header;
        this.options = options;
        this.skipHidden = skipHidden;
        this.skipText = skipText;
    }
}
