/*
 * Passed to ConversationPresenter.handleIntent and to ConversationViewCallback.setIntent.
 */
package app.core.picker;

/**
 * What the player did with the options picker's sheet.
 */
public enum UserIntent {
    EXPAND, COLLAPSE, START_SEARCH, END_SEARCH
}
