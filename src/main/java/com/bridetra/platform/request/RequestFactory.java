/*
 * Turns a server reply string into a NetResponse by choosing the ResponseParser method for its
 * request type. The request types are the same numbers that PayloadBuilder sends as tag. A
 * JSONException from the parser propagates to the caller.
 */
package com.bridetra.platform.request;

import org.json.JSONException;

import com.bridetra.platform.protocol.NetResponse;

public final class RequestFactory {

	// 按请求类型解析服务器返回的数据
	public static NetResponse createRequest(int requestType, String params) throws JSONException {
		// Stays null for any type without a case, such as 999, so callers receive null rather than
		// an exception.
		NetResponse response = null;
		switch (requestType) {
		case 44:
			return ResponseParser.getInstance().parseStatResponse(params);
		case 43:
			return ResponseParser.getInstance().parseScreenOrientResponse(params);
		case 104:
			return ResponseParser.getInstance().parseReportResponse(params);
		case 600:
			return ResponseParser.getInstance().parseLoginResponse(params);
		case 601:
			return ResponseParser.getInstance().parseTokenResponse(params);
		case 110:
			return ResponseParser.getInstance().parseSessionResponse(params);
		case 112:
			return ResponseParser.getInstance().parseUpdateResponse(params);
		case 604:
			return ResponseParser.getInstance().parseLogUrlResponse(params);
		case 105:
			return ResponseParser.getInstance().parseType105Response(params);
		case 605:
			return ResponseParser.getInstance().parseLogUploadResponse(params);
		}
		return response;
	}

}
