/*
 * A plain holder of two byte counts that callers set and read. Both start at 0, and nothing here
 * ties completedLen to contentLen.
 */
package com.baidu.platformsdk.account.download;

/**
 * Progress of one download: its total and completed lengths in bytes.
 */
public class DownloadInfo {

	private long contentLen;

	private long completedLen;

	public long getContentLen() {
		return contentLen;
	}

	public void setContentLen(long contentLen) {
		this.contentLen = contentLen;
	}

	public long getCompletedLen() {
		return completedLen;
	}

	public void setCompletedLen(long completedLen) {
		this.completedLen = completedLen;
	}
}
