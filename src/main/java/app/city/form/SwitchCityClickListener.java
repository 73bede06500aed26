/*
 * On a tap of the enter button in a city row, plays sound 0 and asks the game activity's server
 * agent to switch to the id of the entry bound when the row was drawn.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.city.TargetEntry;
import app.ui.util.SoundPlayer;

public class SwitchCityClickListener implements View.OnClickListener {
	public final CityListPage.CityListAdapter adapter;
	public final TargetEntry entry;

	public SwitchCityClickListener(CityListPage.CityListAdapter adapter, TargetEntry data) {
		this.adapter = adapter;
		this.entry = data;
	}

	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		GameActivity.GAME_ACT.serverAgent.switchCity(entry.id);
	}
}
