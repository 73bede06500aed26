package chat.message.adapters;

import app.support.domain.conversation.messages.AdminRequestMessage;
import app.support.common.ViewStyler.ViewStyleOptions;

/**
 * Forwards text-style callbacks for one admin request to the adapter's listener, adding the
 * message on a link tap. It does nothing while the adapter has no listener.
 */
public class AdminScreenshotRequestListener implements ViewStyleOptions {

    public final AdminScreenshotRequestAdapter adapter;
    public final AdminRequestMessage message;

    public AdminScreenshotRequestListener(AdminScreenshotRequestAdapter adapter, AdminRequestMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onRetryRequested() {
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }

    @Override
    public void onLinkClicked(String url) {
        if (adapter.listener != null) {
            adapter.listener.onTextMessageClicked(url, message);
        }
    }
}
