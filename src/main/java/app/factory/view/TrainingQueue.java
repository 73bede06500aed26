/*
 * Process-wide mirror of the protocol 3005 training items, counted down once per second. reload
 * copies the items, sets itself as that protocol's listener and registers with SecondClock under
 * CODE_40. Each tick subtracts 1000 ms from the first step of each item until one goes negative,
 * removes that step and posts a RefreshRunnable one second later. The refreshing flag allows only
 * one pending refresh until the finished command triggers the next reload, which clears the flag.
 */
package app.factory.view;

import android.os.Handler;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.TrainingData;
import app.command.army.TrainingData.TrainingItem;
import app.command.army.TrainingData.TrainingStep;
import app.event.EventCodes;
import app.event.SecondClock;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TrainingQueue implements Observer, CommandListener {
	public ArrayList<TrainingItem> items = new ArrayList();
	public boolean refreshing = false;
	public static TrainingQueue instance;

	public static TrainingQueue getInstance() {
		if (instance == null) {
			instance = new TrainingQueue();
		}
		return instance;
	}

	public TrainingItem findItem(long id) {
		for (int index = 0; index < this.items.size(); index++) {
			if (this.items.get(index).id == id) {
				return this.items.get(index);
			}
		}
		return null;
	}

	public void reload() {
		this.refreshing = false;
		GameProtocolUtil proto = GameProtocolUtil.getInstance();
		TrainingData data = (TrainingData) proto.createProtocol(3005);
		data.setListener(this);
		this.items.clear();
		this.items.addAll(data.items);
		// Removing before putting leaves a single registration however often reload runs.
		SecondClock.getInstance().removeObserver(EventCodes.CODE_40);
		SecondClock.getInstance().putObserver(EventCodes.CODE_40, this);
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		reload();
	}

	@Override
	public void update(Observable o, Object arg) {
		for (int index = 0; index < this.items.size(); index++) {
			ArrayList<TrainingStep> steps = this.items.get(index).steps;
			if (steps.size() > 0) {
				// Items after the one whose step just ran out are not counted down on that tick,
				// because the loop stops there.
				steps.get(0).time -= 1000L;
				if ((steps.get(0)).time >= 0L) {
					continue;
				}
				steps.remove(0);

				if (this.refreshing) {
					return;
				} else {
					this.refreshing = true;
				}
				// A Handler built with no arguments binds to the calling thread's looper, so
				// update must run on a thread that has one.
				Handler loop = new Handler();
				loop.postDelayed(new RefreshRunnable(this), 1000L);
				break;
			}
		}
	}
}
