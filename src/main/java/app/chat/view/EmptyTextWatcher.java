/*
 * Implements all three TextWatcher callbacks as no-ops, so subclasses override only the ones they
 * need, as ConversationTextWatcher does with onTextChanged.
 */
package app.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
