/*
 * Opens a MarkDialog for the owner's tile, telling it whether that tile already has an entry in
 * the marks map of the 5062 protocol object.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.ArmyListData;
import app.command.map.Mark;
import app.ui.util.SoundPlayer;

import java.util.HashMap;

public class ArmyRouteListener implements View.OnClickListener {
    
    public final TileInfoWindow owner;

    public ArmyRouteListener(TileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        ArmyListData listRes = (ArmyListData) GameProtocolUtil.getInstance().createProtocol(5062);
        HashMap<Integer, Mark> armyList = listRes.marks;
        // entries are keyed by y * 540 + x
        int index = owner.tileInfo.y * 540 + owner.tileInfo.x;
        // Example: tile x=10, y=3 gives key 3*540+10 = 1630; mark is 1 if that key is present,
        // else 0.
        int mark = armyList.containsKey(index) ? 1 : 0;
        TileInfoWindow.getTileFrame(owner).showWindow(new MarkDialog(TileInfoWindow.getActivity(owner), owner, owner.tileInfo.x, owner.tileInfo.y, mark));
    }

}
