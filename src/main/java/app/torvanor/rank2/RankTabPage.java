/*
 * Window that shows one list from an OfficerPrepareCommand: rankList when type is 0, influenceList
 * otherwise. The command object is created once in the constructor. Its lists are read when the
 * content view is built and when onRefresh runs. The other lifecycle hooks do nothing.
 */
package app.torvanor.rank2;

import android.content.Context;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.player.OfficerPrepareCommand;
import app.ui.window.BaseWindow;

/**
 * 显示功勋TAB和威名TAB的容器页面
 */
public class RankTabPage extends BaseWindow{
	public byte type;
	
	/** 排行数据 */
	public OfficerPrepareCommand rankData;
	
	public final Context context;
	public RankListPanel listPanel;
	
	public RankTabPage(BaseWindow parent, Context context, byte type) {
		super(GameActivity.GAME_ACT, parent);
		
		this.context = GameActivity.GAME_ACT;
		this.type = type;
		this.setTitleResource(type == 0 ? R.string.S10165 : R.string.nv01s923);
		
		rankData = (OfficerPrepareCommand) GameProtocolUtil.getInstance().createProtocol(24010);
	}
	
	@Override
	public View createInnerView() {
		return null;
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
	public void onShow() {
		
	}

	@Override
	public void onRefresh() {
		// Needs createContentView to have run, since listPanel is set there. After swapping items,
		// it returns the list to the top.
		listPanel.updateItems(this.type == 0 ? rankData.rankList : rankData.influenceList);
        listPanel.scrollToTop();
	}

	@Override
	public View createContentView() {
		// The type byte doubles as the adapter mode, so type 0 gets the player-row layout.
		listPanel = new RankListPanel(context, this, this.type);
        listPanel.updateItems(this.type == 0 ? rankData.rankList : rankData.influenceList);
        return listPanel.createView();
	}

}
