/*
 * Opens an InfoAlertDialog through AlertManager that shows the rules text of the wheel data held
 * by the given WheelPanel.
 */
package app.wheel;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;

public class ShowDetailClick implements View.OnClickListener {

    public final WheelPanel owner;

    public ShowDetailClick(WheelPanel host) {
        this.owner = host;
    }

    @Override
    public void onClick(View v) {
        AlertManager.show(WheelPanel.getActivity(owner),
                new InfoAlertDialog(WheelPanel.getActivity(owner), WheelPanel.getWheelData(owner).rules));
    }
}
