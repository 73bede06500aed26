/*
 * Adds the server's errorstr text to a NetResponse; the type 105 parser returns one whatever the
 * errorcode, and errorString is null when the answer has none.
 */
package com.bridetra.platform.protocol;

import org.json.JSONObject;

/** An answer that carries the server's message, such as an upload's result. */
public class NetErrorResponse extends NetResponse {

	public final String errorString;

	public NetErrorResponse(int requestType, int errorCode, String errorString, JSONObject json) {
		super(requestType, errorCode, json);
		this.errorString = errorString;
	}

	public String getErrorString() {
		return errorString;
	}
}
