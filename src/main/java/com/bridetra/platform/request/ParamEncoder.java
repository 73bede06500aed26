/*
 * A single shared entry point that builds the parameter text anew on each call, so nothing is
 * cached between calls.
 */
package com.bridetra.platform.request;

/** The public parameters the platform's web pages are given: the device, app and user fields. */
public final class ParamEncoder {

	private static final ParamEncoder INSTANCE = new ParamEncoder();

	public static ParamEncoder getInstance() {
		return INSTANCE;
	}

	/** The parameters as JSON text, null when they cannot be built. */
	public String getPublicParameter() {
		return new PayloadBuilder().buildUserInfoRequest();
	}
}
