/*
 * Callback the timer invokes on each tick, passing its interval in milliseconds.
 */
package util.timer;

/**
 * 自定义定时器接口
 * 
 */
public interface TickListener {

	public void update(int interval);
}
