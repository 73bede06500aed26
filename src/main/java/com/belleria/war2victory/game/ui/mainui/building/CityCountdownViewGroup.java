/*
 * Shows a vertical list of building-queue items, always sorted by ascending remaining time, and
 * rebuilds its child views from items on each change through updateView. Every constructor calls
 * init, which the initialized flag limits to one run; init creates the list and registers this
 * group as listener of command 26005. When that command finishes, each event for the current city
 * is passed to every item and the list is rebuilt. Each item supplies its view as
 * createViewHolder(activity).root.
 */
package com.belleria.war2victory.game.ui.mainui.building;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belleria.war2victory.activity.GameActivity;

import city.building.ui.BuildingQueueItem;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.event.BuildingEvent;
import app.command.push.ItemListCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityCountdownViewGroup extends LinearLayout implements
		Comparator<BuildingQueueItem>, CommandListener
{
	public GameActivity activity;

	public boolean initialized = false;

	public ArrayList<BuildingQueueItem> items;

	/**
	 * 每个item之前添加间隔
	 */
	public LinearLayout.LayoutParams itemParams;

	public CityCountdownViewGroup(Context context)
	{
		super(context);
		init();
	}

	public CityCountdownViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CityCountdownViewGroup(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public void addItem(BuildingQueueItem item)
	{
		items.add(item);
		updateView();
	}

	/**
	 * Removes items of kind 2 or 0. Decrementing i and size makes the element that shifts into the
	 * freed slot get checked too. Views are removed one by one here, with no re-sort.
	 */
	public void cleanBuilding()
	{
		BuildingQueueItem item = null;
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			item = items.get(i);
			int type = item.getKind();
			if (type == 2 || type == 0)
			{
				removeView(item.createViewHolder(activity).root);
				items.remove(i);
				i--;
				size--;
			}
		}
	}

	/**
	 * Orders items by ascending remaining time; for example, times 30 and 90 return -1, so 30 is
	 * placed first.
	 */
	@Override
	public int compare(BuildingQueueItem item1, BuildingQueueItem item2)
	{
		if (item1.getRemainingTime() > item2.getRemainingTime())
			return 1;

		else if (item1.getRemainingTime() < item2.getRemainingTime())
			return -1;

		else
			return 0;
	}

	public int getCount()
	{
		return items.size();
	}

	public void init()
	{
		if (initialized)
			return;

		initialized = true;

		// Full-width rows with a 10 px top margin before every item.
		itemParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 10, 0, 0);

		activity = GameActivity.GAME_ACT;

		items = new ArrayList<BuildingQueueItem>();

		ItemListCommand buildingCmd = (ItemListCommand) GameProtocolUtil.getInstance().createProtocol(26005);
		buildingCmd.setListener(this);

	}

	/**
	 * Refreshes each item's view in place, without re-sorting or re-adding children.
	 */
	public void notifyDataSetChanged()
	{
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			((BuildingQueueItem) items.get(i)).refreshItemView();
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		// Other command ids skip the event loop but still trigger the rebuild below.
		if (cmd.commandId == 26005)
		{
			ItemListCommand command = (ItemListCommand) cmd;
			// Drains the event queue from the front. Events whose key is not AppConfig.cityId
			// are dropped without reaching any item. The list is empty afterwards.
			while (command.events.size() > 0)
			{
				BuildingEvent event = command.events.get(0);
				if (event.key != AppConfig.cityId)
				{
					// 跳过不相关的事件
					command.events.remove(0);
					continue;
				}
				int size = items.size();
				for (int i = 0; i < size; i++)
				{
					items.get(i).onBuildingUpdate(event);
				}
				command.events.remove(0);
			}
		}
		updateView();

	}

	/**
	 * A null item is ignored.
	 */
	public void removeItem(BuildingQueueItem item)
	{
		if (null == item)
			return;

		removeView(item.createViewHolder(activity).root);

		items.remove(item);
		updateView();
	}

	public void updateView()
	{
		// Clears all children, sorts items in place, then re-adds them, so child order always
		// matches the sorted list.
		removeAllViews();
		Collections.sort(items, this);
		int size = items.size();
		for (int i = 0; i < size; i++)
		{
			addView(items.get(i).createViewHolder(activity).root
					, itemParams);
		}
	}

}
