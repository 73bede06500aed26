/*
 * Gives subclasses two things. The first is one shared single-thread executor, so every loader's
 * work queued through sync runs in order and never in parallel. The second is a pair of helpers
 * that read and write one JSON object in the app's private files.
 */
package com.baidu.platformsdk.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the configuration loaders: their loads run one at a time off the main thread, and each
 * keeps the server's last answer in a private JSON file.
 */
public abstract class ConfigLoader {

	/**
	 * Static, so all loaders share one queue; this class never shuts it down.
	 */
	private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

	protected void sync(Runnable load) {
		// The returned Future is dropped, so an exception thrown by the load is kept inside it and
		// reported nowhere.
		SERIAL.submit(load);
	}

	/** The file's JSON, or null when it is missing or unreadable. */
	protected static JSONObject loadUpdateJSONFile(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				// The whole file is read in 1 KB chunks and then parsed as UTF-8 text.
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	protected static boolean saveUpdateJSONFile(Context context, JSONObject data, String fileName) {
		try {
			// Opening in MODE_PRIVATE truncates the file first, so a write that fails part way can
			// leave a file that loadUpdateJSONFile then reads as null.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				out.write(data.toString().getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
