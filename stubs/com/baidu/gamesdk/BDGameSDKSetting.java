/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), the outside jar the game calls, which no
 * registry serves: only the members the game and the platform SDK call. Login and the account
 * screens hand on to the platform SDK in this tree (BDPlatformSDK), and so does pay, which opens
 * the SDK's cashier; the billing server behind it is a stand-in (standin.signin.BillingStandIn).
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {

	public enum Domain {
		DEBUG, RELEASE
	}

	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	private int appID;
	private String appKey;
	private Domain domain = Domain.RELEASE;
	private Orientation orientation = Orientation.LANDSCAPE;

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
