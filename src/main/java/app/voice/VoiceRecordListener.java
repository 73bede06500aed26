package app.voice;

/**
 * Callbacks reported during one recording, from start through volume and progress to finish.
 */
public interface VoiceRecordListener {

    void onVolumeChanged(int value);

    void onProgress(int progress);

    /**
     * 录音结束
     */
    void onFinish();

    void onStart();

}
