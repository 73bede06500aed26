/*
 * Opens the mission window after fresh task data arrives: execute sends request 10005, and its
 * reply hides the loading indicator and shows a new MissionWindow at tabIndex, which is 0 from the
 * no-argument constructor.
 */
package taskhandler;

import app.city.rule.task.CommandBase;
import app.ui.window.TabWindow;
import game.client.core.ui.window.mission.MissionWindow;
import app.command.BaseCommand;

/**
 * 请求任务信息后打开任务界面
 */
public class TaskOpenHandler extends CommandBase
{
	public int tabIndex=0;
	public TaskOpenHandler(int index)
	{
		super();
		tabIndex=index;
	}
	
	public TaskOpenHandler()
	{
		this(0);
	}

	@Override
	public void execute()
	{
		super.execute();
		commandManager.sendRequest(this, new int[]{10005});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		switch(cmd.commandId)
		{
			case 10005:
				activity.hidenLoading();
				TabWindow taskDialog = new MissionWindow();
				taskDialog.setCurrentIndex(tabIndex);
				activity.mGameWindowManager.showWindow(taskDialog);
				break;
			default:
				break;

		}
	}

}
