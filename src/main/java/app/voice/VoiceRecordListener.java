package app.voice;

/**
 * Callbacks reported during one recording, from start through state changes and errors to finish.
 */
public interface VoiceRecordListener {

    void onStateChanged(int state);

    void onError(int error);

    /**
     * 录音结束
     */
    void onFinish();

    void onStart();

}
