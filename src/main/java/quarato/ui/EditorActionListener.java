/*
 * Handles the action key of the search field's keyboard. SEND reports a send to the host; SEARCH
 * reports the field's current text as the query and hides the keyboard; any other action does
 * nothing.
 */
package quarato.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final QuaraToView intentView;

    public EditorActionListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            QuaraToView.getHost(intentView).onSendClicked();
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final CharSequence query = QuaraToView.getEditText(intentView).getText();
            QuaraToView.getHost(intentView).onQueryChanged(query);
            QuaraToView.hideKeyboardFor(intentView);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
