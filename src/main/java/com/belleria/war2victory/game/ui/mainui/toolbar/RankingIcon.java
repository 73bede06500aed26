/*
 * Toolbar entry that runs a RankLauncher on tap; setIndex records the icon's position in static
 * ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.torvanor.rank.RankLauncher;

public class RankingIcon extends ToolBarIcon
{
	public static int ICON_INDEX;
	
	public RankingIcon(Context context) 
	{
		super(context, 0, false);
		setText(R.string.S10020);
		setIcon(R.drawable.rb8);
	}

	@Override
	public void onIconClick()
	{
		new RankLauncher().execute();
	}

	@Override
	public void setIndex(int index)
	{
		super.setIndex(index);
		ICON_INDEX = index;
	}

}
