package app.wheel;

import android.view.View;

import alert.AlertManager;
import com.belleria.war2victorylib.R;

public class ConfirmClick implements View.OnClickListener {

    public final WheelOnceClick owner;

    public ConfirmClick(WheelOnceClick host) {
        this.owner = host;
    }

    /**
     * Asks for confirmation first. The spin request is sent only from
     * WheelOnceConfirmDialog.onPrimaryClick.
     */
    @Override
    public void onClick(View v) {
        AlertManager.show(WheelPanel.getActivity(owner.wheel),
                new WheelOnceConfirmDialog(this, WheelPanel.getActivity(owner.wheel), R.string.S10139));
    }
}
