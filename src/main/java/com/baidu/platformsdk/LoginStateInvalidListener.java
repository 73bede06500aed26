/*
 * Has a single method that hands over a context and a text message along with the notice.
 */
package com.baidu.platformsdk;

import android.content.Context;

/**
 * Told when the logged-in user's session is no longer valid.
 */
public interface LoginStateInvalidListener {
	void onLoginStateInvalid(Context context, String message);
}
