/*
 * Fans download messages out to the registered helpers: broadcastMessage may run on any thread and
 * posts one task to the main looper, which hands the message to each helper.
 */
package com.bridetra.platform.kwdownload.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each download message, on the main thread, to the registered helpers. */
public class MessagePump {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write, so register and unregister from any thread never disturb a delivery in
	 * progress; registering the same helper twice keeps one entry.
	 */
	private final List<MessageHelper> helpers = new CopyOnWriteArrayList<MessageHelper>();

	public void register(MessageHelper helper) {
		if (!helpers.contains(helper)) {
			helpers.add(helper);
		}
	}

	public void unregister(MessageHelper helper) {
		helpers.remove(helper);
	}

	public void broadcastMessage(MessageType type) {
		broadcastMessage(type, null);
	}

	public void broadcastMessage(MessageType type, Object data) {
		final Message message = new Message(type, data);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The helpers are read when the task runs, not when it is posted, so one
				// registered in between still gets the message, and one unregistered by an earlier
				// helper's callback still gets this one.
				for (MessageHelper helper : new ArrayList<MessageHelper>(helpers)) {
					helper.deliver(message);
				}
			}
		});
	}
}
