/*
 * Tab page that shows the alert list. createContentView builds a fresh AlertDataModel, which loads
 * data and may start the one-second clock. It also builds an adapter that registers with that
 * model and places it in a default list view with empty-state text. onHide stops the clock and
 * unregisters the adapter; the other lifecycle hooks do nothing.
 */
package app.bravito;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.ui.ListViews;
import app.ui.SimpleListView;
import app.ui.window.BaseWindow;

/**
 * 军情信息标签页。
 * 
 *
 */
public class AlertTabPage extends BaseWindow {
	public SimpleListView pageControl;
	public AlertDataModel alertData;
	public AlertListAdapter alertAdapter;
	
	public AlertTabPage() {
		super(GameActivity.GAME_ACT, null);
		
		setTitleResource(R.string.V24S09797);
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
		// The null checks cover hiding before createContentView has run.
		if (alertData != null) {
			alertData.stopTicking();
		}
		
		if (alertAdapter != null) {
			alertAdapter.observe();
		}
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onSwitchOut() {
		
	}

	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public View createContentView() {
		alertData = new AlertDataModel();
		alertAdapter = new AlertListAdapter(GameActivity.GAME_ACT, alertData,getTabHost());
		pageControl = ListViews.createDefaultHelper();

		// The empty text joins two string resources.
		String emptyText = GameActivity.GAME_ACT.getText(R.string.S10237).toString()
				+ GameActivity.GAME_ACT.getText(R.string.V24S09797).toString();

		pageControl.setEmptyText(emptyText);
		pageControl.setAdapter(alertAdapter);
		pageControl.updateEmptyState();

		return pageControl.getRootView();
	}
}
