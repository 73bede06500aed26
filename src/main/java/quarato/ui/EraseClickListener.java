/*
 * Handles the clear button. On the results view it first asks the host to clear; in every case it
 * then empties the search text, which SearchTextWatcher reports as an empty query.
 */
package quarato.ui;

import android.view.View;

import app.sdk.domain.quarato.ResultsDescriptor;

public class EraseClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public EraseClickListener(final QuaraToView quaraToView) {
        intentView = quaraToView;
    }

    @Override
    public void onClick(final View v) {
        if (QuaraToView.getCurrentIntent(intentView) instanceof ResultsDescriptor) {
            QuaraToView.getHost(intentView).onClearRequested();
        }
        QuaraToView.getEditText(intentView).setText("");
    }
}
