/*
 * Reports a tap on the new-conversation button as onNewConversation with the CSAT message set at
 * bind. The listener is looked up at tap time, so a null listener makes the tap do nothing.
 */
package chat.message.adapters;

import android.view.View;

import app.support.domain.conversation.messages.AdminCsatMessage;

public class CsatNewConversationListener implements View.OnClickListener {
    public final AdminCsatAdapter adapter;
    public final AdminCsatMessage message;

    public CsatNewConversationListener(AdminCsatAdapter adminCsatAdapter, AdminCsatMessage csatMessage) {
        this.adapter = adminCsatAdapter;
        this.message = csatMessage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MessageDelegate.MessageActionListener messageActionListener = this.adapter.listener;
        if (messageActionListener != null) {
            messageActionListener.onNewConversation(this.message);
        }
    }
}
