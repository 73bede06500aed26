package app.map.creep;

import android.view.View;

import app.ui.expedition.TrainingWindowLauncher;
import app.ui.util.SoundPlayer;

/**
 * Opens the training window with type 5 for the owner's tile coordinates and cell type.
 */
public class TroopActionListener implements View.OnClickListener
{
    public final TileInfoWindow owner;

    public TroopActionListener(TileInfoWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        TrainingWindowLauncher.openSimple(owner, (byte) 5,
                owner.tileInfo.x, owner.tileInfo.y, owner.tileInfo.cellType);
    }
}
