/*
 * Builds a single-line text prompt on AlertPanel's activity; the callback gets the EditText's raw
 * text when confirm is pressed.
 */
package dialog.confirm;

import android.view.Gravity;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertCallback;
import alert.AlertPanel;

import java.util.ArrayList;

/**
 * Asks for a name (a player or server name to send to). Confirm hands the typed text to the
 * callback; cancel closes.
 */
public class ServerNameInputDialog extends AlertPanel {

    /**
     * Called once per confirm press, with the text as it stands at that moment.
     */
    public final GameActivity.ResultCallback callback;
    public final EditText input;

    public ServerNameInputDialog(GameActivity.ResultCallback callback) {
        this.callback = callback;
        this.input = new EditText(this.activity);
        // Single line, so the field shows one row and Enter does not start a new line.
        this.input.setSingleLine(true);
        this.input.setGravity(Gravity.CENTER);
        this.contentView = this.input;

        this.buttons = new ArrayList<AlertButton>();
        AlertButton confirm = new AlertButton(this.activity, R.layout.alert_button_yellow);
        confirm.setText(R.string.G001502);
        confirm.setAction(0, new ConfirmCallback());
        AlertButton cancel = new AlertButton(this.activity, R.layout.alert_button);
        cancel.setText(R.string.S470);
        cancel.setAction(1, null);
        this.buttons.add(confirm);
        this.buttons.add(cancel);
    }

    class ConfirmCallback implements AlertCallback {
        @Override
        public void onAction() {
            // Unlike NumberInputDialog, there is no limit or trimming: spaces stay, and empty text
            // reaches the callback as "".
            ServerNameInputDialog.this.callback.onResult(ServerNameInputDialog.this.input.getText().toString());
        }
    }
}
