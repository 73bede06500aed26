/*
 * Runs off the UI thread to upload the fixed recording rootDir/voice/voice.amr as a multipart form
 * with playerid and serverid fields. The upload URL comes from protocol object 6001. It posts code
 * 1 with a non-empty server response. It posts code 0 on a size mismatch, an empty response or any
 * exception. These are the same 0 and 1 codes VoiceRecordHandler handles.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.voice.VoiceUrlCommand;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频上传线程
 */
public class VoiceUploadTask implements Runnable {

    /**
     * Supplies the expected file size checked before the upload.
     */
    public final VoiceRecorder recorder;

    /** 上传消息发送器 */
    public final Handler handler;

    public VoiceUploadTask(VoiceRecorder voiceRecorder, Handler msgSender) {
        recorder = voiceRecorder;
        this.handler = msgSender;
    }

    @Override
    public void run() {
        try {
            VoiceUrlCommand urlCommand = (VoiceUrlCommand) GameProtocolUtil
                    .getInstance().createProtocol(6001);
            File file = new File(VoiceConstants.rootDir
                    + "/voice/voice.amr");
            long fileLen = file.length();

            // Example: fileSize 1000 and file length 990 gives 10, which is 5 or more, so the
            // upload is refused. A length of 998 gives 2 and proceeds. A missing file has length
            // 0, so it fails whenever fileSize is at least 5. A file larger than expected gives a
            // negative difference and proceeds.
            if (recorder.fileSize - fileLen >= 5) {
                handler.sendEmptyMessage(0);
                return;
            }

            FileInputStream inputStream = new FileInputStream(file);

            // The part wraps the open stream together with the two name strings and an
            // octet-stream content type.
            FormPart filePart = new FormPart("voice.amr", inputStream, "file", "application/octet-stream");

            // 执行上传
            String url = urlCommand.uploadUrl;
            Map<String, String> params = new HashMap<String, String>();
            // Appending "" turns the numeric ids into the string values the form map needs.
            params.put("playerid", AppConfig.playerId + "");
            params.put("serverid", AppConfig.serverId + "");
            String rst = HttpFileUtil.postMultipart(url, params, filePart);

            // 处理结果
            if (TextUtils.isEmpty(rst)) {
                // 上传失败
                handler.sendEmptyMessage(0);
            } else {
                // The non-empty response string travels as msg.obj; VoiceRecordHandler casts it to
                // String and stores it as localPath.
                Message msg = handler.obtainMessage(1, rst);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Also covers a missing file, since FileInputStream throws before anything is sent.
            handler.sendEmptyMessage(0);
        }
    }

}
