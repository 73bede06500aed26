/*
 * Marker type for the handlers that EventManager hands out; it adds nothing to MessageSender.
 */
package app.battle.event;

import app.army.data.MessageSender;

public interface EventHandler extends MessageSender {
}
