/*
 * Binds one adapter to one message, so a styled text view can report events without knowing
 * either. The adapter's listener is read on each callback rather than captured, so whatever
 * listener is set at that moment is the one used.
 */
package chat.message.adapters;

import app.support.common.ViewStyler;
import app.support.domain.conversation.messages.ConversationMessage;

/**
 * Passes ViewStyler retry and link callbacks for one message to AdminRedactedMessageAdapter's
 * listener. Both callbacks do nothing without a listener.
 */
public class AdminMessageListener implements ViewStyler.ViewStyleOptions {
    public final AdminRedactedMessageAdapter adapter;
    public final ConversationMessage message;

    public AdminMessageListener(AdminRedactedMessageAdapter adapter, ConversationMessage message) {
        this.adapter = adapter;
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
            // The clicked url is sent together with the stored message, so the handler knows which
            // message held the link.
            messageActionListener.onTextMessageClicked(url, this.message);
        }
    }
}
