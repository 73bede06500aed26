/*
 * Sends a mail (message type 57), or loads a mail and opens its window (type 59), using the mail
 * commands 9004 and 9001. send records the message type and starts the requests with this object
 * as listener. onCmmandFinished reacts only to 9001 and uses the recorded type to choose between
 * showing the pending mail's window and reporting the sent mail's result.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.MailSendData;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.army.data.PendingMail;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailSendRequest;
import app.command.mail.MailListResponse;
import app.mail.MailTabWindow;
import app.mainui.MainUi;
import app.ui.window.TabWindow;
import app.union.ui.UnionFragment;

public class OrderHandler implements MessageSender, CommandListener, EventHandler {
    /**
     * Set by send and read by onCmmandFinished to tell which flow a 9001 answer belongs to.
     */
    public int messageType;
    public PendingMail pendingMail;
    public MailListResponse mailList;
    public MailSendRequest detailRequest;
    public MailSendData sendData;

    public OrderHandler() {
    }

    @Override
    public void send(Message message) {
        GameActivity.GAME_ACT.showLoading();
        this.messageType = message.getType();
        switch(this.messageType) {
            case 57:
                this.sendData = (MailSendData)message;
                this.detailRequest = (MailSendRequest)GameProtocolUtil.getInstance().createProtocol(9004);
                this.detailRequest.send(this.sendData.receivedPlayerName, this.sendData.channel, this.sendData.title, this.sendData.content);
                // 9001 is listed after 9004 and only its answer is handled; the send's own result
                // is then read from the 9004 protocol object.
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{9004, 9001});
            // Case 57 falls through to here and stops.
            case 58:
            default:
                break;
            case 59:
                this.pendingMail = (PendingMail)message;
                this.mailList = (MailListResponse)GameProtocolUtil.getInstance().createProtocol(9001);
                // The same mail id is added with each of the byte codes 0, 1 and 2.
                this.mailList.addQuery((byte)0, this.pendingMail.mailId);
                this.mailList.addQuery((byte)1, this.pendingMail.mailId);
                this.mailList.addQuery((byte)2, this.pendingMail.mailId);
                GameActivity.GAME_ACT.showLoading();
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{9001});
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 9001) {
            this.mailList = (MailListResponse)command;
            // A failed mail list ends the flow here for either message type.
            if (this.mailList.resultCode != 1) {
                GameActivity.GAME_ACT.hidenLoading();
                return;
            }

            if (this.messageType != 57) {
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(this.pendingMail.window);
                GameActivity.GAME_ACT.hidenLoading();
                return;
            }

            MailSendRequest request = (MailSendRequest)GameProtocolUtil.getInstance().createProtocol(9004);
            if (request.resultCode == 1) {
                TabWindow window;
                // Channel 0 opens the mail window at tab 3. Any other channel opens the union
                // window at tab 1, with the tab set before the window is shown.
                if (this.sendData.channel == 0) {
                    window = new MailTabWindow(null, false, "");
                    GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
                    window.setCurrentIndex(3);
                } else {
                    window = new UnionFragment();
                    window.setCurrentIndex(1);
                    GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
                }

                MainUi.getInstance().animToast.show(R.string.S10051);
                // After the success toast, the window just shown is refreshed.
                GameActivity.GAME_ACT.mGameWindowManager.refreshCurrentWindow();
            } else {
                switch(this.messageType) {
                    case 58:
                    default:
                        break;
                    case 59:
                        MainUi.getInstance().animToast.show(request.resultMessage);
                }
            }

            GameActivity.GAME_ACT.hidenLoading();
        }

    }
}
