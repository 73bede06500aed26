/*
 * Declares the calls the conversation screen makes into the logic behind it: typed text, picker
 * selections and sheet actions, searches, and whether the screen or its parts show. Selections
 * arrive as a SelectedOption, which carries an option or the skip flag, and sheet actions arrive
 * as a UserIntent.
 */
package app.core.conversation;

import app.core.picker.SelectedOption;
import app.core.picker.UserIntent;
import app.support.domain.conversation.messages.SuggestionsMessage;

/**
 * What the conversation screen asks of the conversation behind it: send the player's reply, pick
 * options, search the options picker, and show or refresh the conversation.
 */
public interface ConversationPresenter {

    void sendMessage(String text);

    /** The reply text changed: it is kept as the draft, and decides the send button. */
    void onReplyChanged(String text);

    String getSearchQuery();

    void setSearchQuery(String query);

    /**
     * A SelectedOption with skipped set stands for the skip button rather than a picked option.
     */
    void handleSelection(SelectedOption option);

    void handleIntent(UserIntent intent);

    boolean isPickerExpanded();

    /** The options picker was closed, by the player when byPlayer is true. */
    void handlePickerClosed(boolean byPlayer);

    /** Forgets the picker's search and state. */
    void reset();

    /** Asks the server for news of the conversation. */
    void refresh();

    /** The screen shows (true) or leaves (false). */
    void setActive(boolean active);

    /**
     * Both flags come in one call: whether the screen is hidden, and whether an empty state should
     * be applied.
     */
    void setVisibilityFlags(boolean hidden, boolean shouldApplyEmptyState);

    void onAttachClick();

    void setInputVisible(boolean visible);

    /** The player read a FAQ that the support side suggested. */
    void onQuestionSelected(SuggestionsMessage message, String faqId, String sessionId);
}
