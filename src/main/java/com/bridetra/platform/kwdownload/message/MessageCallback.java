/*
 * The single hook a MessageHelper calls for each message it accepts.
 */
package com.bridetra.platform.kwdownload.message;

/** Hears the download messages its MessageHelper is attached to, on the main thread. */
public interface MessageCallback {
	void onReceiveMessage(Message message);
}
