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

public class SendReportClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public SendReportClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The officer is read at click time, so the values come from whichever officer the panel
        // holds then.
        Officer officer = this.owner.officerRecord.officer;
        ShareReportData data = new ShareReportData();
        data.time = officer.id;
        data.content = officer.name;
        data.type = 2;
        data.count = officer.level;
        // Each click builds and executes its own command.
        new ShareReportCommand(data).execute();
    }
}
