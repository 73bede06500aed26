/*
 * Pairs a conversation option with its highlight ranges; both references are kept as given, so
 * later changes to the list show through.
 */
package app.sdk.domain.picker;

import app.support.domain.conversation.messages.events.ConversationStateEvent;

import java.util.List;

/**
 * An option as the picker lists it, with the parts of its title that match the search text.
 */
public class PickerOption {
    public final ConversationStateEvent.Option option;
    public final List<HighlightRange> highlights;

    public PickerOption(ConversationStateEvent.Option option, List<HighlightRange> highlights) {
        this.option = option;
        this.highlights = highlights;
    }
}
