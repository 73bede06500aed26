/*
 * On click, plays sound 1 and runs a RequestArmyCommand for the army id stored on the owning
 * window's field tile, passing the window as owner.
 */
package app.map.creep;

import android.view.View;

import app.ui.util.SoundPlayer;
import game.ui.field.command.RequestArmyCommand;

public class ArmyDetailListener implements View.OnClickListener {

    public final FieldTileInfoWindow owner;

    public ArmyDetailListener(FieldTileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        new RequestArmyCommand(FieldTileInfoWindow.getFieldTile(owner).armyId, owner).execute();
    }
}
