/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), the outside jar the game calls, which no
 * registry serves: only the members the game and the platform SDK call. Login and the account
 * screens hand on to the platform SDK in this tree (BDPlatformSDK), and so does pay, which opens
 * the SDK's cashier; the billing server behind it is a stand-in (standin.signin.BillingStandIn).
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
