/*
 * Contract for objects accepting a HostListener, itself an empty interface.
 */
package app.service;

/**
 * 监听器宿主接口
 */
public interface ListenerHost {
	void setListener(HostListener listener);
	
	interface HostListener {}
}
