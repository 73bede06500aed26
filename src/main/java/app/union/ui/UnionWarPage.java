/*
 * A click on the union war join button plays the click sound, reads the enrolled flag of the
 * panel's first war entry and opens a confirm dialog, whose confirm action is a
 * UnionJoinClickListener holding this page and, through it, its panel, player and entry.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.player.PlayerInfo;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

/**
 * The union war panel's join button: asks to confirm enrolling or cancelling the enrolment, by the
 * war entry's state at the moment of the click, and then sends 5050.
 */
public class UnionWarPage implements View.OnClickListener {

    public final UnionWarPanel warPanel;
    public final PlayerInfo player;
    public final TorvaNorRankEntry entry;

    public UnionWarPage(UnionWarPanel warPanel, PlayerInfo player, TorvaNorRankEntry entry) {
        this.warPanel = warPanel;
        this.player = player;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // EnrollResultCallback writes the reply into the panel's first war entry, which is read
        // here.
        boolean enrolled = UnionWarPanel.getWarData(warPanel).entries.get(0).enrolled;
        // The flag is read at click time, not when this page was made, so a reply applied since
        // then picks the message.
        DialogHelper.showSimpleMessageRes(enrolled ? R.string.nv01s657 : R.string.nv01s658,
                new UnionJoinClickListener(this));
    }
}
