/*
 * The screen receives one value at a time through ConversationViewCallback.setAdapterState, so
 * only one footer state applies at once.
 */
package app.core.conversation.message;

/**
 * What the footer under the messages shows: nothing, or how the conversation ended and what the
 * player can do next.
 */
public enum AdapterState {
    NONE,
    CONVERSATION_ENDED_MESSAGE,
    REJECTED_MESSAGE,
    START_NEW_CONVERSATION,
    CSAT_RATING,
    ARCHIVAL_MESSAGE,
    AUTHOR_MISMATCH,
    REDACTED_STATE
}
