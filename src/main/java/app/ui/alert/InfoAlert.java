/*
 * Two-button alert with a scrollable message. The constructor inflates the content, sets a default
 * title and message, then creates yes and no buttons. Yes reaches onConfirmAction through
 * ConfirmCallback, which runs OpenCityTask with 1; no reaches onCancelAction through
 * CancelCallback, which does nothing here. Subclasses can override these actions, and setMessage
 * and setMessageColor change the text later.
 */
package app.ui.alert;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import alert.AlertButton;
import alert.AlertPanel;
import app.city.rule.task.OpenCityTask;

import java.util.ArrayList;

public class InfoAlert extends AlertPanel {
    public final Context context;
    public final TextView messageView;
    public AlertButton yesButton;
    public AlertButton noButton;

    public InfoAlert(Context context) {
        // The list must exist before createButtons adds to it at the end of the constructor.
        this.buttons = new ArrayList<>();
        this.context = context;
        this.contentView = View.inflate(context, R.layout.alert_infoalert_content, null);
        this.messageView = this.contentView.findViewById(R.id.infoalert_text);
        // Lets long messages scroll inside the text view.
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        setMessageColor(context.getResources().getColor(R.color.text_content));
        setTitle(context.getString(R.string.nv01s181));
        setMessage(R.string.nv01s182);
        // Runs last, after contentView and messageView exist; a subclass override of createButtons
        // or addButtons runs here before the subclass's own fields are set.
        createButtons();
    }

    public void setMessage(int resId) {
        this.messageView.setText(resId);
    }

    public void setMessageColor(int argb) {
        this.messageView.setTextColor(argb);
    }

    public void addButtons() {
        this.buttons.add(this.yesButton);
        this.buttons.add(this.noButton);
    }

    public void createButtons() {
        this.yesButton = new AlertButton(this.context, R.layout.alert_button_yellow);
        this.yesButton.setText(R.string.G001502);
        this.yesButton.setAction(0, new ConfirmCallback(this));
        this.noButton = new AlertButton(this.context, R.layout.alert_button);
        this.noButton.setText(R.string.S470);
        this.noButton.setAction(1, new CancelCallback(this));
        // Yes is added before no, so the list order is yes, then no.
        addButtons();
    }

    public void onConfirmAction() {
        new OpenCityTask(1).execute();
    }

    public void onCancelAction() {
    }
}
