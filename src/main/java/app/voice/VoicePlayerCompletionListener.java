/*
 * Runs when a clip finishes playing. It resumes the background music that playLocal paused, resets
 * the player's current message to state 0, and refreshes the list so the row stops showing
 * playback.
 */
package app.voice;

import android.media.MediaPlayer;

import app.chat.ui.ChatMessage;
import app.ui.util.Logger;
import app.ui.util.SoundManager;

/**
 * 音频播放完成监听器
 */
public class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    /** 语音播放器组件 */
    public final VoicePlayer player;

    /**
     * 构造函数
     *
     * @param aPlayer 语音播放器组件
     */
    public VoicePlayerCompletionListener(VoicePlayer aPlayer) {
        player = aPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SoundManager.getInstance().resumeMusic();
        Logger.debug("ChatVoicePlayer", "播放结束");
        ChatMessage message = VoicePlayer
                .getCurrentMessage(player);
        // The message is read at completion time, so it is whatever currentMessage holds then.
        message.voiceState = 0;
        VoicePlayer.getAdapter(player).notifyDataSetChanged();
    }

}
