/*
 * Holds no state; it has only an empty no-argument constructor.
 */
package app.task.queue;

public class ListenerTag {
	public ListenerTag(){

	}
}
