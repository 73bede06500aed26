/*
 * Loads the speed-up item list for one buff type and then opens BuffInfoPanel for it. The
 * constructor maps buffType through BuffInfoPanel.toRequestId; execute sets that type on the 8007
 * object and sends 8007, and the reply creates and shows the panel and hides loading.
 */
package game.shop.treasure;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.game.message.StatusEntry;
import app.ui.window.BaseWindow;

import com.belleria.war2victory.activity.GameActivity;

/**
 * 点击buff后先请求加速道具列表，再弹出buff加速面板
 */
public class BuffSpeedupTask extends CommandBase {
	/** 传递给buff信息面板的父窗口 */
	public BaseWindow window;
	public int buffType;
	public int requestId;
	public StatusEntry template;

	public BuffSpeedupTask(BaseWindow window, int buffType, StatusEntry template) {
		this.window = window;
		this.buffType = buffType;
		this.template = template;
		requestId = BuffInfoPanel.toRequestId(buffType);
	}

	@Override
    public void execute() {
	    super.execute();
		// Unmapped types give -1 and stop here, after super.execute() has already run.
		if (requestId <= 0) {
			return;
		}
		BuffDataList pkt = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
		pkt.setType(requestId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{8007});
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (command.commandId == 8007) {
			BuffInfoPanel buffInfo = new BuffInfoPanel(window, buffType, template);
			activity.mGameWindowManager.showWindow(buffInfo);
			GameActivity.GAME_ACT.hidenLoading();
		}
	}
}
