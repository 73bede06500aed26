/*
 * Maps message types to eight lazily built group handlers in two stages. getHandler caches one
 * ItemAction per number, and that ItemAction asks getSender for the group handler of the message's
 * type. getGroup is a plain switch from type to group. getSender builds a group's handler on first
 * use and stores it in senders, so every later message of any type in that group reaches the same
 * instance. Only getInstance is synchronized; the two SparseArrays are read and filled without a
 * lock.
 */
package app.army.data;

import android.util.SparseArray;

import app.battle.event.ChatEventHandler;
import app.battle.event.MarketHandler;
import app.battle.event.MoveEventHandler;
import app.battle.event.OfficerEventHandler;
import app.battle.event.OrderHandler;
import app.battle.event.TorvaNorEventHandler;
import app.battle.event.TrainingEventHandler;
import app.battle.event.TreasureEventHandler;

/**
 * The registry of message handlers. getHandler(n) gives the handler that the screens hand their
 * messages to; each message then goes to the group handler of its type, which is built once, on
 * its first message.
 */
public class PacketFactory {

	public static PacketFactory instance;

	/** The handlers given out, by number. */
	public final SparseArray<MessageHandler> handlers = new SparseArray<MessageHandler>();

	/** The group handlers, by group: 0 market, 1 training, 2 treasure, 3 officers, 4 moves, 6 mail, 8 legion, 12 chat. */
	public final SparseArray<MessageSender> senders = new SparseArray<MessageSender>();

	public static synchronized PacketFactory getInstance() {
		if (instance == null) {
			instance = new PacketFactory();
		}
		return instance;
	}

	/**
	 * Repeated calls with the same number return the same object; for example, calling
	 * getHandler(57) twice gives one ItemAction, created on the first call.
	 */
	public MessageHandler getHandler(int id) {
		MessageHandler handler = handlers.get(id);
		if (handler == null) {
			handler = new ItemAction(id);
			handlers.put(id, handler);
		}
		return handler;
	}

	/** The group handler of a message type, or null for a type that no group handles. */
	public MessageSender getSender(int type) {
		int group = getGroup(type);
		// -1 is getGroup's answer for a type that no group lists.
		if (group < 0) {
			return null;
		}
		MessageSender sender = senders.get(group);
		if (sender == null) {
			// getGroup returns only 0, 1, 2, 3, 4, 6, 8, 12 or -1, so only group 12 reaches the
			// default branch, which builds the chat handler.
			switch (group) {
			case 0:
				sender = new MarketHandler();
				break;
			case 1:
				sender = new TrainingEventHandler();
				break;
			case 2:
				sender = new TreasureEventHandler();
				break;
			case 3:
				sender = new OfficerEventHandler();
				break;
			case 4:
				sender = new MoveEventHandler();
				break;
			case 6:
				sender = new OrderHandler();
				break;
			case 8:
				sender = new TorvaNorEventHandler();
				break;
			default:
				sender = new ChatEventHandler();
				break;
			}
			// The handler is cached under the group, not the type; for example, types 57 and 59
			// both get the one OrderHandler.
			senders.put(group, sender);
		}
		return sender;
	}

	/** The group whose handler acts on the message type, as each handler's switch lists them. */
	public static int getGroup(int type) {
		// Examples: type 66 gives 8, type 14 gives 0, and type 99 gives -1. Groups 5, 7 and 9 to
		// 11 are never returned.
		switch (type) {
		case 14:
			return 0;
		case 3: case 17: case 34: case 83:
			return 1;
		case 12: case 18: case 41: case 45: case 50: case 51: case 52: case 53:
			return 2;
		case 23: case 25: case 26: case 27: case 28: case 29: case 35: case 36: case 54: case 80:
			return 3;
		case 37: case 38:
			return 4;
		case 57: case 58: case 59:
			return 6;
		case 56: case 63: case 66: case 67: case 69: case 73: case 74: case 76: case 77:
			return 8;
		case 86:
			return 12;
		default:
			return -1;
		}
	}
}
