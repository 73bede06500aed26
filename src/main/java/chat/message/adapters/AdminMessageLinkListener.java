/*
 * Forwards the styled-text callbacks of one admin message to the adapter's listener. A retry
 * request becomes onRefresh, and a link click becomes onTextMessageClicked with the URL and this
 * message. While the listener is null, neither callback does anything.
 */
package chat.message.adapters;

import app.support.common.ViewStyler.ViewStyleOptions;
import app.support.domain.conversation.messages.ConversationMessage;

public class AdminMessageLinkListener implements ViewStyleOptions {

  public final AdminSuggestionsAdapter adapter;
  public final ConversationMessage message;

  public AdminMessageLinkListener(AdminSuggestionsAdapter adapter, ConversationMessage message) {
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
