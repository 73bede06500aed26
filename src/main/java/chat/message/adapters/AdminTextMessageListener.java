package chat.message.adapters;

import app.support.common.ViewStyler;
import app.support.domain.conversation.messages.Message2;

/**
 * Passes TextStyler retry and copy callbacks for one admin text message to the adapter's listener.
 * Both callbacks do nothing without a listener.
 */
public class AdminTextMessageListener implements ViewStyler.ViewStyleOptions {
    public final AdminTextMessageAdapter adapter;
    public final Message2 m;

    public AdminTextMessageListener(AdminTextMessageAdapter adminTextMessageAdapter, Message2 message2) {
        this.adapter = adminTextMessageAdapter;
        this.m = message2;
    }

    @Override // app.support.util.TextStyler.ViewStyleOptions
    public void onRetryRequested() {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onRefresh();
        }
    }

    @Override // app.support.util.TextStyler.ViewStyleOptions
    public void onTextCopied(String str) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onTextMessageClicked(str, this.m);
        }
    }
}
