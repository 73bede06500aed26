/*
 * Runs off the UI thread to fetch one voice clip. It reads the download base URL from protocol
 * object 6001 and downloads into rootDir/voice/ under a name built from the server time. A .zip
 * clip is unpacked to .aac through VoicePlayer.unzipIos. On success it caches the URL-to-path pair
 * in the player and posts code 1 with the full path. Every failure posts code 0.
 * VoicePlayerHandler, created in playVoice, acts on exactly these two codes.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.command.GameProtocolUtil;
import app.command.voice.VoiceUrlCommand;
import app.game.ui.ServerTimeView;
import app.ui.util.Logger;
import app.ui.util.UiHelper;

/**
 * 语音下载任务
 */
public class VoiceDownloadTask implements Runnable {

    /** 音频下载url */
    public final String url;

    /** 语音播放器组件 */
    public final VoicePlayer player;

    /** 语音消息处理器 */
    public final Handler handler;

    public VoiceDownloadTask(VoicePlayer aPlayer, String url2Download,
                             Handler msgHandler) {
        this.player = aPlayer;
        this.url = url2Download;
        this.handler = msgHandler;
    }

    @Override
    public void run() {
        // 获取音频url配置
        VoiceUrlCommand urlCommand = (VoiceUrlCommand) GameProtocolUtil
                .getInstance().createProtocol(6001);
        // The local file name comes from the server time, not from the remote URL. The extension
        // then only records whether the clip was zipped.
        long time = ServerTimeView.getServerTime();
        String save2Dir = VoiceConstants.rootDir + "/voice/";

        Logger
                .debug("ChatVoicePlayer", "准备下载音频到:"
                        + save2Dir);

        // 根据是否包含zip来说明是否是IOS下载的音频
        String localFileName;
        // contains matches ".zip" anywhere in the URL, not only as the suffix.
        if (url.contains(".zip")) {
            localFileName = UiHelper.formatDateCompactDigits(time) + ".zip";
        } else {
            localFileName = UiHelper.formatDateCompactDigits(time) + ".amr";
        }

        Logger.debug("ChatVoicePlayer", "音频文件名:"
                + localFileName);

        Logger.debug("ChatVoicePlayer", "音频文件下载链接:"
                + urlCommand.downloadBaseUrl + url);

        // 下载音频
        if (HttpFileUtil.downloadFile(urlCommand.downloadBaseUrl
                + url, save2Dir, localFileName)) {

            // downloadFile returned true, so the file exists under save2Dir with localFileName.
            Logger.debug("ChatVoicePlayer", "音频下载成功");
            // 处理IOS发送的音频
            if (localFileName.contains(".zip")) {

                Logger.debug("ChatVoicePlayer", "音频为IOS音频，准备解压");

                // localFileName now names the extracted .aac file, so the cache entry and the
                // posted path both point at the playable file. A null result means extraction
                // failed.
                localFileName = VoicePlayer
                        .unzipIos(player, save2Dir, localFileName);
                if (TextUtils.isEmpty(localFileName)) {
                    // 解压失败
                    Logger.debug("ChatVoicePlayer", "音频解压失败");
                    handler
                            .sendEmptyMessage(0);
                    return;
                }
            }

            // Caching comes before the message is posted, so a replay of this URL finds the file
            // even if playback of this copy fails.
            player.cacheVoice(url, save2Dir + localFileName);

            Message msg = handler
                    .obtainMessage(1);
            // The full path travels in msg.obj; VoicePlayerHandler casts it back to String.
            msg.obj = save2Dir + localFileName;
            handler.sendMessage(msg);
        } else {
            Logger.debug("ChatVoicePlayer", "音频下载失败");
            // Code 0 makes VoicePlayerHandler reset the message and show voice_error.
            handler.sendEmptyMessage(0);
        }
    }

}
