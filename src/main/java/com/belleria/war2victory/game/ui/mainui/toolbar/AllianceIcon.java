/*
 * Toolbar entry whose tap runs an OpenCityTask. Once a flash listener is set, it listens for waves
 * of type 8; each wave shows its count on the icon and raises the static NEW_GIFT flag. setIndex
 * records the position in static ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.city.rule.task.OpenCityTask;
import app.ui2.WaveManager;
import app.ui.anim.FlashStartListener;
import app.command.event.Wave;

public class AllianceIcon extends ToolBarIcon implements WaveManager.WaveListener
{
	public static byte NEW_GIFT = 0;
	public static int ICON_INDEX;

	public AllianceIcon(Context context)
	{
		super(context, 0, false);
		setText(R.string.S10018);
		setIcon(R.drawable.rb6);
	}

	@Override
	public void onIconClick()
	{
		new OpenCityTask().execute();
	}

	@Override
	public void onWaveComing(Wave wave)
	{
		setResident(true, wave.count);
		// Set to 1 on every wave; nothing in this class resets it.
		NEW_GIFT = 1;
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
		WaveManager.getInstance().addListener(8, this);
	}
}
