/*
 * The dialog is its own Runnable: onShow seeds countdown and calls run, which posts itself again
 * on the agree button's view each second until countdown reaches 0 and then enables agree. The two
 * static callbacks act through GameActivity.GAME_ACT, while agree uses the activity given to the
 * constructor.
 */
package dialog.confirm;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertCallback;
import account.ui.PrivacyPolicyView;
import alert.AlertPanel;
import app.command.AppConfig;

import java.util.ArrayList;

/**
 * The privacy policy shown at start. Agree becomes possible after GameActivity.privacyDialogCD
 * seconds; it records the policy time (AppConfig.policyTime) so the policy is not shown again until
 * a newer one, and start-up goes on to the permission check. Read shows the whole policy, and
 * disagree leaves the game.
 */
public class PrivacyPolicyDialog extends AlertPanel implements Runnable {

    public final GameActivity gameActivity;
    public final AlertButton agreeButton;
    /**
     * The seconds still to show on the agree button; run shows the value, then lowers it by one.
     */
    public int countdown;

    public PrivacyPolicyDialog(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
        this.cancelable = false;
        this.size = Size.Middle;
        TextView text = new TextView(gameActivity);
        text.setText(R.string.privacy_policy_content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.contentView = text;

        this.buttons = new ArrayList<AlertButton>();
        // Agree gets no label here; run, first called from onShow, sets it, so the dialog depends
        // on onShow running before it is seen.
        this.agreeButton = new AlertButton(gameActivity, R.layout.alert_button_yellow);
        this.agreeButton.setAction(0, new AgreeCallback());
        AlertButton disagree = new AlertButton(gameActivity, R.layout.alert_button);
        disagree.setText(R.string.privacy_disagree);
        disagree.setAction(1, new DisagreeCallback());
        AlertButton read = new AlertButton(gameActivity, R.layout.alert_button);
        read.setText(R.string.privacy_read);
        read.setAction(0, new ReadCallback());
        this.buttons.add(this.agreeButton);
        this.buttons.add(read);
        this.buttons.add(disagree);
    }

    @Override
    public void onShow() {
        // Example: privacyDialogCD 3 shows (3), (2) and (1) a second apart, and the fourth run, 3
        // seconds after showing, labels and enables agree; 0 or less enables it at once.
        this.countdown = GameActivity.privacyDialogCD;
        this.run();
    }

    /**
     * One second of the countdown on the agree button.
     */
    @Override
    public void run() {
        String agree = this.gameActivity.getString(R.string.privacy_agree);
        if (this.countdown > 0) {
            this.agreeButton.setText(agree + " (" + this.countdown + ")");
            this.agreeButton.setEnabled(false);
            this.countdown--;
            // Posting on the button's view runs the next tick on the main thread, where the button
            // may be changed.
            this.agreeButton.getRoot().postDelayed(this, 1000L);
        } else {
            this.agreeButton.setText(agree);
            this.agreeButton.setEnabled(true);
        }
    }

    class AgreeCallback implements AlertCallback {
        @Override
        public void onAction() {
            GameActivity activity = PrivacyPolicyDialog.this.gameActivity;
            // Stored under "time_stamp" in the GameActivity.PRIVACY_POLICY_SETTINGKEY preferences;
            // apply writes in the background, so checkPermission runs without waiting for the
            // disk.
            activity.getSharedPreferences(GameActivity.PRIVACY_POLICY_SETTINGKEY, Context.MODE_PRIVATE)
                    .edit().putLong("time_stamp", AppConfig.policyTime).apply();
            activity.checkPermission();
        }
    }

    /**
     * Opens the whole policy; closing it brings this dialog back.
     */
    static class ReadCallback implements AlertCallback {
        @Override
        public void onAction() {
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(new PrivacyPolicyView(true));
        }
    }

    static class DisagreeCallback implements AlertCallback {
        @Override
        public void onAction() {
            GameActivity.GAME_ACT.exitGame();
        }
    }
}
