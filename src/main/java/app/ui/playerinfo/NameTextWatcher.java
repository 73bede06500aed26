/*
 * Watches the name field and, after every change, sets the enabled state of the button that
 * PlayerNamePage.getApplyButton returns. The other two callbacks do nothing.
 */
package app.ui.playerinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Apply is enabled only while the name field holds text after trimming, whether typed or set
 * from a 1026 reply.
 */
public class NameTextWatcher implements TextWatcher {
    public final PlayerNamePage page;

    public NameTextWatcher(PlayerNamePage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A text of only spaces trims to length 0 and disables the button. " ab " trims to "ab",
        // length 2, and enables it.
        PlayerNamePage.getApplyButton(page).setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
