/*
 * Base of every server request. It holds the target, operation code and request mode, builds its
 * content and reads the reply through overridable hooks. After RequestDispatcher runs it, it holds
 * the outcome as code, description and data. Each onResult overwrites the outcome.
 */
package com.baidu.platformsdk.net;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON request to the platform's server. A subclass names its operation code and request mode,
 * builds its content in buildParams and reads the reply's content in handleResponse, filling
 * result.first with the message and result.second with the data. RequestDispatcher sends it.
 */
public abstract class GenericRequest<T> {

	/** The result code before the request has run. */
	public static final int RESULT_CODE_NOT_RUN = Integer.MIN_VALUE;
	/** The server could not be reached or gave no reply. */
	public static final int RESULT_CODE_NETWORK = -1001;
	/** The reply could not be read. */
	public static final int RESULT_CODE_PARSE = -1002;

	private final Context context;
	private final String url;
	private final PlatformConfig platformConfig;

	private int requestMode;
	private short operationCode;

	/**
	 * Starts at RESULT_CODE_NOT_RUN, so a caller can tell a request that has not run from any real
	 * code, including 0.
	 */
	private int resultCode = RESULT_CODE_NOT_RUN;
	private String resultDesc;
	private T resultData;

	public GenericRequest(Context context, String url, PlatformConfig platformConfig) {
		// Only the application context is kept, so a request that outlives the calling screen
		// holds no activity; a null context stays null.
		this.context = context == null ? null : context.getApplicationContext();
		this.url = url;
		this.platformConfig = platformConfig;
	}

	public Context getContext() {
		return context;
	}

	public PlatformConfig getPlatformConfig() {
		return platformConfig;
	}

	public String getUrl() {
		return url;
	}

	public void setRequestMode(int requestMode) {
		this.requestMode = requestMode;
	}

	public int getRequestMode() {
		return requestMode;
	}

	public void setOperationCode(short operationCode) {
		this.operationCode = operationCode;
	}

	public short getOperationCode() {
		return operationCode;
	}

	/** The request's content. */
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
		return new JSONObject();
	}

	/** What RequestDispatcher sends as the content: buildParams unless a subclass says otherwise. */
	public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
		return buildParams(platformConfig);
	}

	/**
	 * Reads the reply: resultCode is the server's code and content its content. Returns false when
	 * the content lacks what the request needs, with result.first saying what.
	 */
	public boolean handleResponse(PlatformConfig platformConfig, int resultCode, Result<String, T> result,
			JSONObject content) {
		// The default accepts any reply and sets nothing, so a success carries the server's
		// message and null data.
		return true;
	}

	/**
	 * handleResponse overrides use this for the false case; AuthRequest passes "SessionID" and
	 * gets "missing field: SessionID".
	 */
	public String getMissingFieldMessage(String field) {
		return "missing field: " + field;
	}

	public String getInvalidFieldMessage(String field) {
		return "invalid field: " + field;
	}

	/** Called by RequestDispatcher when the request has run. */
	public void onResult(int resultCode, String resultDesc, T resultData) {
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
		this.resultData = resultData;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public T getResultData() {
		return resultData;
	}
}
