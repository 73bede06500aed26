/*
 * Re-checks the text after each edit to enable or disable the submit button; the other two
 * callbacks do nothing.
 */
package app.norvodex.movecity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

/**
 * 城池新名字输入监听: the confirm button is usable only while the new name holds more than blanks.
 */
public class NameTextWatcher implements TextWatcher {

    public final CityRenameDialog dialog;
    public final ImageButton submitButton;

    public NameTextWatcher(CityRenameDialog dialog, ImageButton submitButton) {
        this.dialog = dialog;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Trimming drops leading and trailing whitespace, so a text of three spaces disables the
        // button, while ab with spaces around it enables it.
        submitButton.setEnabled(text.toString().trim().length() > 0);
    }
}
