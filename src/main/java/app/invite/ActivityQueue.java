/*
 * Builds a tab window with one page per activity and keeps a red-dot count for its own tab. The
 * constructor calls buildItems, which picks a page type from each activity's kind and code. Child
 * pages report their red dots back through acquire and release.
 */
package app.invite;

import app.command.GameProtocolUtil;
import app.command.activity.ActivityData;
import app.command.activity.SevenDaysData;
import app.command.activity.ExchangeResponse;
import app.command.activity.LoginRewardResponse;
import app.command.activity.ResponseMessage;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import ui.center.rewards.DiamondActivitiesWindow;
import ui.center.web.WebPageWindow;

import java.util.ArrayList;

public class ActivityQueue extends TabWindow {

	public ObserverDispatcher host;
	
	public ArrayList<ActivityData> items;
	
	/**
	 * Number of child pages now showing a red dot; the tab icon is shown while it is above zero.
	 */
	public int pendingCount;
	
	public ActivityQueue(BaseWindow owner, String title, ObserverDispatcher host2, ArrayList<ActivityData> items2) {
		super(owner, true);
		setTitle(title);
		host = host2;
		items = items2;
		pendingCount = 0;
		buildItems();
	}
	
	public void acquire() {
		pendingCount++;
		setTabIconVisible(true);
	}
	
	public void release() {
		pendingCount--;
		// Uses <= 0, so the icon is hidden even if release is called more often than acquire.
		if (pendingCount <= 0) {
			setTabIconVisible(false);
		}
	}
	
	public void buildItems() {
		for(int i = 0, c = items.size(); i < c; i++) {
			ActivityData data = items.get(i);
			BaseWindow child = null;
			// Kind 2 pages are chosen by code. Codes -27, -28, -29 and -31 read the protocol
			// objects for 22010, 22012, 22014 and 22017, the ids ActivityCenterHandler requests
			// for those codes. When that data is empty or finished, they continue and skip
			// addPage.
			if (data.kind == 2) {
				// 按活动类型 (code) 创建对应页面
				switch (data.code) {
				case -23:
				case -24:
				case -25:
				case -26:
					child = new DiamondActivitiesWindow(activity, data, this);
					break;
				case -27:
					SevenDaysData prot = (SevenDaysData) GameProtocolUtil.getInstance().createProtocol(22010);
					if (prot.remaining > 0 && !prot.isFinished())
						child = new SevenDaysView(activity, data, this);
					else
						continue;
					break;
				case -30:
					child = new TargetRankView2(data, host, this);
					break;
				case -28:
					LoginRewardResponse prot2 = (LoginRewardResponse) GameProtocolUtil.getInstance().createProtocol(22012);
					if (prot2.remaining > 0) {
						child = new LoginRewardWindow(activity, null, data, this);
					} else
						continue;
					break;
				case -29:
					ExchangeResponse items = (ExchangeResponse) GameProtocolUtil.getInstance().createProtocol(22014);
					if (items.getGroup(data.id).count > 0) {
						
						child = new ExchangePage(activity, null, data, host, this);
					} else 
						continue;
					break;
				case -31:
					ResponseMessage treasures = (ResponseMessage) GameProtocolUtil.getInstance().createProtocol(22017);
					if (treasures.getGroup(data.id).entryCount > 0) {
						child = new DiamondActivityWindow(data, host, this);
					} else 
						continue;
					break;
				case -34:
					child = new TargetRankView(data, host, this);
					break;
				case -32:
					child = new InviteCodePage(data, this);
					break;
				case -33:
					child = new ReturnRewardPage(data, this);
					break;
				case -35:
					child = new ActivityPanel(data, host, this);
					break;
				default:
					child = new WebPageWindow(data, this);
					break;
				}
			} else if (data.kind == 0) {
				
				child = new WebPageWindow(data, this);
			} else {
				continue;
			}
			addPage(child);
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onRefresh() {
	}

}
