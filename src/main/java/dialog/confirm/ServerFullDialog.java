/*
 * Builds a one-button message alert from text or from a string resource; the resource form looks
 * the text up through GameActivity.GAME_ACT, so that must be set first.
 */
package dialog.confirm;

import android.view.Gravity;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertPanel;

import java.util.ArrayList;

/**
 * Tells why the server cannot be entered (full, refused, unreachable), with one button that
 * closes it.
 */
public class ServerFullDialog extends AlertPanel {

    public final TextView messageView;

    public ServerFullDialog(String message) {
        this.messageView = new TextView(this.activity);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setText(message);
        this.contentView = this.messageView;

        this.buttons = new ArrayList<AlertButton>();
        AlertButton ok = new AlertButton(this.activity, R.layout.alert_button_yellow);
        ok.setText(R.string.G001502);
        // No callback, so pressing OK runs no game code.
        ok.setAction(0, null);
        this.buttons.add(ok);
    }

    public ServerFullDialog(int messageId) {
        // Resolves the text first, then builds exactly as the text form does.
        this(GameActivity.GAME_ACT.getString(messageId));
    }
}
