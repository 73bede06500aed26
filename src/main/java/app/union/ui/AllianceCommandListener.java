/*
 * Runs when a command finishes. Only on result code 1 does it clear the panel's updating flag,
 * hide the activity's loading indicator and pass the command, cast to AllyData, to the panel as
 * its ally info.
 */
package app.union.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.union.AllyData;

public class AllianceCommandListener implements CommandListener {
    public final AllyPanel panel;

    public AllianceCommandListener(AllyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.resultCode == 1) {
            AllyPanel.setUpdating(panel, false);
            AllyPanel.getActivity(panel).hidenLoading();
            AllyPanel.setAllyInfo(panel, ((AllyData) command));
        }
    }
}
