/*
 * Forwards focus changes of the search field to updateExpanded: gaining focus expands the sheet,
 * and losing it hides the keyboard.
 */
package quarato.ui;

import android.view.View;

public class FocusChangeListener implements View.OnFocusChangeListener {

    public final QuaraToView intentView;

    public FocusChangeListener(final QuaraToView quaraToView) {
        intentView = quaraToView;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        QuaraToView.applyExpanded(intentView, hasFocus);
    }
}
