/*
 * Turns each message posted to the recorder's handler into a call on the owning VoiceRecorder,
 * with most codes gated on the recorder's numeric state. Cases that end in break (4660 always, and
 * 9029 when state is 4) reach stopRecording after the switch. Every other path returns before that
 * line. The volume-refresh code reposts itself through owner.handler, so it keeps repeating until
 * the state changes.
 */
package app.voice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class VoiceAnimationHandler extends Handler {

    /**
     * The recorder whose state this handler reads and whose methods it calls; set once in the
     * constructor.
     */
    public final VoiceRecorder owner;

    public VoiceAnimationHandler(VoiceRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 291: {
                owner.beginRecording();
                return;
            }

            // Breaking here instead of returning is what routes this code to the stopRecording
            // call after the switch.
            case 4660:
                break;

            case 9029: {
                // With state 3 the view is hidden and the state reset to 0 without stopping. With
                // state 4 it falls through to stopRecording. Any other state ignores the message.
                if (owner.state == 3) {
                    owner.view.setVisibility(View.GONE);
                    owner.setState(0);
                    return;
                }
                if (owner.state != 4) {
                    return;
                }
                break;
            }

            // 录音中每200ms刷新一次
            case 17767: {
                // The repost happens only while state is 2, so the 200 ms loop ends by itself on
                // the first tick after the state changes.
                if (owner.state == 2) {
                    owner.updateVolumeIcon();
                    owner.handler.sendEmptyMessageDelayed(17767, 200L);
                }
                return;
            }

            // 显示录音错误
            case 22136: {
                // msg.obj must hold an Integer string resource id; a null obj would throw while
                // unboxing.
                int strId = (Integer) msg.obj;
                owner.showError(strId);
                return;
            }

            case 30864: {
                // A late 30864 that arrives after the state has left 1 is dropped, so capture
                // never starts in another state.
                if (owner.state != 1) {
                    return;
                }
                owner.startCapture();
                return;
            }

            default:
                return;
        }
        owner.stopRecording();
    }

}
