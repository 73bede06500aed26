/*
 * Keeps one process-wide holder that owns the message pump from the start and makes the download
 * service lazily, handing it that same pump so the service's broadcasts reach every registered
 * MessageHelper.
 */
package com.bridetra.platform.kwdownload;

import android.content.Context;

import com.bridetra.platform.DKPlatformInternal;
import com.bridetra.platform.download.DownloadService;
import com.bridetra.platform.kwdownload.message.MessagePump;

/** Holds the download service and the message pump its listeners share. */
public class DownloadServiceManager {

	private static final DownloadServiceManager INSTANCE = new DownloadServiceManager();

	private final MessagePump messagePump = new MessagePump();
	private DownloadService downloadService;

	public static DownloadServiceManager getInstance() {
		return INSTANCE;
	}

	public MessagePump getMessagePump() {
		return messagePump;
	}

	/** The service, made on first use once the platform has a context; null before. */
	public synchronized DownloadService getDownloadService() {
		Context context = DKPlatformInternal.getInstance().getContext();
		// Made once and then kept, so a later context does not replace it; until the platform has
		// a context, every call returns null and tries again on the next call.
		if (downloadService == null && context != null) {
			downloadService = new DownloadService(context, messagePump);
		}
		return downloadService;
	}
}
