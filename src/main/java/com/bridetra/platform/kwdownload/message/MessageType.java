/*
 * The download message kinds a MessageHelper can attach to; the sender fixes the payload each one
 * carries, as listed below.
 */
package com.bridetra.platform.kwdownload.message;

/**
 * What a download message tells. Prepare, pause and error carry the game id (a Long),
 * downloading and complete the DownloadRecord, cancel the game id, package install the package
 * name; the network switches carry nothing.
 */
public enum MessageType {
	DOWNLOAD_PAREPARE, DOWNLOAD_CANCEL, DOWNLOAD_DOWNLOADING, DOWNLOAD_PAUSE, DOWNLOAD_ERROR, DOWNLOAD_COMPLETE,
	PACKAGE_INSTALL, NET_SWITCH_WIFI, NET_SWITCH_NON, OPT_TRUE
}
