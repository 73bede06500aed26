/*
 * Asks the user to confirm deleting the mails selected in a MailEditable and, when confirmed,
 * sends delete command 9003 with their ids. The constructor prepares the 9003 protocol object,
 * onPrimaryClick fills and sends it, and onCmmandFinished takes the reply: success hands off to
 * MailListLoader with a DeleteResultCallback, and failure shows the server message as a toast.
 */
package app.mail;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.mail.MailDeleteResponse;
import app.share.coordinate.AlertView;
import app.mainui.MainUi;

import java.util.ArrayList;

public class ConfirmDeleteDialog extends AlertView implements CommandListener {

	public final MailEditable mailList;
	public MailDeleteResponse deleteRequest;

	public ConfirmDeleteDialog(final Context context, final MailEditable ml) {
		super(context);

		setMessageResource(R.string.mail_delete_dialog_title);
		// The warning text is formatted with the number of selected ids; for example, 3 selected
		// mails give a format argument of 3.
		setMessage(String.format(GameActivity.GAME_ACT.getString(R.string.mail_delete_dialog_warn),ml.getSelectedIds().size()));
		setPrimaryButtonState(R.string.S10619);
		setDangerButtonState(R.string.S470);

		mailList = ml;
		deleteRequest = (MailDeleteResponse)GameProtocolUtil.getInstance().createProtocol(9003);
	}

	public static MailEditable getMailList(final ConfirmDeleteDialog dialog) {
		return dialog.mailList;
	}

	@Override
	public void onPrimaryClick() {
		final ArrayList<Long> sel = mailList.getSelectedIds();
		// The ids are copied into a long array before setEditMode(false), because in MailWindow
		// leaving edit mode clears the very list that sel refers to.
		final long[] selr = new long[sel.size()];

		for (int n = 0; n < sel.size(); ++n) {
			selr[n] = sel.get(n);
		}

		mailList.setEditMode(false);

		deleteRequest.setRequest(mailList.getMailType(), selr.length, selr);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this,
									new int[] {9003});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 9003) {
			deleteRequest = (MailDeleteResponse)cmd;
			GameActivity.GAME_ACT.hidenLoading();
			// Only a successful delete starts MailListLoader; its callback then reopens the mail
			// window.
			if (deleteRequest.resultCode == 1) {
				(new MailListLoader()).start(new DeleteResultCallback(ConfirmDeleteDialog.this));
			}else {
				final String text = cmd.resultMessage;
				MainUi.getInstance().animToast.show(text);
			}
		}
	}
}
