/*
 * Receives VoiceDownloadTask results on the thread that created it. Code 1 carries the downloaded
 * path and starts playback; code 0 reports a failed download. A failed playLocal on code 1 falls
 * through into the code-0 branch, so both failures end in stopWithError with voice_error.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;

import com.belleria.war2victorylib.R;

public class VoicePlayerHandler extends Handler {

    /** 语音播放器组件 */
    public final VoicePlayer player;

    /**
     * 构造函数
     *
     * @param aPlayer 语音播放器组件
     */
    public VoicePlayerHandler(VoicePlayer aPlayer) {
        player = aPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Codes other than 0 and 1 are ignored.
        switch (msg.what) {
            case 1: {
                String filepath = (String) msg.obj;
                if (VoicePlayer.playLocal(player, filepath)) {
                    break;
                }
            }
            // 播放失败时继续提示错误

            case 0:
                VoicePlayer.stopWithError(player, R.string.voice_error);
                break;
        }
    }

}
