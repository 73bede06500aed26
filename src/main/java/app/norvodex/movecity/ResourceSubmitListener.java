/*
 * On click, plays a sound and sends an ExpeditionCommand with the four percentages read from the
 * owning StorehouseDialog.
 */
package app.norvodex.movecity;

import android.view.View;

import app.army.data.ResourceRequest;
import app.ui.util.SoundPlayer;
import game.command.ExpeditionCommand;

public class ResourceSubmitListener implements View.OnClickListener {

	public final StorehouseDialog owner;
	
	public ResourceSubmitListener(StorehouseDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ResourceRequest request = new ResourceRequest();
		// Any percentage below zero is sent as 0, and other values are cast to byte as read. For
		// example, -5 becomes 0 and 30 stays 30.
		request.lsPercent = (byte) (StorehouseDialog.getLsPercent(owner) < 0 ? 0 : StorehouseDialog.getLsPercent(owner));
		request.syPercent = (byte) (StorehouseDialog.getSyPercent(owner) < 0 ? 0 : StorehouseDialog.getSyPercent(owner));
		request.gtPercent = (byte) (StorehouseDialog.getGtPercent(owner) < 0 ? 0 : StorehouseDialog.getGtPercent(owner));
		request.xkPercent = (byte) (StorehouseDialog.getXkPercent(owner) >= 0 ? StorehouseDialog.getXkPercent(owner) : 0);
		new ExpeditionCommand(request).execute();

	}

}
