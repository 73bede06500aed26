/*
 * Keeps a shared copy of the research queue and counts it down. reload copies the techs of the
 * protocol-4001 packet into queue, registers the tracker with SecondClock under CODE_41, and gives
 * the first category-1 item to CityCountdownController. Each clock update lowers the durations of
 * unpinned items by 1000. The first item to drop below zero posts a RefreshTask one second later,
 * which sends request 4001 with this tracker as listener, and that completion calls reload again.
 * refreshScheduled is set when the task is posted and cleared by reload, so further expiries in
 * between post nothing.
 */
package app.ui.scientific;

import android.os.Handler;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import game.protocol.tech.TechItem;
import game.protocol.tech.TechListPacket;
import app.event.EventCodes;
import app.event.SecondClock;
import city.building.ui.CityCountdownController;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 *  科研队列加载；
 */
public class ResearchQueueTracker implements Observer, CommandListener{
    /**
     * Written only by reload, which clears it before refilling, so it holds items from the latest
     * packet only; update reads and mutates the same TechItem objects.
     */
    public ArrayList<TechItem> queue = new ArrayList();
    public static ResearchQueueTracker instance;
    /**
     * True from the moment a RefreshTask is posted until the next reload starts.
     */
    public boolean refreshScheduled = false;

    /**
     * Lazily creates the shared tracker on first call; the constructor is public as well, so this
     * does not stop other instances.
     */
    public static ResearchQueueTracker getInstance() {
        if(instance == null) {
            instance = new ResearchQueueTracker();
        }

        return instance;
    }
    public ResearchQueueTracker(){

    }
    /***
     * 当前在队列中的科研对象；
     */
    public TechItem getActiveTask() {
        // Scans in queue order and returns the first item whose category is 1, or null when none
        // matches.
        if(this.queue == null) {
            return null;
        } else {
            for(int i = 0; i < this.queue.size(); ++i) {
                if(this.queue.get(i).category == 1) {
                    return this.queue.get(i);
                }
            }

            return null;
        }
    }

    public void reload() {
        // Cleared first so that the next expiry after this reload can post a new refresh.
        this.refreshScheduled = false;
        TechListPacket packet = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);
        // Registers this tracker as the packet's CommandListener, whose onCmmandFinished calls
        // reload.
        packet.setListener(this);
        this.queue.clear();
        // With a null or empty techs list the queue stays empty and the CODE_41 clock entry is
        // left as it was.
        if(packet.techs != null && packet.techs.size() > 0) {
            this.queue.addAll(packet.techs);
            SecondClock.getInstance().removeObserver(EventCodes.CODE_41);
            SecondClock.getInstance().putObserver(EventCodes.CODE_41,this);
        }

        // The countdown controller gets the active item, or has its single item removed when the
        // queue has no category-1 item.
        TechItem activeTask = this.getActiveTask();
        if(activeTask != null) {
            CityCountdownController.getInstance().addTech(activeTask);
        } else {
            CityCountdownController.getInstance().removeSingleItem();
        }

    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        this.reload();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Example: durations 1500 and 800 become 500 and -200 on one update; -200 is below zero,
        // so a RefreshTask is posted and the loop breaks, and items after it are not lowered on
        // that tick.
        for(int i = 0; i < this.queue.size(); ++i) {
            TechItem techItem = this.queue.get(i);
            // Pinned items keep their duration and never trigger a refresh.
            if(!techItem.pinned) {
            	techItem.duration -= 1000L;
            	if(techItem.duration < 0L) {
                    if(!this.refreshScheduled) {
                        this.refreshScheduled = true;
                        Handler handler = new Handler();
                        handler.postDelayed(new RefreshTask(this), 1000L);
                        // The controller drops the item only when its category is 1, and only on
                        // the update that posts the refresh.
                        if(techItem.category == 1) {
                            CityCountdownController.getInstance().onTechRemoved(techItem);
                        }
                    }
                    break;
                }
            }
        }
    }
}
