/*
 * Controller with empty methods: isActive always returns false, and both attach calls ignore their
 * target and delay.
 */
package app.service;

import app.command.trade.PurchaseInfo;

public class NullController {
	public void reset() {
	}
	
	public void attach(PurchaseInfo target) {
	}
	
	public void attachWithDelay(PurchaseInfo target, long delay) {
	}

	public boolean isActive() {
		return false;
	}
	
	public void pause() {
	}
	
	public void release() {
	}
}
