/*
 * Runs each request in three steps. It wraps the content in an envelope with the shared session
 * and posts it, lets the request read the reply, then records the outcome on the request with
 * onResult. The callback is then posted to the main thread unless the dispatcher has been
 * cancelled. Transport failures become RESULT_CODE_NETWORK and unreadable JSON becomes
 * RESULT_CODE_PARSE.
 */
package com.baidu.platformsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GenericRequests to the platform's server as JSON posts and hands their results to a
 * callback on the main thread. The body is {AppID, SessionID, OperationCode, RequestMode,
 * Content}; the reply is {ResultCode, ResultMsg, Content}.
 */
public class RequestDispatcher {

	private static final int TIMEOUT_MILLIS = 15000;

	/**
	 * One unbounded cached pool, used by every dispatcher and by AsyncCallable; idle threads are
	 * reused.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private static final RequestDispatcher INSTANCE = new RequestDispatcher();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Volatile because cancel runs on one thread while workers and the main thread read the flag.
	 * Once set it is never cleared, so a cancelled instance delivers nothing more. newInstance
	 * gives a dispatcher whose cancel leaves the shared one alone.
	 */
	private volatile boolean cancelled;

	public static RequestDispatcher getInstance() {
		return INSTANCE;
	}

	public static RequestDispatcher newInstance() {
		return new RequestDispatcher();
	}

	public static ExecutorService getExecutor() {
		return EXECUTOR;
	}

	/** After a cancel, no callback of this dispatcher runs. */
	public void cancel() {
		cancelled = true;
	}

	public <T> void executeAsync(final GenericRequest<T> request, final ResultCallback<T> callback) {
		EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				execute(request);
				deliver(request, callback);
			}
		});
	}

	/** Runs the request on this thread; the callback, if any, still runs on the main thread. */
	public <T> void executeSync(GenericRequest<T> request, ResultCallback<T> callback) {
		execute(request);
		deliver(request, callback);
	}

	private <T> void deliver(final GenericRequest<T> request, final ResultCallback<T> callback) {
		// The flag is checked here and again inside the posted task, so a cancel that lands after
		// posting still stops the callback.
		if (callback == null || cancelled) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callback.onCallback(request.getResultCode(), request.getResultDesc(), request.getResultData());
				}
			}
		});
	}

	private <T> void execute(GenericRequest<T> request) {
		PlatformConfig platformConfig = request.getPlatformConfig();

		JSONObject reply;
		try {
			JSONObject body = new JSONObject();
			body.put("AppID", platformConfig.getAppId());
			body.put("SessionID", platformConfig.getSessionId());
			body.put("OperationCode", request.getOperationCode());
			body.put("RequestMode", request.getRequestMode());
			body.put("Content", request.buildRequestJson(platformConfig));
			// Building the body or parsing the reply can throw JSONException, which ends as
			// RESULT_CODE_PARSE. An IOException, including a non-200 status, ends as
			// RESULT_CODE_NETWORK.
			reply = new JSONObject(post(request.getUrl(), body.toString()));
		} catch (IOException e) {
			LogUtil.log(RequestDispatcher.class, "request failed: " + e);
			request.onResult(GenericRequest.RESULT_CODE_NETWORK, e.getMessage(), null);
			return;
		} catch (JSONException e) {
			request.onResult(GenericRequest.RESULT_CODE_PARSE, e.getMessage(), null);
			return;
		}

		// A reply without ResultCode counts as RESULT_CODE_PARSE, which is non-zero and so takes
		// the last branch with ResultMsg. A missing Content becomes an empty object, so
		// handleResponse never gets null.
		int resultCode = reply.optInt("ResultCode", GenericRequest.RESULT_CODE_PARSE);
		String resultMsg = reply.optString("ResultMsg", null);
		JSONObject content = reply.optJSONObject("Content");
		if (content == null) {
			content = new JSONObject();
		}
		Result<String, T> result = new Result<String, T>();
		// handleResponse runs for refusals too. Code 0 with false gives RESULT_CODE_PARSE and the
		// request's message. Code 0 with true gives the request's message if it set one, else
		// ResultMsg, plus its data. Any other code keeps the server's code and ResultMsg.
		boolean ok = request.handleResponse(platformConfig, resultCode, result, content);
		if (resultCode == 0 && !ok) {
			request.onResult(GenericRequest.RESULT_CODE_PARSE, result.first, null);
		} else if (resultCode == 0) {
			request.onResult(0, result.first != null ? result.first : resultMsg, result.second);
		} else {
			request.onResult(resultCode, resultMsg, result.second);
		}
	}

	private static String post(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connect and read each time out after 15 seconds, surfacing as an IOException.
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
