/*
 * Collapses the sheet after switching to the collapsed header. It is attached to the collapse
 * button in the expanded view.
 */
package quarato.ui;

import android.view.View;

public class CollapseClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public CollapseClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.collapseSheetFor(intentView);
    }
}
