/*
 * Sends protocol 20003 for one record or a list of ids and, in the same step, reloads the march
 * list, then refreshes or closes the current window by mode. When fromMap is set, the list comes
 * from MoveListRequest, which answers through refreshPage or showError. Otherwise it comes from a
 * 20006 and 20002 request answered through onCmmandFinished. Both paths reach handleResult, which
 * reads resultCode from the 20003 data object.
 */
package app.task.queue.action;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.task.queue.TaskQueue;
import app.bravito.ArmyInfoPageView;
import app.bravito.MoveListRequest;
import app.mainui.MainUi;
import app.army.data.ArmyArgs;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyDetailData;
import app.command.army.ExpeditionCommandData;
import app.command.army.AlertQuery;

import java.util.List;

public class RecruitTask extends CommandBase implements ArmyInfoPageView{
	final public ArmyArgs request;
	/**
	 * 0 sends ids and 1 sends request.recordId; any other value sends nothing and shows S50136.
	 */
	public int mode = 1;
	
	public List<Long> ids;

	public boolean fromMap;

	/**
	 * Sets mode 1, so the record-id path is used.
	 */
	public RecruitTask(ArmyArgs request, boolean fromMap) {
		this.request = request;
		this.mode = 1;
		this.fromMap = fromMap;
	}

	/**
	 * fromMap stays false, so the 20006 and 20002 path is used. ids must be non-null when mode is
	 * 0.
	 */
	public RecruitTask(ArmyArgs request, List<Long> ids, int mode){
		this.request = request;
		this.ids = ids;
		this.mode = mode;
	}

	@Override
	public void execute() {
		this.activity.showLoading();
		sendRecruit();
		sendMarch();
	}

	@Override
	public void showError(String errorMsg) {
		this.activity.hidenLoading();
		ArmyDetailData cmd = (ArmyDetailData)GameProtocolUtil
				.getInstance().createProtocol(20003);
		MainUi.getInstance().animToast.show(cmd.resultMessage);
	}

	public final void handleResult(){
		ArmyDetailData cmd = (ArmyDetailData)GameProtocolUtil
				.getInstance().createProtocol(20003);
		// A successful 20003 reloads TaskQueue unless the request came from the map. Mode 1
		// refreshes the current window, and other modes close it.
		if(cmd.resultCode==1){
			if (!fromMap) {
				TaskQueue.getInstance().reloadData();
			}
			if(this.mode==1){
				windowManager.refreshCurrentWindow();
			}else{
				windowManager.closeCurrentWindow();
			}
		}else{
			MainUi.getInstance().animToast.show(cmd.resultMessage);
		}
	}

	public final void sendRecruit(){
		ArmyDetailData cmd = (ArmyDetailData)GameProtocolUtil
				.getInstance().createProtocol(20003);
        if(this.mode==0) {
			// Sends the count along with the ids; for example, three ids send 3 and the list.
			cmd.setTargets(ids.size(), ids);
        }else if(this.mode==1){
			cmd.setTargets(this.request.recordId);
		} else{
            this.activity.hidenLoading();
			MainUi.getInstance().animToast
					.show(R.string.S50136);
    		return;
    	}

    	GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 20003 });
	}

	@Override
	public void refreshPage() {
		handleResult();
		this.activity.hidenLoading();
	}

	public final void sendMarch() {
		if(fromMap) {
			MoveListRequest request = new MoveListRequest(this.activity, this);
			// Fetches with 2 and 10 plus the current page of the 20008 AlertQuery.
			request.fetchPage((byte) 2, (byte) 10,
					((AlertQuery)GameProtocolUtil.getInstance().createProtocol(
							20008)).getCurrentPage());
		}else {
			ExpeditionCommandData marchData = (ExpeditionCommandData)
					GameProtocolUtil.getInstance().createProtocol(
							20002);
			// Keeps the expedition data on its current page.
			marchData.setRequest(marchData.currentPage);
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{20006,
							20002});
		}
	}


	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch(cmd.commandId) {
			case 20002:
				if(cmd.resultCode==1){
					handleResult();
				}else{
					MainUi.getInstance().animToast.show(cmd.resultMessage);
				}
				activity.hidenLoading();
				break;
		}
	}
}
