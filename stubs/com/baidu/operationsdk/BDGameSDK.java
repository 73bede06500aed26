/*
 * Stand-in for the Baidu operation (cloud game) SDK, com.baidu.operationsdk, which no registry
 * serves: the cloud host that sends its actions is not part of this build; only the members the
 * platform SDK calls.
 */
package com.baidu.operationsdk;

import android.content.Context;

public class BDGameSDK {

	private static BDGameSDK instance;

	private BDGameActionListener listener;

	public static synchronized BDGameSDK getInstance(Context context) {
		if (instance == null) {
			instance = new BDGameSDK();
		}
		return instance;
	}

	/** The listener the cloud host's actions go to. */
	public void listenerClient(BDGameActionListener listener) {
		this.listener = listener;
	}
}
