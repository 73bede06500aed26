/*
 * Turns a pull-to-refresh gesture on the chat list into a queued message request on the panel's
 * chatSettings controller for the panel's current channel type. A pull from the start sends
 * direction 0 and a pull from the end sends direction 1; both cases use the same controller.
 */
package app.chat.ui2;

import android.widget.ListView;

import app.game.message.MessageController;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ChatPanelRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ChatPanel chatPanel;

    public ChatPanelRefreshListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MessageController messageController;
        byte direction;

        switch (chatPanel.refreshList.getCurrentMode()) {
            case PULL_FROM_START:
                messageController = chatPanel.chatSettings;
                direction = 0;
                break;
            case PULL_FROM_END:
                messageController = chatPanel.chatSettings;
                direction = 1;
                break;
            // Any other mode has no request to make, so the list's refresh is marked complete at
            // once instead.
            default:
                chatPanel.refreshList.onRefreshComplete();
                return;
        }

        messageController.requestQueue(direction, chatPanel.channelType);
    }
}
