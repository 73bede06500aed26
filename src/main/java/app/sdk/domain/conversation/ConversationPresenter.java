/*
 * The controller calls these methods to change the sheet: show a tree collapsed or a single
 * intent, set and read the query, toggle the send and clear buttons, show errors, and hide with or
 * without animation.
 */
package app.sdk.domain.conversation;

import app.quarato.IntentBase;
import app.quarato.TreeDescriptor;

/**
 * The smart-intent sheet as its controller drives it: the tree, the intents or search results to
 * list, the typed query, the send button and the errors.
 */
public interface ConversationPresenter {
    void showCollapsedIntent(TreeDescriptor model);

    void showIntent(IntentBase model);

    void setQuery(String query);

    String getQuery();

    void hide(boolean withAnimation);

    void updateSendButton(boolean isSend, boolean enabled);

    boolean canGoBack();

    void showError();

    void hideError();

    void setClearVisible(boolean clearVisible);
}
