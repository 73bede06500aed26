/*
 * Expands the sheet on any tap of the search field, including taps made while it already has
 * focus.
 */
package quarato.ui;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public SearchClickListener(final QuaraToView quaraToView) {
        intentView = quaraToView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.applyExpanded(intentView, true);
    }
}
