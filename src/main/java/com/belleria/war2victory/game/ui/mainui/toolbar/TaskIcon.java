package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui2.WaveManager;
import app.mainui.MainUi;
import taskhandler.TaskOpenHandler;
import app.ui.anim.FlashStartListener;
import app.command.event.Wave;

public class TaskIcon extends ToolBarIcon implements WaveManager.WaveListener
{
	public static int ICON_INDEX;

	public TaskIcon(Context context)
	{
		super(context, 0, false);
		setText(R.string.S09998);
		setIcon(R.drawable.rb7);
	}

	@Override
	public void onIconClick()
	{
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		
		TaskOpenHandler task = new TaskOpenHandler();
		task.execute();
	}

	@Override
	public void onWaveComing(Wave wave)
	{
		setResident(true, wave.count);
		// Refresh task data.
		if (null != MainUi.getInstance().chatTipView)
		{
			// Protocol 10008 is requested for the tip bar, which shows the reply, only when the bar
			// exists. Otherwise the wave just sets the resident count.
			MainUi.getInstance().chatTipView.request();
		}

	}

	@Override
	public void setIndex(int index)
	{
		super.setIndex(index);
		ICON_INDEX = index;
	}
	
	@Override
	public void setMenuFlashListener(FlashStartListener listener)
	{
		super.setMenuFlashListener(listener);
		// Registers for wave type 2, only once a flash listener is set.
		WaveManager.getInstance().addListener(2, this);
	}
}
