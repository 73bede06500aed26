/*
 * Handles the 2028 reply requested when the rename dialog builds its right pane: it enables the
 * random button whatever the result, and on result code 1 writes the received random name into the
 * input.
 */
package app.norvodex.movecity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.city.RandomNameStatus;

/**
 * 城市随机名字服务器回应
 */
public class RenameResultCallback implements CommandListener {
    
    public final CityRenameDialog dialog;
    
    public RenameResultCallback(CityRenameDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        CityRenameDialog.getRandomButton(dialog).setEnabled(true);
        if(cmd.resultCode == 1) {
            RandomNameStatus cmd2 = (RandomNameStatus)cmd;
            CityRenameDialog.getNameInput(dialog).setText(cmd2.randomName);
        }
    }
}
