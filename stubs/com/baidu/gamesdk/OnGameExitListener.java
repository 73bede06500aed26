/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), the outside jar the game calls, which no
 * registry serves: only the members the game and the platform SDK call. Login and the account
 * screens hand on to the platform SDK in this tree (BDPlatformSDK); billing is not rebuilt: pay
 * answers unpaid unless a test has set another answer with setPayResultForTest.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
