/*
 * Send button of SendMailWindow: copies the subject, body and receiver text into the window's
 * sendData, logs each value and then submits through message handler 76.
 */
package app.mail;

import android.text.TextUtils;
import android.view.View;

import app.army.data.PacketFactory;
import app.ui.util.Logger;
import app.ui.util.SoundPlayer;

/**
   発送ボッタン
 */
public class MailSendClickListener implements View.OnClickListener {

    public final SendMailWindow dialog;

    public MailSendClickListener(SendMailWindow frame) {
        this.dialog = frame;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The texts are taken untrimmed here, while the watchers that enable this button check
        // trimmed lengths.
        String title = this.dialog.subjectEdit.getText().toString();
        String contend = this.dialog.bodyEdit.getText().toString();
        String receivedPlayerName = this.dialog.receiverEdit.getText().toString();
        TextUtils.isEmpty(title);
        dialog.sendData.receivedPlayerName = receivedPlayerName;
        dialog.sendData.title = title;
        dialog.sendData.content = contend;
        Logger.log("mailSendArgument.receivedPlayerName:",
                dialog.sendData.receivedPlayerName);
        Logger.log("mailSendArgument.title:", dialog.sendData.title);
        Logger.log("mailSendArgument.contend:", dialog.sendData.content);
        // submitTo gets only the handler, so sendData must be filled before this call.
        dialog.submitTo(PacketFactory.getInstance()
                .getHandler(76));
    }
}
