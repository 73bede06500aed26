package app.voice.data;

import android.widget.EditText;

/**
 * Request data for VoiceSendCommand. isLocal is checked before isRemote, so it wins when both are
 * set.
 */
public class VoiceMessage {
    public static final byte CHANNEL_NONE = -1;
    public static final byte CHANNEL_WORLD = 0;
    public static final byte CHANNEL_UNION = 1;
    public String filePath;
    /**
     * The default -1 matches no case in VoiceSendCommand, so execute sends nothing until channel is
     * set.
     */
    public byte channel = CHANNEL_NONE;
    public String text;
    public EditText inputView;
    public long messageId;
    public long duration;
    public boolean isLocal = false;
    public boolean isRemote = false;
    public String localPath = "";
    public long playerId = -1;
    public static final byte CHANNEL_PRIVATE = 2;
}
