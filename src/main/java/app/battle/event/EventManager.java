/*
 * Lazily created singleton that hands out one event handler per message type. Each handler is
 * created on its first request and cached in a map for later calls. A handler from ItemCache, when
 * one exists, takes the place of the built-in choice.
 */
package app.battle.event;

import app.service.ItemCache;

import java.util.HashMap;

@Deprecated
public class EventManager implements EventTarget {
    public static EventManager instance;
    public final ItemCache loader = ItemCache.getInstance();
    public final HashMap<Integer, EventHandler> handlers = new HashMap();

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }

        return instance;
    }

    @Deprecated
    public EventHandler getHandler(int type) {
        // Example: the first getHandler(12) builds a ChatEventHandler and stores it, and later
        // calls with 12 return that same object.
        EventHandler handler = this.handlers.get(type);
        if (handler == null) {
            switch(type) {
                case 0:
                    handler = new MarketHandler();
                    break;
                case 1:
                    handler = new TrainingEventHandler();
                    break;
                case 2:
                    handler = new TreasureEventHandler();
                    break;
                case 3:
                    handler = new OfficerEventHandler();
                    break;
                case 4:
                    handler = new MoveEventHandler();
                    break;
                case 5:
                // Type 5 and every type without its own case, such as 7 or 9, get a MarketHandler.
                default:
                    handler = new MarketHandler();
                    break;
                case 6:
                    handler = new OrderHandler();
                    break;
                case 8:
                    handler = new TorvaNorEventHandler();
                    break;
                case 12:
                    handler = new ChatEventHandler();
            }

            // A handler supplied by the cache replaces the built-in one.
            if (this.loader != null) {
                EventHandler cached = this.loader.getEntry(type);
                if (cached != null) {
                    handler = cached;
                }
            }

            // The handler is stored even when it came from the cache, so the cache is consulted
            // only once per type.
            this.handlers.put(type, handler);
        }

        return handler;
    }
}
