/*
 * Immutable holder for the three passport values from the session reply; AuthRequest builds one
 * only when the reply names a tpl, and PlatformConfig keeps it.
 */
package com.baidu.platformsdk.config;

/**
 * The passport product line the game signs in under: its tpl, app id and sign key.
 */
public class ProductLineInfo {

	private final String tpl;
	private final String appId;
	private final String appSignKey;

	public ProductLineInfo(String tpl, String appId, String appSignKey) {
		this.tpl = tpl;
		this.appId = appId;
		this.appSignKey = appSignKey;
	}

	public String getTpl() {
		return tpl;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSignKey() {
		return appSignKey;
	}
}
