/*
 * Shares the current officer through a ShareReportCommand. A new ShareReportData takes the officer
 * id in time, the name in content, the level in count and type 2, and the command is then
 * executed.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.ui.util.SoundPlayer;
import app.voice.command.ShareReportCommand;
import app.voice.data.ShareReportData;

public class SubmitReportClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public SubmitReportClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // officerRecord and its officer must be set before the click, or this line throws.
        Officer officer = this.owner.officerRecord.officer;
        ShareReportData data = new ShareReportData();
        data.time = officer.id;
        data.content = officer.name;
        data.type = 2;
        data.count = officer.level;
        // Each click builds and executes its own command, so repeated clicks share repeatedly.
        new ShareReportCommand(data).execute();
    }
}
