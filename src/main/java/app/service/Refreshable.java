/*
 * Single-method contract: implementers provide a no-argument refresh().
 */
package app.service;

/**
 * 可刷新接口
 */
public interface Refreshable {
	void refresh();
}
