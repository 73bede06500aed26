/*
 * The three transfer states passed to INetListener.onDownLoadStatus.
 */
package com.bridetra.platform.ui;

/** The states of a transfer that a net listener hears. */
public enum DownLoadStatus {
	STARTED, FINISHED, FAILED
}
