/*
 * Expands the sheet when the collapsed header is tapped, switching to the expanded header first.
 */
package quarato.ui;

import android.view.View;

public class HeaderClickListener implements View.OnClickListener {

    public final QuaraToView intentView;

    public HeaderClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final View v) {
        QuaraToView.expandSheetFor(intentView);
    }
}
