/*
 * Stores the page chosen in the bar on the owner's event data and resends request 5013, whose
 * reply the owner handles to redraw its list.
 */
package app.union.ui;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

//联盟事件翻页监听器
public class RewardTabListener implements PageBottomBar.OnPageChangeListener {

	public final UnionEventPage owner;

	public RewardTabListener(UnionEventPage owner) {
		this.owner = owner;
	}

	@Override
    public void onPageChanged(int position) {
		//重新请求数据
		owner.eventData.setPage(position);
		GameProtocolUtil.getInstance().sendRequest(owner,
				new int[]{5013});

	}
}
