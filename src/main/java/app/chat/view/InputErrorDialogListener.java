/*
 * Dialog button handler that dismisses the dialog and then focuses the message input; which is
 * never read, so every button does the same thing.
 */
package app.chat.view;

import android.content.DialogInterface;

/**
 * Closes the input error dialog and puts the cursor back in the reply box.
 */
public class InputErrorDialogListener implements DialogInterface.OnClickListener {
    public final ConversationView conversationView;

    public InputErrorDialogListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        conversationView.focusMessageInput();
    }
}
