/*
 * After playing sound 0, opens a BourseSellDialog for one resource row, passing it the owning tab
 * page and the row index that CityResourcePage assigned (0 to 3).
 */
package app.ui.bourse;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

public class ResourceClickListener implements View.OnClickListener {
	public final CityResourcePage page;
	public final int index;

	public ResourceClickListener(CityResourcePage page,int index) {
		this.page = page;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		BourseSellDialog dialog = new BourseSellDialog(this.page.getOwner(),index);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(dialog);
		
	}

}
