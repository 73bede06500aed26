package com.belleria.war2victory.game.ui.mainui.toolbar;

import android.content.Context;

import com.belleria.war2victory.layout.view.AnimMenuItem;

import anim.menu.MenuItemListener;
import ui.mainui.toolbar.ToolBarIconClickListener;

/**
 * 操作条Item,内带动画
 */
public abstract class ToolBarIcon extends AnimMenuItem implements MenuItemListener
{
	public ToolBarIcon(Context ctx, int cellheight, boolean isfull)
	{
		super(ctx, cellheight, isfull);
		// Icons built in code never pass through onFinishInflate, so the tap is wired here too.
		setOnMenuItemClickListener(new ToolBarIconClickListener(this));
	}

	@Override
	public void refresh()
	{
		super.refresh();
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// onFinishInflate runs only for icons inflated from XML, so icons built through the
		// constructor alone get no click listener here.
		setOnMenuItemClickListener(new ToolBarIconClickListener(this));
	}

	public abstract void onIconClick();

	/**
	 * Default no-ops that subclasses may override.
	 */
	public void play()
	{
		// Do Nothing
	}

	public void stop()
	{
		// Do Nothing
	}

}
