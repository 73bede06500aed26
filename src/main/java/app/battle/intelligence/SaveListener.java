/*
 * Runs OpenSpeedUpTask with the dialog's report and the dialog itself when the save button is
 * clicked.
 */
package app.battle.intelligence;

import android.view.View;

public class SaveListener implements View.OnClickListener {
    public final IntelDialog owner;

    public SaveListener(IntelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new OpenSpeedUpTask(owner.intelData, owner).execute();
    }
}
