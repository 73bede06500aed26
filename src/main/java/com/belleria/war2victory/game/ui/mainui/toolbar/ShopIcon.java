/*
 * Toolbar entry that starts the data source from ServiceLocator on tap; setIndex records the
 * icon's position in static ICON_INDEX.
 */
package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.service.ServiceLocator;

public class ShopIcon extends ToolBarIcon 
{	
	public static int ICON_INDEX;

	public ShopIcon(Context context) 
	{
		super(context, 1, false);
		setText(R.string.S10021);
		setIcon(R.drawable.rb9);
	}

	@Override
	public void onIconClick()
	{
		ServiceLocator.getInstance().getDataSource().start();		
	}

	@Override
	public void setIndex(int index)
	{
		super.setIndex(index);
		ICON_INDEX = index;
	}		

}
