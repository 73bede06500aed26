/*
 * Expands the sheet when the expand button is tapped, doing the same as a tap on the collapsed
 * header.
 */
package quarato.ui;

import android.view.View;

public class OpenClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public OpenClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.expandSheetFor(intentView);
    }
}
