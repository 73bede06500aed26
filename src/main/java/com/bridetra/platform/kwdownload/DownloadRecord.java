/*
 * A plain holder for one download. Whoever creates it sets the game fields, while the download
 * thread writes the progress fields and other threads read them, which is why those fields are
 * volatile.
 */
package com.bridetra.platform.kwdownload;

/**
 * A game's APK download: where it comes from and goes, its progress and its status (0 waiting,
 * 1 downloading, 2 paused, 3 complete, 4 failed).
 */
public class DownloadRecord {

	public static final int STATUS_WAITING = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_COMPLETE = 3;
	public static final int STATUS_FAILED = 4;

	public long gameId;
	public String gameName;
	public String packageName;
	public int versionCode;
	public String iconUrl;
	public String downloadUrl;
	/**
	 * null until DownloadService gives it a default path on the first resume.
	 */
	public String fileDestPath;
	/**
	 * 0 until the download starts. While it runs it is the kept bytes plus this response's length,
	 * and on completion it equals downloadedLength.
	 */
	public volatile long fileLength;
	public volatile long downloadedLength;
	/**
	 * DownloadService computes it over each report interval of at least half a second.
	 */
	public volatile long downloadSpeed;
	public volatile int status;

	public long getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileDestPath() {
		return fileDestPath;
	}

	public long getFileLength() {
		return fileLength;
	}

	public long getDownloadedLength() {
		return downloadedLength;
	}

	/** Bytes a second over the last second of the download. */
	public long getDownloadSpeed() {
		return downloadSpeed;
	}

	public int getStatus() {
		return status;
	}
}
