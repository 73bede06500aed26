/*
 * Requests details for one intel item with protocol 20011, keyed by its intelId and ownerId, and
 * reports the reply to an ArmyInfoListener. send keeps the item so the success path can hand it
 * back through showDetail. A failure passes the server message to showError.
 */
package app.bravito;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.command.intel.IntelItem;

/**
 * 名城军情详细信息
 *
 */
public class ArmyDetailSender implements CommandListener {
	/**情报数据*/
	public IntelItem info;
	
	/**界面接口*/
	public ArmyInfoListener adapter;
	
	/**
	 * 取得名城军情详细信息
	 * 
	 * @param adapter 界面接口
	 */
	public ArmyDetailSender(ArmyInfoListener adapter) {
		this.adapter = adapter;
	}

	/**
	 * 取得名城军情详细信息
	 * 
	 * @param info 情报数据
	 */
	public void send(IntelItem info) {
		// Stored before sending because the reply handler reads it. A second send on the same
		// sender would overwrite it.
		this.info = info;
		sendRequest(info);
	}

	/**
	 * 取得名城军情详细信息
	 * 
	 * @param info 情报数据
	 */
	public final void sendRequest(IntelItem info) {
		BuildingConfig command = (BuildingConfig)GameProtocolUtil.getInstance().createProtocol(20011);
		command.setParams(info.intelId, info.ownerId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{command.commandId});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand cmdComplete) {
		// Replies with any other command id are ignored.
		if (cmdComplete.commandId == 20011) {
			if (cmdComplete.resultCode == 1) {
				adapter.showDetail(info);					
			} else {//服务端出错
				adapter.showError(cmdComplete.resultMessage);	
			}
		}
	}
}
