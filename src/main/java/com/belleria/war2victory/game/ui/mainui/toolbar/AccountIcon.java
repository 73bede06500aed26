/*
 * Toolbar entry that opens the settings window on tap. setIndex also stores the toolbar position
 * in the static ICON_INDEX, so that other code can read it without a reference to the icon.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import account.ui.SettingWindow;

public class AccountIcon extends ToolBarIcon
{
	public static int ICON_INDEX;
	public Context context;	
		
	public AccountIcon(Context context) 
	{
		super(context, 1, false);
		this.context = context;
		setText(R.string.S10025);
		setIcon(R.drawable.rb10);		
	}

	@Override
	public void onIconClick()
	{
		SettingWindow settingWin = new SettingWindow(null);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(settingWin);
	}
	
	@Override
	public void setIndex(int index)
	{
		super.setIndex(index);
		ICON_INDEX = index;
	}		
	
}
