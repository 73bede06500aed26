/*
 * Handles the upload result for one outgoing VoiceMessage. Code 1 carries the server response
 * string, which becomes the message's localPath before a VoiceSendCommand sends it. The fixed
 * voice.amr file is then renamed to a server-time name and cached under that string, so the sender
 * can replay the clip without downloading it. Code 0 shows voice_error. After any code, the chat
 * panel's setSendBackgroundFor runs for the message id and the recorder button is enabled again.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.ui.ServerTimeView;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.voice.command.VoiceSendCommand;
import app.voice.data.VoiceMessage;

import java.io.File;

/**
 * 录音消息Handler
 */
public class VoiceRecordHandler extends Handler {

    /**
     * The recorder whose button is enabled again after every handled message.
     */
    public final VoiceRecorder recorder;

    /**
     * The outgoing message this handler fills in and sends; bound to one upload.
     */
    public final VoiceMessage message;

    public VoiceRecordHandler(VoiceRecorder recorder,
                              VoiceMessage message) {
        this.recorder = recorder;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;

            case 1: {
                // Setting isLocal selects the local branch (6008, 6009 or 6010) in
                // VoiceSendCommand, which reads localPath.
                message.isLocal = true;
                message.localPath = ((String) msg.obj);
                VoiceSendCommand sendCommand = new VoiceSendCommand(
                        this.message);
                // The send uses only the response string, so it runs before the file rename below.
                sendCommand.execute();

                String localFileName = UiHelper
                        .formatDateCompactDigits(ServerTimeView
                                .getServerTime())
                        + ".amr";

                // The uploaded recording moves away from the fixed voice.amr name. The cached path
                // then points at this clip under its own time-based name.
                new File(VoiceConstants.rootDir
                        + "/voice/", "voice.amr").renameTo(new File(
                        VoiceConstants.rootDir
                                + "/voice/", localFileName));

                // The cache key is the server response stored in localPath, and the value is the
                // renamed local file.
                GameActivity.GAME_ACT.uiGetter.createMainPanel()
                        .messageLoader.cacheVoice(message.localPath,
                        VoiceConstants.rootDir
                                + "/voice/" + localFileName);
            }
            break;

            case 0: {
                MainUi.getInstance().animToast.show(
                        R.string.voice_error);
                break;
            }
        }

        // Runs for codes 0 and 1 and for unknown codes alike, so the button is always enabled
        // again.
        GameActivity.GAME_ACT.uiGetter.createMainPanel()
                .setSendBackgroundFor(this.message.messageId);
        recorder.button.setEnabled(true);
    }
}
