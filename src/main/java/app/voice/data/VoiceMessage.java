package app.voice.data;

import android.widget.EditText;

/**
 * Request data for VoiceSendCommand. isLocal is checked before isRemote, so it wins when both are
 * set.
 */
public class VoiceMessage {
    public static final byte PLAY_STATE_IDLE = -1;
    public static final byte STATE_CANCEL = 0;
    public static final byte STATE_PAUSED = 1;
    public String filePath;
    /**
     * The default -1 matches no case in VoiceSendCommand, so execute sends nothing until state is
     * set.
     */
    public byte state = PLAY_STATE_IDLE;
    public String text;
    public EditText inputView;
    public long messageId;
    public long duration;
    public boolean isLocal = false;
    public boolean isRemote = false;
    public String localPath = "";
    public long playerId = -1;
    public static final byte STATE_START = 2;
}
