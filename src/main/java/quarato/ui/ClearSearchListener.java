/*
 * Handles the cross button of the results view. It always asks the host to clear, and it empties
 * the search text only when the current model has enabled set, which also fires SearchTextWatcher.
 */
package quarato.ui;

import android.view.View;

public class ClearSearchListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public ClearSearchListener(final QuaraToView quaraToView) {
        intentView = quaraToView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.getHost(intentView).onClearRequested();
        if (QuaraToView.getCurrentIntent(intentView).enabled) {
            QuaraToView.getEditText(intentView).setText("");
        }
    }
}
