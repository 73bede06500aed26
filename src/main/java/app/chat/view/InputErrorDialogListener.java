package app.chat.view;

import android.content.DialogInterface;

/**
 * Closes the input error dialog and puts the cursor back in the reply box.
 */
public class InputErrorDialogListener implements DialogInterface.OnClickListener {
    public final ConversationView fragment;

    public InputErrorDialogListener(ConversationView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.focusMessageInput();
    }
}
