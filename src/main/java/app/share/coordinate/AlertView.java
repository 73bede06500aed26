/*
 * Builds an informational alert panel. The constructor inflates a scrolling text view, sets the
 * info title, and creates a primary button and a red danger button; their listeners call back
 * onPrimaryClick and onDangerClick. Those two hooks are empty here, so subclasses override them to
 * react to presses. The message can be set from a string, a resource id or a Spanned. resetButtons
 * rewires the primary button to a retry listener with action code 2 and re-adds both buttons.
 */
package app.share.coordinate;

import android.content.Context;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import alert.AlertButton;
import alert.AlertPanel;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class AlertView extends AlertPanel {
	
	public final Context context;
	public final TextView textView;
	public AlertButton primaryButton, dangerButton;

	public AlertView(Context context) {
		// buttons must exist before createButtons runs at the end of this constructor, since
		// addButtons appends to it.
		buttons = new ArrayList<>();
		// context is assigned inside the inflate call, so the field is set before createButtons
		// reads it.
		contentView = View.inflate(
				this.context = context,
				R.layout.alert_infoalert_content, null);
		textView = (TextView) contentView.findViewById(R.id.infoalert_text);
		// The scrolling movement method lets a long message scroll inside the text view.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		title = context.getString(R.string.Alert_Info);
		createButtons();
	}

	public AlertView(Context context, int messageId) {
		this(context);
		setMessageResource(messageId);
	}

	public AlertView(Context context, String message) {
		this(context);
		setMessage(message);
	}
	
	public void setPrimaryButtonState(int textId) {
		primaryButton.setText(textId);
	}

	public void setSpannedMessage(Spanned text) {
		textView.setText(text);
	}

	public void setDangerButtonState(int textId) {
		dangerButton.setText(textId);
	}

	public void setMessage(String message) {
		textView.setText(message);
	}

	public void setMessageResource(int messageId) {
		textView.setText(messageId);
	}

	public void setMessageColor(int colorId) {
		// getColor takes a color resource id, so colorId must be an R.color id and not a packed
		// color value.
		textView.setTextColor(context.getResources().getColor(colorId));
	}

	/**
	 * Appends danger first, then primary, so each call adds two entries. A second call without
	 * clearing the list would hold duplicates.
	 */
	public void addButtons() {
		buttons.add(dangerButton);
		buttons.add(primaryButton);
	}

	public View getPrimaryButton() {
		return primaryButton.getRoot();
	}

	public View getDangerButton() {
		return dangerButton.getRoot();
	}
	
	public void createButtons() {
		primaryButton = new AlertButton(context, R.layout.alert_button);
		primaryButton.setText(R.string.S10085);
		primaryButton.setAction(0, new AlertPrimaryListener(this));
		dangerButton = new AlertButton(context, R.layout.alert_button_red);
		dangerButton.setText(R.string.S10471);
		dangerButton.setAction(1, new AlertDangerListener(this));
		addButtons();	
	}
	
	public void resetButtons() {
		// Clearing first keeps the list at exactly two buttons when addButtons appends them again.
		buttons.clear();
		primaryButton.setAction(2, new AlertRetryListener(this));
		addButtons();
	}
	
	public void onPrimaryClick() {
	}

	public void onDangerClick() {
	}
	
}
