/*
 * Toolbar entry that closes the current window, then requests data from the ServiceLocator
 * manager. setIndex records the icon's position in static ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.service.ServiceLocator;

public class StockpileIcon extends ToolBarIcon
{
	public static int ICON_INDEX;

	public StockpileIcon(Context context)
	{
		super(context, 1, false);
		setText(R.string.S10017);
		setIcon(R.drawable.rb5);
	}

	@Override
	public void onIconClick()
	{
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		
		// The request type must be set to 0 before requestData, which then issues the request.
		ServiceLocator.getInstance().getManager().setReqType(0);
		
		ServiceLocator.getInstance().getManager().requestData();
	}

	@Override
	public void setIndex(int index)
	{
		super.setIndex(index);
		ICON_INDEX = index;
	}
}
