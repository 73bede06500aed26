/*
 * Its default visit does nothing, so a screen that does not override it hands nothing on.
 */
package app.army.data;

/**
 * A screen that holds a message for a handler of PacketFactory. Each such screen hands the message
 * on under the name its own callers use; visit is the name the shared callers use.
 */
public interface MarkerType {

	default void visit(MessageHandler handler) {
	}
}
