/*
 * An immutable value set once in the constructor: whether an update exists, whether it is forced,
 * and its version and download address. The strings are stored as given, null included.
 */
package com.baidu.platformsdk.update;

/**
 * The server's answer to the game's update check.
 */
public class GameUpdateModel {

	private final boolean hasUpdate;
	private final boolean forced;
	private final String version;
	private final String url;

	public GameUpdateModel(boolean hasUpdate, boolean forced, String version, String url) {
		this.hasUpdate = hasUpdate;
		this.forced = forced;
		this.version = version;
		this.url = url;
	}

	public boolean hasUpdate() {
		return hasUpdate;
	}

	public boolean isForced() {
		return forced;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
