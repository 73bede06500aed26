/*
 * Receives the text typed in the number input dialog. A non-empty result is sent through a
 * RelocateTask as a CityInfo named "QQ", with the text as its description. An empty result only
 * shows a toast and sends nothing.
 */
package app.union.ui;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.city.rule.model.CityInfo;
import app.city.rule.task.RelocateTask;
import app.mainui.MainUi;

public class QqInputCallback implements GameActivity.ResultCallback {
	public final OpenQqInputListener owner;

	public QqInputCallback(OpenQqInputListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		if (result.length() > 0) {
			CityInfo info = new CityInfo();
			info.name = "QQ";
			info.description = result;

			new RelocateTask(info).execute();
		} else {
			MainUi.getInstance().animToast.show(R.string.nv01s125);
		}
	}
}
