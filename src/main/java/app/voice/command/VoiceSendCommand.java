/*
 * Sends one VoiceMessage over the protocol chosen by its channel and origin flags, then finishes
 * up when the reply arrives. isLocal is checked before isRemote, so a message with both flags set
 * goes the local way. While world messages are hidden, a world send is refused with a toast.
 * Non-local private sends take two steps: the 6007 or 6014 reply triggers a 1030 request. Only the
 * 1030 reply updates the chat panel's send state for the message.
 */
package app.voice.command;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.chat.PrivateShareCommand;
import app.command.voice.WorldRemoteVoiceCommand;
import app.command.voice.WorldVoiceCommand;
import app.command.voice.UnionVoiceCommand;
import app.command.voice.WorldShareCommand;
import app.command.voice.UnionRemoteVoiceCommand;
import app.command.voice.PrivateVoiceCommand;
import app.command.voice.UnionShareCommand;
import app.command.voice.PrivateRemoteVoiceCommand;
import app.game.message.MessageController;
import app.mainui.MainUi;
import app.voice.data.VoiceMessage;

public class VoiceSendCommand extends CommandBase {
    /**
     * The message to send; its messageId and inputView are used again when the reply arrives.
     */
    public final VoiceMessage data;

    public VoiceSendCommand(VoiceMessage data) {
        this.data = data;
    }

    @Override
    public void execute() {
        super.execute();

        // A channel matching no case, such as the default CHANNEL_NONE, sends no request.
        switch (data.channel) {
            // Private: 6009 for local (localPath), 6014 for remote (playerId), 6007 otherwise. The
            // last two carry duration and filePath.
            case VoiceMessage.CHANNEL_PRIVATE: {
                if (data.isLocal) {
                    PrivateVoiceCommand command = (PrivateVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6009);
                    // Only the private local send carries the duration; union and world local
                    // sends pass the path alone.
                    command.init(data.localPath, data.duration);
                    // Each request names one reply id, and that id decides which branch of
                    // onCmmandFinished runs.
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6009});
                } else if (data.isRemote) {
                    PrivateRemoteVoiceCommand command = (PrivateRemoteVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6014);
                    command.init(data.playerId, data.duration, data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6014});
                } else {
                    PrivateShareCommand command = (PrivateShareCommand) GameProtocolUtil
                            .getInstance().createProtocol(6007);
                    command.init(data.duration, data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6007});
                }
            }
            break;

            // Union: 6010 for local, 6013 for remote, 6006 otherwise.
            case VoiceMessage.CHANNEL_UNION: {
                if (data.isLocal) {
                    UnionVoiceCommand command = (UnionVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6010);
                    // A union local send carries only localPath. Its remote variant adds playerId,
                    // and its share variant carries only filePath.
                    command.init(data.localPath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6010});
                } else if (data.isRemote) {
                    UnionRemoteVoiceCommand command = (UnionRemoteVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6013);
                    command.init(data.playerId, data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6013});
                } else {
                    UnionShareCommand command = ((UnionShareCommand) GameProtocolUtil
                            .getInstance().createProtocol(6006));
                    command.init(data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6006});
                }
            }
            break;

            // World: 6008 for local, 6012 for remote, 6005 otherwise.
            case VoiceMessage.CHANNEL_WORLD: {
                // Checked before any request is built. Loading is hidden here because no reply
                // will arrive to hide it.
                if (!MessageController.worldMsgShown) {
                    activity.hidenLoading();
                    MainUi.getInstance().animToast
                            .show(R.string.hide_world_msg);
                    // Leaves the switch, so nothing is sent on the world channel.
                    break;
                }

                if (data.isLocal) {
                    WorldVoiceCommand command = (WorldVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6008);
                    command.init(data.localPath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6008});
                } else if (data.isRemote) {
                    WorldRemoteVoiceCommand command = (WorldRemoteVoiceCommand) GameProtocolUtil
                            .getInstance().createProtocol(6012);
                    command.init(data.playerId, data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6012});
                } else {
                    WorldShareCommand command = ((WorldShareCommand) GameProtocolUtil
                            .getInstance().createProtocol(6005));
                    command.init(data.filePath);
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{6005});
                }
            }
            break;
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Runs for every reply, including 6007 and 6014, while their 1030 follow-up is still
        // pending.
        activity.hidenLoading();

        switch (command.commandId) {
            case 6005:
            case 6006:
            case 6008:
            case 6009:
            case 6010:
            case 6012:
            case 6013:
            // Every final reply lands here, including 1030 after a two-step private send. The chat
            // panel is updated for the message id.
            case 1030: {
                activity.uiGetter.createMainPanel().setSendBackgroundFor(data.messageId);

                // inputView may be null, for example when the message did not come from a text
                // field, and is then left alone.
                if (data.inputView != null)
                    data.inputView.setText("");
            }
            break;

            case 6007:
            case 6014: {
                if (data.inputView != null)
                    data.inputView.setText("");

                // Reuses this command as callback. Example: a private remote send gets the 6014
                // reply, clears the input and sends 1030. The 1030 reply then reaches the branch
                // above and updates the panel.
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{1030});
            }
            break;
        }
    }

}
