/*
 * The single method, dispatch, passes the screen's last submitted message to the handler it is
 * given.
 */
package app.army.data;

/**
 * A screen that hands the message of its last submit to a handler.
 */
public interface MessageDispatcher {
	void dispatch(MessageHandler handler);
}
