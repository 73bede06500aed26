/*
 * Builds a two-button alert whose confirm action ends the game through the running GameActivity;
 * the layout and showing come from AlertPanel.
 */
package dialog.confirm;

import android.view.Gravity;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertCallback;
import alert.AlertPanel;

import java.util.ArrayList;

/**
 * Asks whether to leave the game: confirm exits, cancel stays. cancelable says whether a tap
 * beside the panel also closes it.
 */
public class ExitConfirmDialog extends AlertPanel {

    public ExitConfirmDialog(boolean cancelable) {
        this.cancelable = cancelable;
        // this.activity is set by AlertPanel, whose constructor runs before this body, so the
        // views can be made here.
        TextView message = new TextView(this.activity);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.exit_confirm_message);
        this.contentView = message;

        this.buttons = new ArrayList<AlertButton>();
        AlertButton confirm = new AlertButton(this.activity, R.layout.alert_button_yellow);
        confirm.setText(R.string.G001502);
        confirm.setAction(0, new ExitCallback());
        AlertButton cancel = new AlertButton(this.activity, R.layout.alert_button);
        cancel.setText(R.string.S470);
        // Cancel gets no callback, so pressing it runs no game code.
        cancel.setAction(1, null);
        this.buttons.add(confirm);
        this.buttons.add(cancel);
    }

    /**
     * Static, so it keeps no reference to the dialog; it reaches the game only through
     * GameActivity.GAME_ACT, which must be set when the button is pressed.
     */
    static class ExitCallback implements AlertCallback {
        @Override
        public void onAction() {
            GameActivity.GAME_ACT.exitGame();
        }
    }
}
