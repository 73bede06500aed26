/*
 * Plays a chat message's voice clip and tracks one current message, whose voiceState drives its
 * list row through adapter refreshes. playVoice sets voiceState to 2 while downloading and
 * playLocal sets it to 1 once playback starts. Stopping, finishing or failing sets it back to 0. A
 * tap on the active message stops it. Otherwise the clip plays from the cache or is fetched by a
 * VoiceDownloadTask, whose result VoicePlayerHandler feeds back into playLocal. The static helpers
 * forward to the instance for the handler, task and completion listener.
 */
package app.voice;

import android.os.Handler;
import android.text.TextUtils;

import anim.image.TaskExecutor;
import app.audio.AudioPlayer;
import app.chat.ui.ChatAdapter;
import app.chat.ui.ChatMessage;
import app.mainui.MainUi;
import app.ui.util.Logger;
import app.ui.util.SoundManager;

import java.io.File;

/**
 * 音频播放器类
 */
public class VoicePlayer {

    /** 当前播放消息 */
    public ChatMessage currentMessage;

    /** 多媒体播放器对象 */
    public AudioPlayer mediaPlayer;

    /** 语音消息适配器 */
    public ChatAdapter adapter;

    /** 音频缓存对象 */
    public VoiceCache cache;

    public VoicePlayer(ChatAdapter adapter) {
        // rootDir must be set before any player is built; a null or empty value throws
        // NullPointerException.
        if (TextUtils.isEmpty(VoiceConstants.rootDir)) {
            throw new NullPointerException("ChatVoiceRecorder Not Initialized!");
        }
        // 清理音频
        clearVoiceFiles();
        this.adapter = adapter;
        cache = new VoiceCache();
    }

    public static ChatMessage getCurrentMessage(VoicePlayer player) {
        return player.currentMessage;
    }

    public static String unzipIos(VoicePlayer player, String dir, String zipFileName) {
        return player.unzipIos(dir, zipFileName);
    }

    public static void stopWithError(VoicePlayer player, int strId) {
        player.stopWithError(strId);
    }

    public static boolean playLocal(VoicePlayer player, String filePath) {
        return player.playLocal(filePath);
    }

    public static ChatAdapter getAdapter(VoicePlayer player) {
        return player.adapter;
    }

