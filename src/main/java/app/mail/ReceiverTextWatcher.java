/*
 * Enables the send button of SendMailWindow only when both the watched receiver text and the
 * subject field are non-empty after trimming.
 */
package app.mail;

import android.text.Editable;
import android.text.TextWatcher;

/**
   receiver入力wach
 */
public class ReceiverTextWatcher implements TextWatcher {
    public final SendMailWindow dialog;

    public ReceiverTextWatcher(SendMailWindow window) {
        this.dialog = window;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String receiver = s.toString().trim();
        String subject = this.dialog.subjectEdit.getText().toString().trim();
        int receiverLength = receiver.length();
        int subjectLength = subject.length();
        // Example: receiver "bob" with subject "  " gives lengths 3 and 0, so the button stays
        // disabled until the subject gets a visible character.
        this.dialog.sendButton.setEnabled(
                receiverLength > 0 && subjectLength > 0
                );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
