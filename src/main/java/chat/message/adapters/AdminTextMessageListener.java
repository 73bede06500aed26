package chat.message.adapters;

import app.support.common.ViewStyler;
import app.support.domain.conversation.messages.ConversationMessage;

/**
 * Passes ViewStyler retry and link callbacks for one admin text message to the adapter's listener.
 * Both callbacks do nothing without a listener.
 */
public class AdminTextMessageListener implements ViewStyler.ViewStyleOptions {
    public final AdminTextMessageAdapter adapter;
    public final ConversationMessage message;

    public AdminTextMessageListener(AdminTextMessageAdapter adminTextMessageAdapter, ConversationMessage message) {
        this.adapter = adminTextMessageAdapter;
        this.message = message;
    }

    @Override // app.support.common.ViewStyler.ViewStyleOptions
    public void onRetryRequested() {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onRefresh();
        }
    }

    @Override // app.support.common.ViewStyler.ViewStyleOptions
    public void onLinkClicked(String url) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onTextMessageClicked(url, this.message);
        }
    }
}
