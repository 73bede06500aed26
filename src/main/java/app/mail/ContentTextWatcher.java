/*
 * Enables the send button of SendMailWindow only when both the watched text and the receiver field
 * are non-empty after trimming.
 */
package app.mail;

import android.text.Editable;
import android.text.TextWatcher;

/**
   content入力wach
 */
public class ContentTextWatcher implements TextWatcher {

    public final SendMailWindow dialog;

    public ContentTextWatcher(SendMailWindow window) {
        this.dialog = window;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String subject = s.toString().trim();
        String receiver = this.dialog.receiverEdit
                .getText().toString().trim();
        int receiverLength = receiver.length();
        int subjectLength = subject.length();
        // Example: receiver "  " with text "hi" gives lengths 0 and 2, so the button is disabled;
        // whitespace alone never counts as input.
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
