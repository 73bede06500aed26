/*
 * On a tap it plays the click sound, picks one cell from the item and closes the current window.
 * It then focuses that cell, either by opening the map on it or by moving the map view, depending
 * on which scene is showing.
 */
package app.battle.intelligence;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.intel.IntelItem;
import app.ui.util.SoundPlayer;

/**
 * Shows an active entry on the map when its target or destination is one of the player's own
 * cities or fields: the target cell when that one is in the list, else the destination. The
 * window closes first.
 */
public class ItemLocateClickListener implements View.OnClickListener {
	public final IntelItem item;

	public ItemLocateClickListener(IntelItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// targetInList picks the pair for both axes together, so x and y always come from the same
		// cell: posX and posY when it is true, destX and destY when it is false.
		int x = item.targetInList ? item.posX : item.destX;
		int y = item.targetInList ? item.posY : item.destY;
		GameActivity act = GameActivity.GAME_ACT;
		act.mGameWindowManager.closeCurrentWindow();
		// Outside the map scene (type 2) the activity opens the map on the cell; on the map the
		// view just jumps there.
		if (act.getCurrScene().getType() != (byte) 2) {
			act.showFocusTileOnMap(x, y);
		} else {
			act.getSceneManager().getMenuView().jumpToCell(x, y);
		}
	}
}
