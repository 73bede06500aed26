/*
 * Fetches legion army data and then opens the army window. requestData copies the position from
 * the 14008 legion data into the 14013 request object and prepares the 14025 object. It then shows
 * the loading indicator and sends 14013 and 14025 together with this handler as the listener. When
 * the 14025 command finishes, openArmyWindow hides the indicator and shows a new LegionArmyWindow.
 */
package d.g.c.e.j.s.army;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingStatusResponse;
import app.command.legion.LegionData;

/**
 * 请求军团兵力数据并打开军团兵力窗口
 */
public class ArmyCommandHandler implements CommandListener {

	public void requestData() {
		BuildingStatusResponse buildingStatusResponse = (BuildingStatusResponse) GameProtocolUtil
				.getInstance().createProtocol(14013);// 从请求协议列表新建协议对象

		LegionData legionData = (LegionData) // 军团数据
		GameProtocolUtil.getInstance().createProtocol(
				14008);

		// The 14013 request must carry the legion's position before sendRequest is called below.
		buildingStatusResponse.setPosition(legionData.getPosition());

		// The returned object is not kept; this line only calls createProtocol for 14025 before
		// the request goes out.
		GameProtocolUtil.getInstance().createProtocol(14025);// 行军列表
		
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(
				this,
				new int[] { 14013,
						14025 });// 发送协议

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Only the 14025 result opens the window; the 14013 result is ignored here, so the window
		// opens when the march list arrives.
		switch (command.commandId) {
		case 14025:// 行军列表
           openArmyWindow();
			break;
		}
	}

	public void openArmyWindow() {
		// Hides the loading indicator shown in requestData before the new window is displayed.
		GameActivity.GAME_ACT.hidenLoading();
		LegionArmyWindow legionArmyWindow = new LegionArmyWindow();
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(legionArmyWindow);

	}

}
