/*
 * Watches the flag field and, after every edit, sets the page's apply button from the trimmed text
 * length. The before and during callbacks are empty.
 */
package app.ui.playerinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Apply is enabled only while the flag field holds text after trimming.
 */
public class FlagTextWatcher implements TextWatcher {
    public final PlayerFlagPage page;

    public FlagTextWatcher(PlayerFlagPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() drops leading and trailing spaces, so "  " gives length 0 and disables the
        // button, while " x " enables it.
        PlayerFlagPage.getApplyButton(page).setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
