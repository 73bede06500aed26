/*
 * Closes the current alert through AlertManager when the month-card popup's close button is
 * tapped.
 */
package app.baidu.splash;

import android.view.View;

import alert.AlertManager;

public class CloseClickListener implements View.OnClickListener {
    public final MonthCardPopup popup;

    public CloseClickListener(MonthCardPopup p) {
        popup = p;
    }

    @Override
    public void onClick(View v) {
        AlertManager.dismiss();
    }
}
