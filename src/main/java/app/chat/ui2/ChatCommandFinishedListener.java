/*
 * Finishes the chat request started by ChatPanelRequestClickListener: once the server command
 * completes, it hides the loading indicator and shows a ChatListBuilder alert built from the
 * panel's current input mode.
 */
package app.chat.ui2;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.CommandListener;

public class ChatCommandFinishedListener implements CommandListener {
    public final ChatPanelRequestClickListener listener;

    public ChatCommandFinishedListener(ChatPanelRequestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        listener.chatPanel.activity.hidenLoading();

        ChatListBuilder listPanel = new ChatListBuilder(listener.chatPanel.inputMode);
        AlertManager.show(listener.chatPanel.activity, listPanel);
    }
}
