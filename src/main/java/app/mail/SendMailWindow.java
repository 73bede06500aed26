/*
 * Window for composing a mail, with receiver, subject and body fields and a send button. The
 * fields are inflated in the constructor, and createInnerView, which attaches text watchers to
 * them, relies on that order. The reply and send-target helpers prefill the fields and clear
 * resetOnActive, so the next onShow keeps the text instead of clearing it. onSwitchOut sets the
 * flag again, so later showings start empty.
 */
package app.mail;

import static com.belleria.war2victory.activity.GameActivity.GAME_ACT;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.belleria.war2victorylib.R;

import app.army.data.MailSendData;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.ui.util.Logger;
import app.ui.window.BaseWindow;

public class SendMailWindow extends BaseWindow implements MarkerType {
	public final MailTabWindow mailState;
	public View writeView;
	public EditText subjectEdit;
	public EditText receiverEdit;
	public EditText bodyEdit;
	public Button sendButton;

	/**
	 * When true, onShow clears all three fields; only onSwitchOut sets it back to true.
	 */
	public boolean resetOnActive = true;
	public MailSendData sendData = new MailSendData();

	public SendMailWindow(MailTabWindow mailState) {
		super(GAME_ACT, null);
		this.mailState = mailState;
		setTitleResource(R.string.S10047);
		initWindow();
	}

	public final void initWindow() {
		initViews();
	}

	@Override
	public View createContentView() {
		return writeView;
	}

	public final void initViews() {
		// 初始化布局
		writeView = LayoutInflater.from(activity).inflate(R.layout.mail_write,
				null);

		receiverEdit = (EditText) writeView
				.findViewById(R.id.mail_write_editText1);
		// IME_ACTION_DONE makes the keyboard show a done key instead of moving to the next field.
		receiverEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		receiverEdit.clearFocus();

		subjectEdit = (EditText) writeView
				.findViewById(R.id.mail_write_editText2);
		// A non-empty window title from the shared state is put into the receiver field.
		if (mailState.windowTitle != null
				&& !mailState.windowTitle.equals(""))
			receiverEdit.setText(mailState.windowTitle);
		subjectEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		subjectEdit.clearFocus();

		bodyEdit = (EditText) writeView.findViewById(R.id.mail_write_editText3);
		bodyEdit.clearFocus();
	}

	@Override
	public View createInnerView() {
		View bottomViews = View.inflate(activity,
				R.layout.mail_content_dialog_send_bottom, null);

		sendButton = (Button) bottomViews
				.findViewById(R.id.mail_content_dialog_send_bottom_button);
		sendButton.setOnClickListener(new MailSendClickListener(this));
		// Starts disabled; the send listener and both text watchers are given this window.
		sendButton.setEnabled(false);

		receiverEdit.addTextChangedListener(new ReceiverTextWatcher(this));
		subjectEdit.addTextChangedListener(new ContentTextWatcher(this));

		return bottomViews;
	}

	@Override
	public void onShow() {
		Logger.debug("SendGameWindow", "SendGameWindow: onActive");
		if (resetOnActive)
			clearContent();
	}

	@Override
	public void onHide() {
		// Nothing to do.
	}

	@Override
	public void onClose() {
		// Nothing to do.
	}

	@Override
	public void onSwitchOut() {
		resetOnActive = true;
	}

	@Override
	public void onRefresh() {
	}

	public void clearContent() {
		Logger.debug("SendGameWindow", "SendGameWindow: resetContentUI");

		receiverEdit.setText("");
		subjectEdit.setText("");
		bodyEdit.setText("");
	}

	/**
	 * Delegates sending to the given handler with this window's send data object.
	 */
	public void submitTo(MessageHandler messageHandler) {
		messageHandler.handle(sendData);
	}

	/**
	 * Unlike the reply and send-target helpers, this leaves the receiver and resetOnActive
	 * unchanged, so a later onShow with the flag set clears the prefilled text.
	 */
	public void setForwardContent(String subject, String content) {
		String forwordPrefix = GAME_ACT
				.getString(R.string.mail_action_forward_prefix);
		subjectEdit.setText(forwordPrefix + subject);
		bodyEdit.setText(content);
	}

	public void setReplyTarget(String senderName, String subject) {
		Logger.debug("SendGameWindow", "SendGameWindow: setReceiverName");
		receiverEdit.setText(senderName);

		String replyPrefix = GAME_ACT
				.getString(R.string.mail_action_reply_prefix);
		subjectEdit.setText(replyPrefix + subject);

		resetOnActive = false;
	}

	public void setSendTarget(String senderName, String subject) {
		Logger.debug("SendGameWindow", "SendGameWindow: setSendName");
		receiverEdit.setText(senderName);

		subjectEdit.setText(subject);

		resetOnActive = false;
	}

	/**
	 * Also empties the subject, because setSendTarget sets it to the given empty string.
	 */
	public void setReceiver(String playerId) {
		setSendTarget(playerId, "");
	}

	/**
	 * Static accessors for this window's listeners and watchers.
	 */
	public static EditText getSubjectEdit(SendMailWindow writeMailWindow) {
		return writeMailWindow.subjectEdit;
	}

	public static EditText getBodyEdit(SendMailWindow writeMailWindow) {
		return writeMailWindow.bodyEdit;
	}

	public static EditText getReceiverEdit(SendMailWindow writeMailWindow) {
		return writeMailWindow.receiverEdit;
	}

	public static Button getSendButton(SendMailWindow writeMailWindow) {
		return writeMailWindow.sendButton;
	}

}
