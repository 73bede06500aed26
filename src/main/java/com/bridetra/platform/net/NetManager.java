/*
 * Runs multipart uploads one at a time on a single background thread. uploadRequest returns an id
 * at once. postMultipart writes the form and reads the body. RequestFactory turns the body into a
 * NetResponse for the request type, and the result or error goes to the listener on the main
 * thread with that same id. Network failures, including a status other than 200, and unreadable
 * JSON are told apart by errorType.
 */
package com.bridetra.platform.net;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.protocol.NetResponse;
import com.bridetra.platform.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the DK requests off the main thread and hands their answers, read by RequestFactory for
 * the request's tag, to the listener on the main thread.
 */
public class NetManager {

	/** The server could not be reached or answered with an error status. */
	public static final int ERROR_TYPE_NETWORK = 1;
	/** The answer could not be read. */
	public static final int ERROR_TYPE_PARSE = 2;

	/**
	 * Applied to both connecting and reading, so a stalled server fails after 15 seconds at either
	 * step and is reported as a network error.
	 */
	private static final int TIMEOUT_MILLIS = 15000;

	private static final NetManager INSTANCE = new NetManager();

	/**
	 * One thread, so uploads run strictly in submission order and a slow upload delays the ones
	 * after it.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Ids start at 1 and are unique for the process; each is taken before the work is queued, so
	 * the caller can match later callbacks to the returned id.
	 */
	private final AtomicInteger nextRequestId = new AtomicInteger(1);

	public static NetManager getHttpConnect() {
		return INSTANCE;
	}

	/**
	 * Uploads the file as the form field fileField, with the json's fields as the other form
	 * fields, to url; returns the request's id.
	 */
	public int uploadRequest(final String url, final int requestType, final String json, final String fileField,
			final File file, final INetListener listener) {
		final int requestId = nextRequestId.getAndIncrement();
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					String body = postMultipart(url, json, fileField, file);
					final NetResponse response = RequestFactory.createRequest(requestType, body);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onNetResponse(requestId, response, 0);
						}
					});
				} catch (IOException e) {
					fail(listener, requestId, ERROR_TYPE_NETWORK, e.getMessage());
				} catch (JSONException e) {
					fail(listener, requestId, ERROR_TYPE_PARSE, e.getMessage());
				}
			}
		});
		return requestId;
	}

	/**
	 * errorCode is always -1 here; the exception's message, which may be null, becomes
	 * errorInfoStr.
	 */
	private void fail(final INetListener listener, final int requestId, final int errorType, final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNetResponseErr(requestId, errorType, -1, message);
			}
		});
	}

	private static String postMultipart(String url, String json, String fileField, File file)
			throws IOException, JSONException {
		String boundary = "----" + UUID.randomUUID();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Parsed after the connection is opened, so a json that is not an object fails as
			// ERROR_TYPE_PARSE and the finally still disconnects. Each value is written as text: a
			// number 5 becomes "5", and a nested object becomes its JSON text.
			JSONObject fields = json == null ? new JSONObject() : new JSONObject(json);
			for (Iterator<String> keys = fields.keys(); keys.hasNext();) {
				String key = keys.next();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
						+ fields.optString(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			if (file != null) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			out.close();
			// Only 200 is accepted; any other status, 201 included, is thrown as an IOException
			// reading "HTTP " plus the code.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, bytes);
			} finally {
				in.close();
			}
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
