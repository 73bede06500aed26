/*
 * Shows one toast. It holds the tip alone when there is no user or no display name; otherwise it
 * holds the tip, a space and the name.
 */
package com.baidu.platformsdk;

import android.content.Context;

import com.baidu.platformsdk.utils.ToastUtil;

/**
 * The toast that greets a user who has just logged in: the tip and the user's name.
 */
public class LoginToast {

	public static void show(Context context, BDPlatformUser user, String tip) {
		String name = user == null ? null : user.getDisplayName();
		ToastUtil.show(context, name == null ? tip : tip + " " + name);
	}
}
