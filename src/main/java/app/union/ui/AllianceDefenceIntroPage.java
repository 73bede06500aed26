/*
 * Shows an alliance defence introduction as a scrolling window. The constructor passes the game
 * activity and the given defence page to ScrollWindow and sets the title. createScrollContent
 * inflates the introduction layout and fills its one text field from the cached protocol object
 * for id 14033. The lifecycle hooks are empty and createInnerView returns null, so the scroll
 * content is the only view built here.
 */
package app.union.ui;

import android.view.View;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.legion.AllianceDefenceInfo;
import app.ui.window.ScrollWindow;

public class AllianceDefenceIntroPage extends ScrollWindow {

	public AllianceDefenceIntroPage(AllianceDefencePage allianceDefencePage) {
		super(GameActivity.GAME_ACT, allianceDefencePage);
		setTitleResource(R.string.V24S09865);
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public View createScrollContent() {
		View defenceIntroView = View.inflate(activity,
				R.layout.alliance_defence_introduction_content, null);
		TextView animal = (TextView) defenceIntroView
				.findViewById(R.id.alliance_defence_defecne_addition_intro);
		AllianceDefenceInfo AllianceDefenceInfo = (AllianceDefenceInfo) GameProtocolUtil
				.getInstance().createProtocol(14033);
		String introduciont = AllianceDefenceInfo.additionIntro;
		// A null additionIntro is shown as an empty string, so setText never receives null.
		animal.setText(introduciont == null ? "" : introduciont);
		return defenceIntroView;
	}

}
