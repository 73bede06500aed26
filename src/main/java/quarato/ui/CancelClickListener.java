/*
 * Cancels the dialog whose button was pressed. showError uses it for the OK button of the
 * landscape error dialog.
 */
package quarato.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final QuaraToView intentView;

    public CancelClickListener(final QuaraToView intentView) {
        this.intentView = intentView;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
