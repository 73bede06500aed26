/*
 * Turns answer text into a NetResponse tagged with a fixed request type for each method; every
 * method but the type 105 one shares parse, and all of them throw JSONException when the text is
 * not a JSON object.
 */
package com.bridetra.platform.request;

import com.bridetra.platform.protocol.NetErrorResponse;
import com.bridetra.platform.protocol.NetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a DK server's answer to each request tag. Every answer is a JSON object with
 * "errorcode" (0 when done) and, for some tags, "errorstr", the server's message.
 */
public final class ResponseParser {

	private static final ResponseParser INSTANCE = new ResponseParser();

	public static ResponseParser getInstance() {
		return INSTANCE;
	}

	private NetResponse parse(int tag, String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		// A missing or non-numeric "errorcode" gives -1, so it never reads as done; the full
		// object stays in the response for the other fields.
		return new NetResponse(tag, json.optInt("errorcode", -1), json);
	}

	public NetResponse parseStatResponse(String text) throws JSONException {
		return parse(44, text);
	}

	public NetResponse parseScreenOrientResponse(String text) throws JSONException {
		return parse(43, text);
	}

	public NetResponse parseReportResponse(String text) throws JSONException {
		return parse(104, text);
	}

	public NetResponse parseLoginResponse(String text) throws JSONException {
		return parse(600, text);
	}

	public NetResponse parseTokenResponse(String text) throws JSONException {
		return parse(601, text);
	}

	public NetResponse parseSessionResponse(String text) throws JSONException {
		return parse(110, text);
	}

	public NetResponse parseUpdateResponse(String text) throws JSONException {
		return parse(112, text);
	}

	public NetResponse parseLogUrlResponse(String text) throws JSONException {
		return parse(604, text);
	}

	/** An upload's answer: its message is the uploaded file's result. */
	public NetResponse parseType105Response(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		// Same errorcode rule as parse; errorstr falls back to null rather than an empty string,
		// so callers of getErrorString must allow null.
		return new NetErrorResponse(105, json.optInt("errorcode", -1), json.optString("errorstr", null), json);
	}

	public NetResponse parseLogUploadResponse(String text) throws JSONException {
		return parse(605, text);
	}
}
