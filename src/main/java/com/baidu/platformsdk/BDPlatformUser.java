/*
 * A plain mutable holder: every field has a getter and setter, nothing is checked or derived, and
 * all fields start null or false except userType. BDPlatformSDK.getLoginUserInternal hands the
 * game one built by LoginUser.toPlatformUser.
 */
package com.baidu.platformsdk;

/**
 * The logged-in user as the platform hands it to the game.
 */
public class BDPlatformUser {

	public enum UserType {
		/**
		 * _91 has a leading underscore because a Java name cannot start with a digit.
		 */
		Unknown, Baidu, Bridetra, _91, Auth
	}

	private String uid;
	/**
	 * Starts as Unknown, so it reads null only after setUserType(null).
	 */
	private UserType userType = UserType.Unknown;
	private String baiduAccessToken;
	/**
	 * guest and thirdParty are separate flags, and the setters keep no rule between them.
	 */
	private boolean guest;
	private String displayName;
	private boolean thirdParty;
	private String baiduOauthUid;
	private String bduss;
	private String accountName;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public String getBaiduAccessToken() {
		return baiduAccessToken;
	}

	public void setBaiduAccessToken(String baiduAccessToken) {
		this.baiduAccessToken = baiduAccessToken;
	}

	public boolean isGuest() {
		return guest;
	}

	public void setGuest(boolean guest) {
		this.guest = guest;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(boolean thirdParty) {
		this.thirdParty = thirdParty;
	}

	public String getBaiduOauthUid() {
		return baiduOauthUid;
	}

	public void setBaiduOauthUid(String baiduOauthUid) {
		this.baiduOauthUid = baiduOauthUid;
	}

	public String getBduss() {
		return bduss;
	}

	public void setBduss(String bduss) {
		this.bduss = bduss;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
}
