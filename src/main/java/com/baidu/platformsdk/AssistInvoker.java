/*
 * Holds the target activity class and an optional callback; a null target makes AssistActivity
 * finish without opening anything.
 */
package com.baidu.platformsdk;

/** What AssistActivity opens and whom it tells when that screen closes. */
public class AssistInvoker {

	private final ResultCallback<?> callback;
	private final Class<?> targetClass;

	public AssistInvoker(ResultCallback<?> callback, Class<?> targetClass) {
		this.callback = callback;
		this.targetClass = targetClass;
	}

	public ResultCallback<?> getCallback() {
		return callback;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}
}
