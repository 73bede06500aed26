/*
 * Mutable pair whose public fields a callee fills in place, as handleResponse does with the
 * message and data.
 */
package com.baidu.platformsdk.net;

/**
 * A pair of values: a check's outcome and its message, or a reply's message and its data.
 */
public class Result<F, S> {

	public F first;

	public S second;

	public Result() {
	}

	public Result(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
