/*
 * Officer window with three tabs: officer list, formation list and combination list. The title is
 * S10206 followed by S09988 formatted with ArmyUtils.getBuildingLevel(10). The constructor
 * registers the list page as listener on the 11027 OfficerManager, and onClose resets that
 * listener to null.
 */
package app.formation.ui;

import app.game.core.module.army.ArmyUtils;
import app.ui.window.TabWindow;
import app.command.GameProtocolUtil;
import app.command.officer.OfficerManager;
import com.belleria.war2victorylib.R;

/**
 * 武将Tab页面
 */
public class OfficerTabsPage extends TabWindow {

	/** 武将列表页面 */
	private final OfficerListPage officerPage;

	private final FormationListPage sidePage;

	public OfficerTabsPage() {
		super(null);
		String title = activity.getString(R.string.S10206);
		int maxCount = ArmyUtils.getBuildingLevel(10);
		title = title
				+ String.format(activity.getString(R.string.S09988), maxCount);
		this.setTitle(title);
		setTabIndex(10);
		officerPage = new OfficerListPage();
		this.addPage(officerPage);
		sidePage = new FormationListPage(activity);
		this.addPage(sidePage);
		this.addPage(new CombinationListPage());
		((OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027))
				.setListener(officerPage);
	}

	@Override
	public void onClose() {
		super.onClose();
		((OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027))
				.setListener(null);
	}

	public OfficerListPage getOfficerPage() {
		return officerPage;
	}
}
