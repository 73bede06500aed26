/*
 * Three states for the history row; a screen holds exactly one at a time.
 */
package app.support.domain.conversation.messages;

/**
 * The state of the history row above the messages: nothing to load, loading, or failed.
 */
public enum ConversationFilter {
    NONE, LOADING, ERROR
}