    /**
     * 清理Vocie目录中的音频文件
     */
    public final void clearVoiceFiles() {
        // The whole cleanup sits in one try whose catch ignores every exception. A failure ends
        // the remaining deletions silently and does not reach the constructor.
        try {
            Logger.debug("ChatVoicePlayer", "清空存在的Vocie");
            File fatherPath = new File(VoiceConstants.rootDir
                    + "/voice/");
            Logger
                    .debug("ChatVoicePlayer", "存在声音路径："
                            + fatherPath.toString());
            // list returns null when the directory is missing or is not a directory, which skips
            // the loop.
            String[] fileList = fatherPath.list();
            if (fileList != null) {
                Logger
                        .debug("ChatVoicePlayer", "存在音频文件："
                                + fileList.length + "个");
                // Matching uses contains, so a name holding .amr, .zip or .aac anywhere, not only
                // as the extension, is deleted.
                for (String fileName : fileList) {

                    Logger
                            .debug("ChatVoicePlayer", "文件："
                                    + fileName);
                    // 是否是amr文件
                    boolean isAmr = fileName.contains(".amr");

                    // 是否是zip或者aac文件
                    boolean isZipOrAac = fileName.contains(".zip")
                            || fileName.contains(".aac");

                    // 是amr、zip或aac文件的，删除
                    if (isAmr || isZipOrAac) {

                        Logger.debug("ChatVoicePlayer", "文件是音频文件");
                        new File(VoiceConstants.rootDir
                                + "/voice/" + fileName).delete();
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * 停止播放并显示错误提示
     *
     * @param strId 错误提示文字资源id
     */
    public final void stopWithError(int strId) {
        // Relies on currentMessage already being set; playVoice assigns it before any download
        // whose failure leads here.
        currentMessage.voiceState = 0;
        adapter.notifyDataSetChanged();
        MainUi.getInstance().animToast.show(strId);
    }

    /**
     * 播放音频
     *
     * @param message 消息对象
     */
    public void playVoice(ChatMessage message) {
        Logger.debug("ChatVoicePlayer", "播放语音");
        String url2Play = message.voiceUrl;

        // Only an active message (voiceState not 0) is reset here; the tapped message then either
        // stops it or replaces it.
        if (currentMessage != null
                && currentMessage.voiceState != 0) {
            Logger.debug("ChatVoicePlayer", "当前有正在播放的音频");
            // 当前有音频正在播放，停止
            currentMessage.voiceState = 0;
            adapter.notifyDataSetChanged();
            // The URL references are compared. A match means the tap was on the active clip, so
            // playback stops instead of restarting.
            if (currentMessage.voiceUrl == url2Play) {
                // 停止
                stop();
                return;
            }
        }

        // Assigned before the cache lookup so playLocal, the download handler and the completion
        // listener all update the newly tapped row.
        currentMessage = message;
        String filepath = cache.getPath(url2Play);

        // A cache miss and a cached file that fails to play both fall through to a fresh download.
        if (!TextUtils.isEmpty(filepath)) {
            Logger.debug("ChatVoicePlayer", "音频" + filepath
                    + "已存在");
            // 音频已经存在，直接播放
            if (playLocal(filepath)) {
                Logger.debug("ChatVoicePlayer", "音频播放成功");
                return;
            }
        }

        // 音频不存在或播放出错
        Handler handler = new VoicePlayerHandler(this);
        // The row shows state 2 for the whole download; the handler later moves it to 1 or 0.
        currentMessage.voiceState = 2;
        adapter.notifyDataSetChanged();
        TaskExecutor.getInstance().execute(
                new VoiceDownloadTask(this, url2Play, handler));
    }

    public void cacheVoice(String url, String path) {
        cache.put(url, path);
    }

    /**
     * 播放本地音频
     *
     * @param filePath 音频文件路径
     * @return 是否播放成功
     */
    public final boolean playLocal(String filePath) {
        // Created lazily, and created again after an exception below has cleared it.
        if (mediaPlayer == null) {
            mediaPlayer = new AudioPlayer();
        }

        // Stops any clip that is still playing before the new file is loaded.
        mediaPlayer.stop();

        try {
            if (!mediaPlayer.load(filePath)) {
                return false;
            }
            // Background music is paused only after a successful load. A load that returns false
            // leaves the music untouched, and an exception resumes it.
            SoundManager.getInstance().pauseMusic();
            mediaPlayer.setLooping(false);
            mediaPlayer.play();
            // The listener is attached after play starts; it resets the row and resumes music when
            // the clip ends.
            mediaPlayer.setCompletionListener(new VoicePlayerCompletionListener(this));
        } catch (Exception e) {
            SoundManager.getInstance().resumeMusic();
            // Dropping the broken player makes the next call build a fresh AudioPlayer.
            mediaPlayer = null;
            return false;
        }
        // Reached only when load and play both succeeded, so state 1 always means a clip was
        // started.
        currentMessage.voiceState = 1;
        adapter.notifyDataSetChanged();

        return true;
    }

    /**
     * 解压IOS语音
     *
     * @param dir         音频所在目录
     * @param zipFileName zip文件名
     * @return 重命名后的文件名
     */
    public final String unzipIos(String dir, String zipFileName) {
        // Example: "123.zip" becomes "123.aac" in the same directory. replace changes every ".zip"
        // occurrence in the name.
        String newName = zipFileName.replace(".zip", ".aac");

        Logger.debug("ChatVoicePlayer", "处理IOS音频： " + "新文件名 "
                + newName);

        try {
            Logger.debug("ChatVoicePlayer", "处理IOS音频： " + "解压 "
                    + dir + zipFileName + " 为 " + dir + newName);
            // The zip is deleted only after extraction succeeds. On any exception the method
            // returns null, which VoiceDownloadTask treats as failure, and the zip stays on disk.
            GzipUtil.extractGzip(dir, zipFileName, newName);
            Logger.debug("ChatVoicePlayer", "处理IOS音频： "
                    + "解压成功，删除zip文件");
            // 解压成功，删除zip
            new File(dir + zipFileName).delete();
            Logger.debug("ChatVoicePlayer", "处理IOS音频： "
                    + "删除zip文件成功");
        } catch (Exception e) {
            return null;
        }

        return newName;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Does nothing before the first playLocal has created a player. Music is resumed first,
        // then playback is paused and stopped.
        if (mediaPlayer != null) {
            SoundManager.getInstance().resumeMusic();
            mediaPlayer.pause();
            mediaPlayer.stop();
            currentMessage.voiceState = 0;
            adapter.notifyDataSetChanged();
        }
    }

}
