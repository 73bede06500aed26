/*
 * Opens a mission detail page for one task: execute puts the task id on the 10002 command and
 * sends it, and the reply shows a MissionDetailPage with this handler's parent, name and mode.
 */
package taskhandler;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.CurrentTaskCommand;
import app.ui.window.BaseWindow;
import game.client.core.ui.window.mission.MissionDetailPage;

public class TaskStartHandler extends CommandBase
{
	public BaseWindow parentWindow;
	public String taskName;
	public int taskId;
	public boolean pendingShow = false;
	public byte mode = 0;
	
	/**
	 * Ends with mode 0 and a null parent: the delegated two-argument constructor sets mode 1, then
	 * this one sets it back to 0.
	 */
	public TaskStartHandler(String name,int task,boolean pend)
	{
		this(name,task);
		pendingShow = pend;
		mode = 0;
	}

	public TaskStartHandler(BaseWindow parent,String name,int task,boolean pend)
	{
		parentWindow=parent;
		taskName = name;
		taskId = task;
		pendingShow = pend;
		mode = 0;
	}

	public TaskStartHandler(String name,int task)
	{
		this(null,name,task,false);
		mode = 1; 
	}

	@Override
	public void execute()
	{
		super.execute();
		CurrentTaskCommand cmd = (CurrentTaskCommand) GameProtocolUtil.getInstance().createProtocol(
				10002);
		cmd.setTaskId(taskId);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{10002});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		switch(cmd.commandId){
			case 10002:
				activity.hidenLoading();
				
				// showRewardOnly is static, so it is set before the page is built and applies to
				// any later page until changed again.
				MissionDetailPage.showRewardOnly = pendingShow;
				MissionDetailPage panel = new MissionDetailPage(parentWindow,taskName);
				panel.mode = mode;
				activity.mGameWindowManager.showWindow(panel);
				break;
	    }
	}
	
}
