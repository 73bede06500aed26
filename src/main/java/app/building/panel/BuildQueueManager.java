/*
 * Keeps the armies whose build tasks are counting down, keyed by task id, and mirrors every add,
 * remove and clear into CityCountdownController. The constructor registers the manager with
 * SecondClock under CODE_22, and each update call then ticks every running task down by one
 * second. Entries that reach zero, or whose task is in neither state 1 nor state 2, are removed
 * after the scan. Capacity is 2 slots, or 4 while status state 1 is active.
 */
package app.building.panel;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import app.battle.line.Army;
import app.command.build.BuildTask;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.StatusManager;
import city.building.ui.CityCountdownController;

public class BuildQueueManager implements Observer
{
	private static BuildQueueManager instance;
	
	private Hashtable<Long, Army> queue;
	private int maxSize;
	private Handler handler;

	public BuildQueueManager()
	{
		handler = new Handler();
		queue = new Hashtable<>();
		// Example: with status state 1 active the queue holds 4 entries before isFull reports
		// true, otherwise 2.
		maxSize = StatusManager.getInstance().getState(1).isActive() ? 4 : 2;
		
		SecondClock.getInstance().putObserver(EventCodes.CODE_22, this);
	}

	public static BuildQueueManager getInstance()
	{
		if (instance == null)
		{
			instance = new BuildQueueManager();
		}

		return instance;
	}

	private void removeEntry(long buildId)
	{
		// The army must be read before the remove, because the controller is handed the Army
		// object and not the id.
		CityCountdownController.getInstance().removeBuilding(queue.get(buildId));
		queue.remove(buildId);
	}

	public void addArmy(Army army)
	{
		// The id is cast to long so the autoboxed key is a Long like the table's keys; an Integer
		// key would never match, and the duplicate check would never fire. A repeated id is
		// ignored, and the controller is not called twice.
		if (queue.containsKey((long) army.task.id))
		{
			return;
		}

		CityCountdownController.getInstance().addBuilding(army);
		queue.put((long) army.task.id, army);
	}

	public boolean isFull()
	{
		if (StatusManager.getInstance().getState(1).isActive())
		{
			// This only raises the limit to 4 and never lowers it back to 2.
			maxSize = 4;
		}
		return queue.size() >= maxSize;
	}
	
	public boolean isBusy()
	{
		return false;
	}

	public void clear()
	{
		queue.clear();
		CityCountdownController.getInstance().clearAll();
	}

	private void scheduleRefresh()
	{
		handler.postDelayed(new RefreshTask(this), 5000);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Finished ids are collected first and removed after the loop, because removing from the
		// Hashtable while iterating its key set would make the fail-fast iterator throw.
		Iterator<Long> iter = queue.keySet().iterator();
		ArrayList<Long> endIndexes = new ArrayList<>();

		while (iter.hasNext())
		{
			long buildId = iter.next();
			Army army = queue.get(buildId);
			BuildTask task = army.task;

			// Example: remainingTime 1500 becomes 500 on one tick and the entry stays; on the next
			// tick it becomes -500 and the entry is queued for removal. Tasks in any other state
			// are removed on the next tick without counting.
			if ((task.state == 1) || (task.state == 2))
			{
				task.remainingTime -= 1000;

				if (task.remainingTime > 0)
				{
					continue;
				}

				// Only a type 1 task that ends while in state 1 posts a delayed view refresh, 5000
				// ms later on this manager's Handler.
				if ((task.type == 1) && (task.state == 1))
				{
					scheduleRefresh();
				}
			}

			endIndexes.add(buildId);
		}

		if (endIndexes.size() > 0)
		{
			int len = endIndexes.size();

			for (int i = 0; i < len; ++i)
			{
				removeEntry(endIndexes.get(i));
			}
		}
	}
}
