/*
 * A shared stateless singleton; the private constructor keeps INSTANCE the only object.
 */
package com.baidu.platformsdk.pay.model;

/** The parameters of a channel that needs none beyond the common ones. */
public class EmptyParams {

	public static final EmptyParams INSTANCE = new EmptyParams();

	private EmptyParams() {
	}
}
