/*
 * Records microphone audio into an AMR file while a status overlay shows a volume icon.
 * beginRecording sets state 1 and posts PrepareTask to a background HandlerThread. That task
 * builds and prepares the MediaRecorder, sets startTime and reports to handler by message code;
 * startCapture then starts the recorder and sets state 2. stopRecording finishes a recording of at
 * least three seconds, defers a stop that arrives during preparation by setting state 4, or
 * reports an error through showError. The output path depends on the static
 * VoiceConstants.rootDir, which the constructor sets.
 */
package app.voice;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;
import anim.image.TaskExecutor;
import app.voice.data.VoiceMessage;

import java.io.File;

public class VoiceRecorder {
    // 0 idle, 1 preparing, 2 recording, 3 error, 4 stop requested while preparing
    public int state = 0;
    public MediaRecorder recorder = null;
    public Handler voiceHandler;
    public VoiceRecordListener listener = null;
    public long startTime = 0;
    public long duration = 0;
    public long fileSize = 0;
    public final ImageView stateImage;
    public final View view;
    public final Button button;
    public final ImageView volumeImage;
    public final TextView infoText;
    public final Handler handler;
    public HandlerThread voiceThread;
    public final Context context;

    public VoiceRecorder(View parent, Button button, VoiceRecordListener listener, Context context) {
        // When external storage is mounted, a hidden folder under its root is used; otherwise the
        // app's cache directory is used. The value is static, so it changes the path for every
        // user of VoiceConstants.rootDir, including HttpFileUtil.createVoiceFile.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            VoiceConstants.rootDir = Environment.getExternalStorageDirectory().toString() + "/.ww2";
        } else {
            VoiceConstants.rootDir = context.getCacheDir().toString();
        }
        this.context = context;
        this.listener = listener;
        this.view = parent;
        this.button = button;
        this.stateImage = view.findViewById(R.id.voice_state_image);
        this.volumeImage = view.findViewById(R.id.voice_volume_image);
        infoText = view.findViewById(R.id.voice_info);
        handler = new VoiceAnimationHandler(this);
        initThread();
    }

    public int getAmplitude() {
        // Only a recorder in state 2 has been started, so any other state returns 0 without
        // touching recorder, which may be null.
        if (state != 2) {
            return 0;
        } else {
            return recorder.getMaxAmplitude();
        }
    }

    /**
     * The listener hears only real changes, so repeating the current value is silent.
     */
    public final void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public final boolean createRecorder() {
        try {
            // Source, format and encoder are set here, while the output file and prepare come
            // later in PrepareTask. On failure the half-built recorder is released and the field
            // becomes null.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            return true;
        } catch (Exception e) {
            releaseRecorder();
            return false;
        }
    }

    public final void beginRecording() {
        // A new attempt can begin only from idle or after an error, so a call during preparing,
        // recording or a pending stop is ignored.
        if (state != 0 && state != 3) {
            return;
        }
        setState(1);
        try {
            // Removes any 9029 message that showError queued one second after an earlier error,
            // before the overlay is shown again.
            handler.removeMessages(9029);
            infoText.setText(R.string.S09419);
            stateImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.voice_microphone));
            volumeImage.setImageBitmap(ImageLoader.loadResourceBitmap(VoiceConstants.volumeIcons[0]));
            volumeImage.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            // Recorder setup runs on the voice thread. An exception while updating the views above
            // reports error code 1 instead.
            voiceHandler.post(new PrepareTask());
        } catch (Exception e) {
            showError(1);
        }
    }

    public final void initThread() {
        // getLooper becomes usable only after start, so the thread must be started before
        // voiceHandler is created.
        voiceThread = new HandlerThread("voice_thread_pools", Process.THREAD_PRIORITY_BACKGROUND);
        voiceThread.start();
        voiceHandler = new Handler(voiceThread.getLooper());
    }

    /**
     * On API 23 and up, a missing permission triggers the system request only on the first check
     * (for a target below 23, only when a rationale should be shown). Every other missing case shows the warning dialog
     * and returns. Only a granted permission, or API below 23, reaches scheduleVolumeUpdate.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            SharedPreferences pref = GameActivity.GAME_ACT.getSharedPreferences("RECORD_PERMISSION_CHECK", Context.MODE_PRIVATE);
            boolean hasRequest = pref.getBoolean("record_permission_has_requested", false);
            if (context.getApplicationInfo().targetSdkVersion >= 23) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The flag is kept in SharedPreferences, so this path asks the system at most
                    // once across runs. commit writes the flag synchronously before the request is
                    // made.
                    if (!hasRequest) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("record_permission_has_requested", true);
                        editor.commit();
                        ActivityCompat.requestPermissions(GameActivity.GAME_ACT, new String[]{Manifest.permission.RECORD_AUDIO}, 101);
                        return;
                    }
                    GameActivity.GAME_ACT.showPermissionWarnDialog(R.string.nv01s766, false);
                    return;
                }
            } else if (PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (!hasRequest) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("record_permission_has_requested", true);
                    editor.commit();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(GameActivity.GAME_ACT, Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(GameActivity.GAME_ACT, new String[]{Manifest.permission.RECORD_AUDIO}, 101);
                        return;
                    }
                }
                GameActivity.GAME_ACT.showPermissionWarnDialog(R.string.nv01s766, false);
                return;
            }
        }
        scheduleVolumeUpdate();
    }

    public final void releaseRecorder() {
        if (recorder != null) {
            try {
                // reset before release returns the recorder to idle first. Errors from either call
                // are swallowed, and the field is cleared in any case.
                recorder.reset();
                recorder.release();
            } catch (Exception e) {
            }
            recorder = null;
        }
    }

    public void scheduleVolumeUpdate() {
        // Any queued 0x123 message is removed first, so repeated calls leave a single one queued
        // 500 ms out.
        handler.removeMessages(0x123);
        handler.sendEmptyMessageDelayed(0x123, 500);
    }

    public void startCapture() {
        try {
            recorder.start();
            if (listener != null) {
                listener.onStart();
            }
            // Two delayed messages follow a successful start: 4660 after 30 seconds, which a
            // normal stopRecording removes, and 17767 after 200 ms. State becomes 2 only after
            // start succeeds.
            handler.sendEmptyMessageDelayed(4660, 30000);
            handler.sendEmptyMessageDelayed(17767, 200);
            setState(2);
        } catch (Exception e) {
            releaseRecorder();
            showError(1);
        }
    }

    public void stopRecording() {
        handler.removeMessages(0x123);
        if (recorder == null) {
            return;
        }
        // State 4 marks a stop that arrived while PrepareTask was still working. When this runs
        // again with a recorder present, the recorder is stopped and released, and the attempt
        // ends as error 3.
        if (state == 4) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                releaseRecorder();
            }
            showError(3);
            return;
        }
        if (state != 2) {
            if (state == 1) {
                // This is assigned directly rather than through setState, so the listener is not
                // told about state 4. A stop while idle or in error does nothing.
                state = 4;
            }
            return;
        }
        handler.removeMessages(4660);
        volumeImage.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Exception e) {
            releaseRecorder();
            showError(2);
            return;
        }
        // Elapsed time counts from startTime, which PrepareTask sets after prepare rather than at
        // the actual start. Anything under 3000 ms is rejected: 2500 ms shows error 2, while 3200
        // ms calls onFinish and stores the file size.
        duration = (int) (System.currentTimeMillis() - startTime);
        if (3000L <= duration) {
            if (listener != null) {
                listener.onFinish();
            }
            File imageFile = new File(VoiceConstants.rootDir + "/voice/voice.amr");
            fileSize = imageFile.length();
            setState(0);
        } else {
            showError(2);
        }
    }

    class PrepareTask implements Runnable {

        @Override
        public void run() {
            if (recorder == null) {
                try {
                    releaseRecorder();
                } catch (Exception ex) {
                    recorder = null;
                }
            }
            // failures are reported to the UI handler with the error code as obj
            if (!createRecorder()) {
                Message m = handler.obtainMessage(22136, 1);
                handler.sendMessage(m);
                return;
            }
            // Every attempt uses the fixed name voice.amr. A null here means the folder or file
            // could not be made, and it is reported with code 0 rather than 1.
            File imageFile = HttpFileUtil.createVoiceFile("voice.amr");
            if (imageFile == null) {
                Message m = handler.obtainMessage(22136, 0);
                handler.sendMessage(m);
                return;
            }
            try {
                recorder.setOutputFile(imageFile.getAbsolutePath());
                recorder.prepare();
            } catch (Exception e) {
                releaseRecorder();
                Message m = handler.obtainMessage(22136, 1);
                handler.sendMessage(m);
                return;
            }
            // startTime is taken only after prepare succeeds, and message 30864 is sent only on
            // that path.
            startTime = System.currentTimeMillis();
            handler.sendEmptyMessage(30864);
        }
    }

    public void startRecording(final VoiceMessage msg) {
        // The button is disabled before the upload task is queued on TaskExecutor; both the record
        // handler and the task receive this recorder.
        button.setEnabled(false);
        final VoiceRecordHandler recordHandler = new VoiceRecordHandler(this, msg);
        final VoiceUploadTask voiceUploadTask = new VoiceUploadTask(this, recordHandler);
        TaskExecutor.getInstance().execute(voiceUploadTask);
    }

    public final void updateVolumeIcon() {
        int temp = getAmplitude();
        // Each 1500 units of peak amplitude since the previous read raise the icon by one step,
        // clamped to the last icon. With five icons, 4600 gives level 3, and 9000 gives 6, which
        // is clamped to 4.
        int level = temp / 1500;
        if (level >= VoiceConstants.volumeIcons.length) {
            level = VoiceConstants.volumeIcons.length - 1;
        }
        volumeImage.setImageBitmap(ImageLoader.loadResourceBitmap(VoiceConstants.volumeIcons[level]));
    }

    public final void showError(int error) {
        // State 3 lets beginRecording start again. Codes 0 and 1 show the generic error text and
        // codes 2 and 3 show the other text; any other code leaves the text unchanged. Code 0 also
        // recomputes rootDir the same way the constructor does.
        setState(3);
        switch (error) {
            case 0:
                infoText.setText(R.string.voice_error);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    VoiceConstants.rootDir = Environment.getExternalStorageDirectory().toString() + "/.ww2";
                } else {
                    VoiceConstants.rootDir = context.getCacheDir().toString();
                }
                break;
            case 1:
                infoText.setText(R.string.voice_error);
                break;
            case 2:
            case 3:
                infoText.setText(R.string.S09434);
                break;
        }
        volumeImage.setVisibility(View.GONE);
        stateImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.voice_error));
        view.setVisibility(View.VISIBLE);
        // Message 9029 is queued one second later, and beginRecording removes it if a new attempt
        // starts first.
        handler.sendEmptyMessageDelayed(9029, 1000);
        if (listener != null) {
            listener.onError(error);
        }
    }

}
