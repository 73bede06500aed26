/*
 * Builds a number prompt whose confirm action passes getText's result to the caller's
 * ResultCallback; getText applies the optional upper limit before the callback sees the text.
 */
package dialog.confirm;

import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertCallback;
import alert.AlertPanel;

import java.util.ArrayList;

/**
 * Asks for a number. Confirm hands the typed text to the callback (trimmed by the callback, which
 * also decides what text that is not a number means); cancel closes.
 */
public class NumberInputDialog extends AlertPanel {

    public final GameActivity.ResultCallback callback;
    public final EditText input;
    /** A typed value above this is lowered to it; -1 leaves it free. */
    public int maxValue = -1;

    public NumberInputDialog(GameActivity.ResultCallback callback) {
        this.callback = callback;
        this.input = new EditText(this.activity);
        // Number input brings up a digits keyboard, so typed text is usually digits, yet empty
        // text can still reach the callback.
        this.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.input.setGravity(Gravity.CENTER);
        this.input.setHint(R.string.number_input_hint);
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

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The text as typed, or maxValue when a number above it was typed.
     */
    public String getText() {
        String text = this.input.getText().toString();
        // Any negative limit turns the check off, not just -1; a limit of 0 lowers every positive
        // number to "0".
        if (this.maxValue >= 0) {
            try {
                // Example: with limit 99, typed " 150 " parses as 150 and gives "99", while typed
                // "50" is returned as is. Empty text, or digits beyond a long's range, fail to
                // parse and pass through unchanged.
                if (Long.parseLong(text.trim()) > this.maxValue) {
                    return String.valueOf(this.maxValue);
                }
            } catch (NumberFormatException e) {
                // not a number: the callback decides
            }
        }
        // Returned untrimmed when it is not above the limit.
        return text;
    }

    class ConfirmCallback implements AlertCallback {
        @Override
        public void onAction() {
            NumberInputDialog.this.callback.onResult(NumberInputDialog.this.getText());
        }
    }
}
