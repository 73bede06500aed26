/*
 * Turns a chat message of type 86 into a player lookup request (command 6002). When the server
 * answers, it either opens a private reply to the found player or shows the server's message. send
 * stores the message and starts the request with this object as listener. onCmmandFinished then
 * reads the lookup result from the 6002 protocol object and hides the loading indicator that send
 * showed.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;

import app.army.data.ChatMessage;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.command.BaseCommand;
import app.mainui.MainUi;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.chat.PlayerLookupCommand;

public class ChatEventHandler implements CommandListener, MessageSender, EventHandler {
    public final String tag = "ChatEvent";
    /**
     * Kept from send until the lookup answers, because its content is both the name looked up and
     * the name given to the reply target.
     */
    public ChatMessage chatMessage;
    public int messageType;

    public ChatEventHandler() {
    }

    @Override
    public void send(Message message) {
        this.messageType = message.getType();
        if (this.messageType == 86) {
            GameActivity.GAME_ACT.showLoading();
            this.chatMessage = (ChatMessage)message;
            PlayerLookupCommand request = (PlayerLookupCommand)GameProtocolUtil.getInstance().createProtocol(6002);
            request.setPlayerName(this.chatMessage.content);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{6002});
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Other command ids are ignored, so the loading indicator is hidden only once the lookup
        // finishes.
        if (command.commandId == 6002) {
            PlayerLookupCommand response = (PlayerLookupCommand)GameProtocolUtil.getInstance().createProtocol(6002);
            // Found: private chat with that player; else the server's message.
            if (response.resultCode == 1) {
                GameActivity.GAME_ACT.uiGetter.createMainPanel().setReplyTarget(this.chatMessage.content, response.targetId);
            } else {
                MainUi.getInstance().animToast.show(response.resultMessage);
            }
            GameActivity.GAME_ACT.hidenLoading();
        }

    }
}
