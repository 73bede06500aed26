/*
 * Shows an info alert with a scrolling text body and one button, whose message comes from either a
 * string resource or a plain string. The button's callback is this dialog, and onAction does
 * nothing.
 */
package app.share.coordinate;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import alert.AlertButton;
import alert.AlertCallback;
import alert.AlertPanel;

public class InfoAlertDialog extends AlertPanel implements AlertCallback {
	public final Context context;
	public final TextView infoText;
	public final AlertButton buttonDialog;
	
	public InfoAlertDialog(Context context, int id) {
		this(context);
		setMessageRes(id);
	}
	
	public InfoAlertDialog(Context context, String info) {
		this(context);
		setMessageText(info);
	}
	
	/**
	 * Base constructor used by the other two, which then only set the text; it builds the button
	 * list, the content view and the title.
	 */
	public InfoAlertDialog(Context context) {
		buttons = new ArrayList<AlertButton>();
		this.context = context;
		
		contentView = View.inflate(context, R.layout.alert_infoalert_content, null);
		infoText = (TextView)contentView.findViewById(R.id.infoalert_text);
		// Lets a message longer than the text view scroll inside it instead of being cut off.
		infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		buttonDialog = new AlertButton(context, R.layout.alert_one_button);
		buttonDialog.setText(R.string.S10085);
		// Registers this dialog as the button's callback with action id 0, which ends in the empty
		// onAction.
		buttonDialog.setAction(0, this);
		buttons.add(buttonDialog);

		title = this.context.getString(R.string.Alert_Info);	
	}

	@Override
	public void onAction() {	
	}
	
	public void setMessageRes(int resId) {
		infoText.setText(resId);
	}
	
	public void setMessageText(String info) {
		infoText.setText(info);
	}
	
	public View getContentView() {
		return buttonDialog.getRoot();
	}
}
