/*
 * On click, plays sound 0 and executes a SetByteCommand carrying 1 if the panel's ally toggle is
 * checked at that moment, and -1 if it is not.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.task.SetByteCommand;
import app.ui.util.SoundPlayer;

public class CheckboxToggleClickListener implements View.OnClickListener {
    public final AllyPanel panel;

    public CheckboxToggleClickListener(AllyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        new SetByteCommand((byte) (AllyPanel.getAllyToggle(panel).isChecked() ? 1 : -1)).execute();
    }
}
