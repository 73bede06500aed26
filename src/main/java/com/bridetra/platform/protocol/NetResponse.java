/*
 * An immutable answer: the request type it was parsed for, the errorcode read from it (-1 when
 * ResponseParser finds none) and the whole parsed JSON object.
 */
package com.bridetra.platform.protocol;

import org.json.JSONObject;

/** A DK server's answer to a request of a tag: its code and its JSON. */
public class NetResponse {

	public final int requestType;
	public final int errorCode;
	public final JSONObject json;

	public NetResponse(int requestType, int errorCode, JSONObject json) {
		this.requestType = requestType;
		this.errorCode = errorCode;
		this.json = json;
	}

	public int getRequestType() {
		return requestType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public JSONObject getJson() {
		return json;
	}
}
