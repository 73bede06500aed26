/*
 * getTag builds a tag, and setSuccess can mark it, returning the same object for chaining.
 * toString gives the name that is recorded.
 */
package com.baidu.platformsdk.analytics;

/**
 * One analytics tag: its numbered code and, for tags that record an outcome, whether it
 * succeeded. TagRecorder records it.
 */
public class EventCodes {

	private final int code;
	/**
	 * Stays null until setSuccess is called, which separates plain tags from outcome tags.
	 */
	private Boolean success;

	private EventCodes(int code) {
		this.code = code;
	}

	public static EventCodes getTag(int code) {
		return new EventCodes(code);
	}

	public EventCodes setSuccess(boolean success) {
		this.success = success;
		return this;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// For example, code 12 gives tag_12, and the same code after setSuccess(false) gives
		// tag_12_fail.
		return success == null ? "tag_" + code : "tag_" + code + (success ? "_success" : "_fail");
	}
}
