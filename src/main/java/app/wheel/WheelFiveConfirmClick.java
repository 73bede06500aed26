/*
 * On click, shows a WheelConfirmDialog through AlertManager, built with this listener as its owner
 * and with the wheel panel's activity as its context, read from the WheelFiveClick that created
 * this listener.
 */
package app.wheel;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;

/**
 * Confirm action of the five-spin shortage message. It opens a second dialog (S10139) whose
 * primary button starts the spins.
 */
public class WheelFiveConfirmClick implements View.OnClickListener {
    public final WheelFiveClick owner;
    public WheelFiveConfirmClick(WheelFiveClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertManager.show(WheelPanel.getActivity(this.owner.wheel), new WheelConfirmDialog(this, WheelPanel.getActivity(this.owner.wheel), R.string.S10139));
    }
}
