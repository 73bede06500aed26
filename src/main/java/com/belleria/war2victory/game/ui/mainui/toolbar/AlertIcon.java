/*
 * Toolbar entry whose tap closes the current window and runs a LoadWindowTask. Once a flash
 * listener is set, it also listens for waves of type 5 and shows each wave's count through
 * setResident. play is overridden to do nothing, and setIndex records the position in static
 * ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui2.WaveManager;
import app.battle.intelligence.LoadWindowTask;
import app.command.event.Wave;
import app.ui.anim.FlashStartListener;

public class AlertIcon extends ToolBarIcon implements WaveManager.WaveListener
{
	public static int ICON_INDEX;

	public AlertIcon(Context context)
	{
		super(context, 0, false);
		setText(R.string.S10013);
		setIcon(R.drawable.rb1);
	}

	@Override
	public void onIconClick()
	{
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		LoadWindowTask task = new LoadWindowTask();
		task.execute();
	}

	@Override
	public void onWaveComing(Wave wave)
	{
		setResident(true, wave.count);
	}

	@Override
	public void play()
	{
		// Do Nothing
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
		// Registration happens only here, so the icon receives no waves before a flash listener is
		// assigned.
		WaveManager.getInstance().addListener(5, this);
	}
	
}
