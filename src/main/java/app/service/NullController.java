package app.service;

import app.command.model.PayRequestInfo;

/**
 * Every method does nothing, and isActive always reports false.
 */
public class NullController {
	public void reset() {
	}
	
	public void attach(PayRequestInfo target) {
	}
	
	public void attachWithDelay(PayRequestInfo target, long delay) {
	}

	public boolean isActive() {
		return false;
	}
	
	public void pause() {
	}
	
	public void release() {
	}
}
