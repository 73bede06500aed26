/*
 * Sends a resident army to the tile shown in the owning field tile info window. On click it plays
 * sound 1 and fills ArmyArgs with the army's id, the window as parent and the window's field
 * coordinates, then runs a MoveArmyTask with its second argument false.
 */
package app.map.creep;

import android.view.View;

import app.army.data.ArmyArgs;
import app.command.map.ArmyEntry;
import app.task.queue.action.MoveArmyTask;
import app.ui.util.SoundPlayer;

public class ArmyDeployListener implements View.OnClickListener {
	
	public final FieldTileInfoWindow.ArmyResidentAdapter owner;
	
	public final ArmyEntry army;
    
    public ArmyDeployListener(FieldTileInfoWindow.ArmyResidentAdapter owner, ArmyEntry army) {
		this.owner = owner;
		this.army = army;
	}
	
	@Override
	public void onClick(View v) {
	    
	    SoundPlayer.play((byte) 1);
	    ArmyArgs args = new ArmyArgs();
	    args.type = 94;
	    args.armyId = army.armyId;
	    args.parent = owner.window;
	    args.targetX = FieldTileInfoWindow.getFieldInfo(owner.window).x;
	    args.targetY = FieldTileInfoWindow.getFieldInfo(owner.window).y;
	    args.mode = 1;
	    
	    MoveArmyTask task = new MoveArmyTask(args, false);
	    task.execute();
	}

}
