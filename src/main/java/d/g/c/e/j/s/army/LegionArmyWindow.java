/*
 * Tab window for legion armies. It takes the 14025 response, adds a single ArmyListWindow page,
 * sets its title and selects the first tab when the response has any army entries.
 */
package d.g.c.e.j.s.army;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.legion.ArmyListResponse;
import app.ui.window.TabWindow;

/**
 * 军团兵力视图
 */
public class LegionArmyWindow extends TabWindow {

	/**
	 * 军团兵力数据
	 */
	public final ArmyListResponse armyData;

	/**
	 * 列表
	 */
	public final ArmyListWindow armyListPage;

	public LegionArmyWindow() {
		super(null);
		armyData = (ArmyListResponse) GameProtocolUtil.getInstance()
				//从请求协议列表新建协议对象
				.createProtocol(14025);
		// The page is built with this window as its owner before it is added; its adapter is only
		// created later, when the page's content view is built.
		armyListPage = new ArmyListWindow(this);
		addPage(armyListPage);

		setTitleResource(R.string.S09467);
		// Tab 0 is selected only when there is at least one army entry; with an empty list no
		// current index is set here.
		if (armyData.armies.size() > 0) {
			setCurrentIndex(0);
		}
	}

	/**
	 * 隐藏窗口时发送
	 */
	@Override
	public void onHide() {

	}



}
