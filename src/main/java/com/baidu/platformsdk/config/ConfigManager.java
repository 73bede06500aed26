/*
 * A single shared holder of the login configuration strings. refresh sends the guest config
 * request through RequestDispatcher, the setters are the only writers of the values here, and the
 * login screens read them through the getters. Every value is a raw server string and stays null
 * until its setter runs. The getters return the values as they are, with two exceptions:
 * getLoginTypes turns null into an empty string, and isConvertEnabled is true only for exactly
 * "1".
 */
package com.baidu.platformsdk.config;

import android.content.Context;

import com.baidu.platformsdk.account.coder.GuestConfigCoder;
import com.baidu.platformsdk.core.RequestDispatcher;
import com.baidu.platformsdk.net.PlatformConfig;

/**
 * The login screens' configuration as the server's guest config gives it (GuestConfigCoder):
 * which login types show, the default login page, the register and upgrade modes.
 */
public class ConfigManager {

	/**
	 * Created eagerly with the class, so getInstance never returns null and all callers share one
	 * set of values.
	 */
	private static final ConfigManager INSTANCE = new ConfigManager();

	private String showLoginDefault;
	private String supportGuest;
	private String loginList;
	private String registDefault;
	private String upgradeDefault;
	private String openRegister;
	private String pluginVersion;
	private String pluginDownloadUrl;
	private String kKDownloadUrl;
	private String defaultLoginPage;
	private String bridetraLoginFlag;

	public static ConfigManager getInstance() {
		return INSTANCE;
	}

	/** Asks the server for the configuration again; the values change when its answer comes. */
	public void refresh() {
		Context context = PlatformConfig.getInstance().getContext();
		// Before PlatformConfig has a context, refresh does nothing and the old values stay.
		if (context != null) {
			// The null callback means refresh never learns the outcome itself; it returns at once.
			RequestDispatcher.getInstance().executeAsync(GuestConfigCoder.create(context), null);
		}
	}

	/**
	 * Each setter stores the string as given, null included, and replaces the previous value.
	 */
	public void setShowLoginDefault(String showLoginDefault) {
		this.showLoginDefault = showLoginDefault;
	}

	public void setSupportGuest(String supportGuest) {
		this.supportGuest = supportGuest;
	}

	public void setLoginList(String loginList) {
		this.loginList = loginList;
	}

	public void setRegistDefault(String registDefault) {
		this.registDefault = registDefault;
	}

	public void setUpgradeDefault(String upgradeDefault) {
		this.upgradeDefault = upgradeDefault;
	}

	public void setOpenRegister(String openRegister) {
		this.openRegister = openRegister;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	public void setPluginDownloadUrl(String pluginDownloadUrl) {
		this.pluginDownloadUrl = pluginDownloadUrl;
	}

	public void setKKDownloadUrl(String kKDownloadUrl) {
		this.kKDownloadUrl = kKDownloadUrl;
	}

	public void setDefaultLoginPage(String defaultLoginPage) {
		this.defaultLoginPage = defaultLoginPage;
	}

	public void setBridetraLoginFlag(String bridetraLoginFlag) {
		this.bridetraLoginFlag = bridetraLoginFlag;
	}

	/** The login page shown first ("1" Bridetra, "3"/"4" phone). */
	public String getLoginType() {
		// Stays null when no default page has been set.
		return defaultLoginPage;
	}

	/** The login types offered, e.g. "1,4". */
	public String getLoginTypes() {
		// Null becomes an empty string, so a caller's split or contains needs no null check.
		return loginList == null ? "" : loginList;
	}

	/** The register page ("0" user name, "1" Baidu phone, "2" Bridetra phone). */
	public String getRegisterType() {
		return registDefault;
	}

	/** "1" when registering is open. */
	public String getRegisterFlag() {
		return openRegister;
	}

	/** The guest upgrade page a register page returns to. */
	public String getBindType() {
		return upgradeDefault;
	}

	/** "1" when the guest upgrade screen offers to switch to the other account kind. */
	public String getSwitchFlag() {
		return showLoginDefault;
	}

	/** Whether a guest is offered to convert to a full account after logging in. */
	public boolean isConvertEnabled() {
		// Only exactly "1" enables conversion; null, "0" or " 1" all give false.
		return "1".equals(supportGuest);
	}

	public String getBridetraLoginFlag() {
		return bridetraLoginFlag;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public String getPluginDownloadUrl() {
		return pluginDownloadUrl;
	}

	public String getKKDownloadUrl() {
		return kKDownloadUrl;
	}
}
